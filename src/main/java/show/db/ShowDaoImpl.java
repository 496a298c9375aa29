package show.db;

import androidx.room.RoomDatabase;

import com.dsi.antot.show.db.ShowDB;
import com.dsi.antot.show.entity.HomeShowBean;
import com.dsi.antot.show.entity.LocalShowBean;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapMaybe;

import java.util.ArrayList;

import m1.o_2;

@SuppressWarnings("unchecked")
public final class ShowDaoImpl implements ShowDao {
    public final RoomDatabase database;

    public final HomeShowInsertionAdapter homeShowInsertionAdapter;

    public final LocalShowInsertionAdapter localShowInsertionAdapter;

    /**
     * Both adapters write through the same database that the queries read.
     */
    public ShowDaoImpl(final ShowDB __db) {
        this.database = __db;

        this.homeShowInsertionAdapter = new HomeShowInsertionAdapter(__db);
        this.localShowInsertionAdapter = new LocalShowInsertionAdapter(__db);
    }

    @Override
    public final s5.a_2 deleteLocalShows(ArrayList<String> thumbnailNameList) {
        return new s5.a_2<>(new DeleteLocalShowsCallable(this, thumbnailNameList));
    }

    @Override
    public final p5.a_2 insertLocalShow(LocalShowBean bean) {
        return new p5.a_2(new InsertLocalShowCallable(this, bean));
    }

    @Override
    public final ObservableFlatMapMaybe getLocalShows() {
        // The first argument equals the number of ? placeholders in the query, none here.
        final o_2 _statement = o_2.h(0,
                "SELECT * FROM local_screen_show");
        // The table array names the table this query reads.
        return o1.d_2.a(database, new String[]{"local_screen_show"}, new QueryLocalShowsCallable(this, _statement));
    }

    @Override
    public final p5.a_2 insertShow(final HomeShowBean bean) {
        return new p5.a_2(new InsertShowCallable(this, bean));
    }

    @Override
    public final ObservableFlatMapMaybe getShowsByPhone(final String phone) {
        // One ? placeholder, so the first argument is 1.
        final o_2 _statement = o_2.h(1,
                "SELECT * FROM screen_show WHERE phone = ?");
        // A null phone is bound as NULL. In SQL, "phone = NULL" matches no rows, so the result is
        // then empty.
        if (phone == null) {
            _statement.r(1);
        } else {
            _statement.n(1, phone);
        }
        // The table array names the table this query reads.
        return o1.d_2.a(database, new String[]{"screen_show"}, new QueryShowsCallable(this, _statement));
    }
}
