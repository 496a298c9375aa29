/*
 * Reduces a list of shows to a single show, so the lookup stream always emits one HomeShowBean.
 */
package callscreen;

import com.dsi.antot.show.entity.HomeShowBean;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public final class FirstShowBeanMapper implements Function {
    public FirstShowBeanMapper() {
        super();
    }

    @Override
    public final Object apply(Object obj) {
        List shows = (List) obj;
        HomeShowBean bean;
        // A null or empty list yields a new, unfilled HomeShowBean rather than null; otherwise the
        // first entry is used and any others are dropped.
        if (shows == null || shows.size() <= 0) {
            bean = new HomeShowBean();
        }else {
            ((HomeShowBean)shows.get(0)).toString();
            bean = (HomeShowBean)shows.get(0);
        }

        return bean;
    }
}
