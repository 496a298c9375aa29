/*
 * Implements ShowDao on a Room database by wrapping each operation in a Callable from this
 * package. Inserts and deletes become a Completable or Single that does its work only when
 * subscribed. Queries become RxRoom observables that query again when their table changes. The
 * database and both insertion adapters are public fields that those callables read, so all of them
 * work through the one database passed to the constructor.
 */
package show.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;

import com.dsi.antot.show.db.ShowDB;
import com.dsi.antot.show.entity.HomeShowBean;
import com.dsi.antot.show.entity.LocalShowBean;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ShowDaoImpl implements ShowDao {
    public final RoomDatabase database;

    public final HomeShowInsertionAdapter homeShowInsertionAdapter;

    public final LocalShowInsertionAdapter localShowInsertionAdapter;

    public ShowDaoImpl(final ShowDB __db) {
        this.database = __db;

        // Both adapters are built on the same database, so inserts of either bean type use its
        // open helper.
        this.homeShowInsertionAdapter = new HomeShowInsertionAdapter(__db);
        this.localShowInsertionAdapter = new LocalShowInsertionAdapter(__db);
    }

    @Override
    public final Single<Integer> deleteLocalShows(ArrayList<String> thumbnailNameList) {
        // Nothing touches the database until subscription, and each subscription runs the delete
        // again.
        return Single.fromCallable(new DeleteLocalShowsCallable(this, thumbnailNameList));
    }

    @Override
    public final Completable insertLocalShow(LocalShowBean bean) {
        return Completable.fromCallable(new InsertLocalShowCallable(this, bean));
    }

    @Override
    public final Observable<List<LocalShowBean>> getLocalShows() {
        // The second argument equals the number of ? placeholders in the query, none here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM local_screen_show", 0);
        // false means the query runs outside a transaction. The table array lists what invalidates
        // the observable, so any write to local_screen_show makes it query again and emit.
        return RxRoom.createObservable(database, false, new String[]{"local_screen_show"}, new QueryLocalShowsCallable(this, _statement));
    }

    @Override
    public final Completable insertShow(final HomeShowBean bean) {
        return Completable.fromCallable(new InsertShowCallable(this, bean));
    }

    @Override
    public final Observable<List<HomeShowBean>> getShowsByPhone(final String phone) {
        // One ? placeholder, so the second argument is 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM screen_show WHERE phone = ?", 1);
        // The phone is bound once here and reused by every re-emission. A null phone binds NULL,
        // and "phone = NULL" is never true in SQL, so it matches no rows.
        if (phone == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, phone);
        }
        return RxRoom.createObservable(database, false, new String[]{"screen_show"}, new QueryShowsCallable(this, _statement));
    }
}
