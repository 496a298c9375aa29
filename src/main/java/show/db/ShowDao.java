/*
 * Contract for storing and reading shows as RxJava types. Inserts complete without a value, reads
 * emit lists of beans, and deleting local shows by thumbnail name emits the number of rows
 * removed.
 */
package show.db;

import com.dsi.antot.show.entity.HomeShowBean;
import com.dsi.antot.show.entity.LocalShowBean;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public interface ShowDao {

    Completable insertShow(final HomeShowBean bean);

    Observable<List<HomeShowBean>> getShowsByPhone(final String phone);


    Completable insertLocalShow(final LocalShowBean bean);

    Observable<List<LocalShowBean>> getLocalShows();

    Single<Integer> deleteLocalShows(final ArrayList<String> thumbnailNameList);
}
