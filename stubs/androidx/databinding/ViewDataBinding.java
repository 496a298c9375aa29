// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, not served here): the type only, as the
// app's databinding/ helpers name it; the app has no data-binding layouts, so no subclass exists.
package androidx.databinding;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
}
