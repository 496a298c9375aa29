/*
 * Loading-state view for the LOADING type. It only inflates layout_state_loading and adds no
 * listeners or bindings.
 */
package delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dsi.antot.show.R;
import com.dylanc.loadingstateview.ViewType;

import globals.AppGlobals;

public final class LoadingDelegate extends AppGlobals.Delegate {
    public LoadingDelegate() {
        super(ViewType.LOADING);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to parent; the caller adds it.
        return inflater.inflate(R.layout.layout_state_loading, parent, false);
    }
}
