/*
 * Base fragment that builds its view binding through createBinding, returns the binding's root
 * from onCreateView, and calls initView and then initListeners from onViewCreated. onAttach stores
 * the context and host activity and runs onPreAttach before it reads eventBusEnabled, so a
 * subclass can turn the bus on there. onDestroyView unregisters the fragment and drops the
 * binding.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.EventBus;

/**
 * The binding is created once per view lifetime. When eventBusEnabled is true, the fragment
 * registers its subscriber methods in onAttach and unregisters them in onDestroyView.
 * A view created again after onDestroyView, without a new attach, registers them again.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    public T binding;
    /**
     * Both are set in onAttach before onPreAttach runs; requireActivity throws if no activity is
     * attached.
     */
    public Context context;


    public View rootView;
    public FragmentActivity hostActivity;

    /**
     * Read in onAttach, onViewCreated and onDestroyView, so it must be set before onAttach checks
     * it, for example in onPreAttach or a constructor.
     */
    public boolean eventBusEnabled = false;

    public void onPreAttach() {

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.hostActivity = requireActivity();
        onPreAttach();
        if (eventBusEnabled) {
            EventBus bus = EventBus.getDefault();
            boolean registered;
            // Membership in the bus is read under the bus's lock. A fragment already registered,
            // for example when attached again, is not registered twice.
            synchronized (bus) {
                registered = bus.isRegistered(this);
            }
            if (!registered) {
                // On Android the event bus needs its Android components
                boolean mainLooperAvailable;
                try {
                    // Looper is looked up by reflection; if the lookup or the call fails, the code
                    // counts as not running on Android and skips the components check.
                    mainLooperAvailable = Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null;
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    mainLooperAvailable = false;
                }
                if (mainLooperAvailable) {
                    boolean componentsAvailable = false;
                    try {
                        if (false) {
                            throw new ClassNotFoundException();
                        }
                        // On Android the bus's Android components class must be loadable; if it is
                        // not, attaching stops with a RuntimeException before registration.
                        Class.forName("org.greenrobot.eventbus.android.AndroidComponentsImpl");
                        componentsAvailable = true;
                    } catch (ClassNotFoundException e) {
                    }
                    if (!componentsAvailable) {
                        throw new RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.");
                    }
                }
                // Registers the fragment's subscriber methods with the shared default bus.
                bus.register(this);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier creation is first detached from its old parent, because a
        // view that still has a parent cannot be added again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        if (binding != null) {
            ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(parent.getRootView());
            }
        } else {
            // onDestroyView clears binding, so each new view lifetime gets a fresh binding and
            // rootView here.
            binding = createBinding();
            rootView = binding.getRoot();
        }
        return rootView;
    }

    public abstract T createBinding();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventBusEnabled) {
            EventBus bus = EventBus.getDefault();
            boolean registered;
            synchronized (bus) {
                registered = bus.isRegistered(this);
            }
            if (registered) {
                bus.unregister(this);
            }
        }
        // rootView still holds the old view until the next onCreateView replaces it.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (eventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after the view and its binding exist, with initView always before initListeners.
        initView();
        initListeners();
    }

    abstract void initListeners();

    public abstract void initView();


}
