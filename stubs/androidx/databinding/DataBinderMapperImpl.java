// Stand-in for androidx.databinding.DataBinderMapperImpl, the mapper the data-binding compiler generates. It extends
// the app's own databinding.DataBinderMapper. The app has no data-binding layouts, so no tag maps to a layout
// (getLayoutId returns 0) and there is no binding to inflate (inflateBinding returns null).
package androidx.databinding;

import android.view.View;

import databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding inflateBinding(View v, int id) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }
}
