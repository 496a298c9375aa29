/*
 * Makes sure the show list starts with an entry of item type 0, which LocalShowFragment treats as
 * the add tile that opens the photo/video chooser.
 */
package localshow;

import androidx.annotation.NonNull;

import com.dsi.antot.show.entity.LocalShowBean;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public final class AddHeaderMapper implements Function<List<LocalShowBean>, List<LocalShowBean>> {

    @Override
    public List<LocalShowBean> apply(@NonNull List<LocalShowBean> beanList) {
        LocalShowBean bean = new LocalShowBean();
        bean.setType(0);
        // A non-empty list is changed in place, so [A, B] becomes [header, A, B]. An empty list is
        // replaced by a new list that holds only the header.
        if (beanList.size() > 0) {
            if (beanList.get(0).getItemType() != 0) {
                beanList.add(0, bean);
            }
        } else {
            beanList = new ArrayList<LocalShowBean>();
            beanList.add(bean);
        }
        return beanList;
    }

}
