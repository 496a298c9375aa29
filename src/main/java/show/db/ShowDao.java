package show.db;

import com.dsi.antot.show.entity.HomeShowBean;
import com.dsi.antot.show.entity.LocalShowBean;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapMaybe;

import java.util.ArrayList;

public interface ShowDao {

    p5.a_2 insertShow(final HomeShowBean bean);

    /**
     * Returns the rows whose phone equals the given value.
     */
    ObservableFlatMapMaybe getShowsByPhone(final String phone);


    p5.a_2 insertLocalShow(final LocalShowBean bean);

    ObservableFlatMapMaybe getLocalShows();

    /**
     * Deletes every local show whose thumbnailName appears in the given list.
     */
    s5.a_2 deleteLocalShows(final ArrayList<String> thumbnailNameList);
}
