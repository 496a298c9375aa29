/*
 * Loading-state view for the ERROR type, inflated from layout_state_error.
 */
package delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dsi.antot.show.R;
import com.dylanc.loadingstateview.ViewType;

import globals.AppGlobals;

public final class ErrorDelegate extends AppGlobals.Delegate {
    public ErrorDelegate() {
        super(ViewType.ERROR);
    }

    // Tapping the error view asks the screen to load again.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_state_error, parent, false);
        // The field is read when the tap happens, not when the view is made. So whichever listener
        // is set at tap time is the one called.
        view.setOnClickListener(v -> reloadListener.initImmersion());
        return view;
    }
}
