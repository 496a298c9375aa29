/*
 * Abstract mapping from a view's layout tag to a layout id, plus inflation of a binding for that
 * id; by default it reports no dependent mappers.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding inflateBinding(View v, int id);

    public abstract int getLayoutId(String tag);

    public List<DataBinderMapper> getDependencies() {
        return Collections.emptyList();
    }
}
