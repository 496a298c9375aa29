package show.db;

import android.os.Parcelable;

import com.dsi.antot.show.db.ShowDB;
import com.dsi.antot.show.entity.HomeShowBean;

public final class HomeShowInsertionAdapter extends m1.d_2<HomeShowBean> {
    public HomeShowInsertionAdapter(final ShowDB database) {
        super(database);
    }

    @Override
    public final String a() {
        // INSERT OR REPLACE: a row that clashes on a unique key replaces the stored row instead of
        // failing.
        return "INSERT OR REPLACE INTO `screen_show` (`thumbnail`,`thumbnailName`,`imageHeader`,`phone`,`userName`,`type`,`videoPath`,`localType`,`defaultShow`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void b(final r1.f_2 statement,
                        final Parcelable parcelable) {
        final HomeShowBean entity = (HomeShowBean) parcelable;
        // Indexes are 1-based and follow the column order in the SQL above, so the two must change
        // together. u takes the value before the index, unlike n.
        statement.u(entity.getThumbnail(), 1);
        // Nullable strings are bound as SQL NULL. The int columns are always bound.
        if (entity.getThumbnailName() == null) {
            statement.r(2);
        } else {
            statement.n(2, entity.getThumbnailName());
        }
        statement.u(entity.getImageHeader(), 3);
        if (entity.getPhone() == null) {
            statement.r(4);
        } else {
            statement.n(4, entity.getPhone());
        }
        if (entity.getUserName() == null) {
            statement.r(5);
        } else {
            statement.n(5, entity.getUserName());
        }
        statement.u(entity.getType(), 6);
        if (entity.getVideoPath() == null) {
            statement.r(7);
        } else {
            statement.n(7, entity.getVideoPath());
        }
        statement.u(entity.getLocalType(), 8);
        statement.u(entity.getDefaultShow(), 9);
    }
}
