/*
 * Room insertion adapter for the screen_show table. It supplies a nine-column INSERT OR REPLACE
 * statement and binds a HomeShowBean's fields to it. Absent strings are bound as SQL NULL, and
 * numeric fields are bound as longs.
 */
package show.db;

import android.os.Parcelable;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dsi.antot.show.db.ShowDB;
import com.dsi.antot.show.entity.HomeShowBean;

public final class HomeShowInsertionAdapter extends EntityInsertionAdapter<HomeShowBean> {
    public HomeShowInsertionAdapter(final ShowDB database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means an insert that clashes with an existing row on a unique or primary key
        // replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `screen_show` (`thumbnail`,`thumbnailName`,`imageHeader`,`phone`,`userName`,`type`,`videoPath`,`localType`,`defaultShow`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement,
                        final HomeShowBean parcelable) {
        final HomeShowBean entity = (HomeShowBean) parcelable;
        // Indexes are 1-based and follow the column order in the SQL above, so the two must change
        // together.
        statement.bindLong(1, entity.getThumbnail());
        // Only the four string columns are null-checked; the other five columns go straight
        // through bindLong.
        if (entity.getThumbnailName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getThumbnailName());
        }
        statement.bindLong(3, entity.getImageHeader());
        if (entity.getPhone() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getPhone());
        }
        if (entity.getUserName() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getUserName());
        }
        statement.bindLong(6, entity.getType());
        if (entity.getVideoPath() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getVideoPath());
        }
        statement.bindLong(8, entity.getLocalType());
        statement.bindLong(9, entity.getDefaultShow());
    }
}
