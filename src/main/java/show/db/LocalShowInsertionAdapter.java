/*
 * Room insertion adapter for local_screen_show. It supplies a six-column INSERT OR REPLACE
 * statement and binds a LocalShowBean's fields in the same column order.
 */
package show.db;

import android.os.Parcelable;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dsi.antot.show.db.ShowDB;
import com.dsi.antot.show.entity.LocalShowBean;

public final class LocalShowInsertionAdapter extends EntityInsertionAdapter<LocalShowBean> {
    public LocalShowInsertionAdapter(
            final ShowDB database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // A row that clashes on a key is replaced. QueryLocalShowsCallable reads these same six
        // columns back by name.
        return "INSERT OR REPLACE INTO `local_screen_show` (`thumbnailName`,`phone`,`userName`,`type`,`videoPath`,`itemType`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement,
                        final LocalShowBean parcelable) {
        final LocalShowBean entity = (LocalShowBean) parcelable;
        // Indexes are 1-based and follow the SQL column order. Null strings are bound as SQL NULL.
        if (entity.getThumbnailName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getThumbnailName());
        }
        if (entity.getPhone() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getPhone());
        }
        if (entity.getUserName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getUserName());
        }
        // type and itemType are bound as numbers without a null check, unlike the four string
        // columns.
        statement.bindLong(4, entity.getType());
        if (entity.getVideoPath() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getVideoPath());
        }
        statement.bindLong(6, entity.getItemType());
    }
}
