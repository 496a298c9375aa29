/*
 * Loading-state view for the EMPTY type. It inflates layout_state_empty and keeps references to
 * the view's image and text so a screen can change them later.
 */
package delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dsi.antot.show.R;
import com.dylanc.loadingstateview.ViewType;

import globals.AppGlobals;

/**
 * The empty view; a screen sets its image and text through binding once it is shown.
 */
public final class EmptyDelegate extends AppGlobals.Delegate {
    /**
     * Null until onCreateView runs. Each inflate replaces it, so it always points at the newest
     * view.
     */
    public Binding binding;

    public EmptyDelegate() {
        super(ViewType.EMPTY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the loading-state view adds the returned view itself.
        View view = inflater.inflate(R.layout.layout_state_empty, parent, false);
        // Each findViewById result is cast to the constructor's type. If those ids are other
        // widget types in the layout, this throws ClassCastException.
        binding = new Binding(view.findViewById(R.id.iv_empty), view.findViewById(R.id.tv_empty));
        return view;
    }

    public static final class Binding {
        public final AppCompatImageView ivEmpty;
        public final AppCompatTextView tvEmpty;

        public Binding(AppCompatImageView ivEmpty, AppCompatTextView tvEmpty) {
            this.ivEmpty = ivEmpty;
            this.tvEmpty = tvEmpty;
        }
    }
}
