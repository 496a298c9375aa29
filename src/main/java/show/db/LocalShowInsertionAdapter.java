package show.db;

import android.os.Parcelable;

import com.dsi.antot.show.db.ShowDB;
import com.dsi.antot.show.entity.LocalShowBean;

public final class LocalShowInsertionAdapter extends m1.d_2<LocalShowBean> {
    public LocalShowInsertionAdapter(
            final ShowDB database) {
        super(database);
    }

    @Override
    public final String a() {
        // INSERT OR REPLACE: a clash on a unique key replaces the stored row instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `local_screen_show` (`thumbnailName`,`phone`,`userName`,`type`,`videoPath`,`itemType`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void b(final r1.f_2 statement,
                        final Parcelable parcelable) {
        final LocalShowBean entity = (LocalShowBean) parcelable;
        // Indexes are 1-based and follow the SQL column order. Null strings are bound as SQL NULL.
        // u takes the value first, unlike n.
        if (entity.getThumbnailName() == null) {
            statement.r(1);
        } else {
            statement.n(1, entity.getThumbnailName());
        }
        if (entity.getPhone() == null) {
            statement.r(2);
        } else {
            statement.n(2, entity.getPhone());
        }
        if (entity.getUserName() == null) {
            statement.r(3);
        } else {
            statement.n(3, entity.getUserName());
        }
        statement.u(entity.getType(), 4);
        if (entity.getVideoPath() == null) {
            statement.r(5);
        } else {
            statement.n(5, entity.getVideoPath());
        }
        statement.u(entity.getItemType(), 6);
    }
}
