/*
 * Returns the data binding for a root view. A binding already stored on the view is reused;
 * otherwise the shared mapper turns the view's string tag into a layout id and inflates a new
 * binding from it.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

public class DataBindingUtil {
    public static final DataBinderMapper sMapper
            = new DataBinderMapperImpl();

    private static <T extends ViewDataBinding> T bindTo(
            View rootView, DataBinderMapper mapper) {
        // A binding found under the dataBinding tag id is returned without calling the mapper at
        // all.
        T binding = rootView != null ? (T) rootView.getTag(androidx.databinding.library.R.id.dataBinding) : null;
        if (binding == null) {
            Object tagObj = rootView.getTag();
            // Only a String tag can be mapped to a layout, so a view with no tag or a non-string
            // tag is rejected here.
            if (!(tagObj instanceof String)) {
                throw new IllegalArgumentException("View is not a binding layout");
            }

            String tag = (String) tagObj;
            int layoutId = mapper.getLayoutId(tag);
            // Zero is the mapper's answer for a tag it has no layout for, so such a view is also
            // rejected.
            if (layoutId == 0) {
                throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
            }

            binding = (T) mapper.inflateBinding(rootView, layoutId);
        }
        return binding;
    }

    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) bindTo(view, sMapper);
    }
}
