// Stand-in for the LoadingStateView library's LoadingStateView (com.dylanc.loadingstateview, JitPack; not served
// here), under the name the app uses: only the members the app calls.
package globals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dylanc.loadingstateview.ViewType;

import java.util.HashMap;

import decor.StatusBarOwner;

/**
 * The loading-state view: wraps a screen's content in decorView and shows either the content or
 * the view of the delegate registered for a view type (loading, error, empty).
 */
public final class AppGlobals {
    /**
     * Registers the delegates of every new instance; set once when the application starts.
     */
    public static Initializer permissionFlow;

    public final View decorView;
    public final HashMap<Object, Delegate> delegateMap = new HashMap<>();
    public final StatusBarOwner reloadListener;
    public final HashMap<Object, View> views = new HashMap<>();

    public AppGlobals(View contentView, StatusBarOwner reloadListener) {
        this.reloadListener = reloadListener;
        FrameLayout frame = new FrameLayout(contentView.getContext());
        frame.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decorView = frame;
        views.put(ViewType.CONTENT, contentView);
        if (permissionFlow != null) {
            permissionFlow.invoke(new Registration(this));
        }
    }

    /**
     * Shows the view of the given type, built by its delegate on first use, and hides the others.
     */
    public void showView(ViewType viewType) {
        View shown = views.get(viewType);
        if (shown == null) {
            Delegate delegate = delegateMap.get(viewType);
            delegate.reloadListener = reloadListener;
            shown = delegate.onCreateView(LayoutInflater.from(decorView.getContext()), (ViewGroup) decorView);
            // keeps the layout params the delegate inflated the view with
            ((ViewGroup) decorView).addView(shown);
            views.put(viewType, shown);
        }
        for (View view : views.values()) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    public Delegate getViewDelegate(ViewType viewType) {
        return delegateMap.get(viewType);
    }

    public interface Initializer {
        void invoke(Object registration);
    }

    public static final class Registration {
        public final AppGlobals globals;

        public Registration(AppGlobals globals) {
            this.globals = globals;
        }
    }

    public abstract static class Delegate {
        public final Object key;
        public StatusBarOwner reloadListener;

        public Delegate(Object key) {
            this.key = key;
        }

        public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);
    }
}
