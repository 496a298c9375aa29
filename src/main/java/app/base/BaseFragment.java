package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import h7.k_2;
import h7.l_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.android.AndroidComponentsImpl;

import util.StringUtils;

/**
 * The binding is created once per view lifetime. When eventBusEnabled is true, the fragment
 * registers its subscriber methods in onAttach and unregisters them in onDestroyView.
 */
public abstract class BaseFragment<T extends z1.a_2> extends Fragment {

    public T binding;
    public Context context;


    public View rootView;
    public FragmentActivity hostActivity;

    public boolean eventBusEnabled = false;

    /**
     * Runs just before registration, so eventBusEnabled can still be set here.
     */
    public void onPreAttach() {

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.hostActivity = requireActivity();
        onPreAttach();
        if (eventBusEnabled) {
            h7.c_2 bus = h7.c_2.b();
            boolean registered;
            // Membership in bus.b_4 is read under the bus's lock. A fragment already registered,
            // for example when attached again, is not registered twice.
            synchronized (bus) {
                registered = bus.b_4.containsKey(this);
            }
            if (!registered) {
                h7.c_2 eventBus = h7.c_2.b();
                // On Android the event bus needs its Android components
                boolean mainLooperAvailable;
                try {
                    // A main looper means Android. Any reflection failure counts as not Android
                    // and skips the components check below.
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
                        int componentsMarker = AndroidComponentsImpl.d;
                        componentsAvailable = true;
                    } catch (ClassNotFoundException e) {
                    }
                    // On Android without the components library, registration fails fast with an
                    // explanatory message.
                    if (!componentsAvailable) {
                        throw new RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.");
                    }
                }
                Class subscriberClass = getClass();
                ConcurrentHashMap methodCache = l_2.a;
                // Subscriber methods are cached per class in l_2.a, so reflection runs once per
                // fragment class.
                List subscriberMethods = (List) methodCache.get(subscriberClass);
                if (subscriberMethods == null) {
                    // Take a find state from the pool, or create one
                    l_2.a_2 findState;
                    acquire:
                    {
                        synchronized (l_2.b) {
                            // The pool holds at most four find states; when the pool is empty, a
                            // new one is allocated.
                            for (int i = 0; i < 4; i++) {
                                findState = l_2.b[i];
                                if (findState != null) {
                                    l_2.b[i] = null;
                                    break acquire;
                                }
                            }
                        }
                        findState = new l_2.a_2();
                    }
                    // Scanning starts at the fragment's own class and then walks up its
                    // superclasses.
                    findState.e = subscriberClass;
                    findState.f = false;
                    while (findState.e != null) {
                        Method[] methods;
                        try {
                            methods = findState.e.getDeclaredMethods();
                        } catch (Throwable th) {
                            // If getDeclaredMethods fails, getMethods is used instead and f is
                            // set. That stops the superclass walk, since getMethods already
                            // includes inherited public methods.
                            try {
                                methods = findState.e.getMethods();
                            } catch (LinkageError error) {
                                String message = StringUtils.concat("Could not inspect methods of ".concat(findState.e.getName()),
                                        ". Please make this class visible to EventBus annotation processor to avoid reflection.");
                                throw new EventBusException(message, error);
                            }
                            findState.f = true;
                        }
                        for (Method method : methods) {
                            int modifiers = method.getModifiers();
                            // public, and neither abstract, static, bridge nor synthetic
                            if ((modifiers & 1) != 0 && (modifiers & 0x1448) == 0) {
                                Class[] parameterTypes = method.getParameterTypes();
                                // Only methods with exactly one parameter and the h7.i_2
                                // annotation qualify, and that parameter's type is the event type.
                                if (parameterTypes.length == 1) {
                                    h7.i_2 annotation = method.getAnnotation(h7.i_2.class);
                                    if (annotation != null) {
                                        Class eventType = parameterTypes[0];
                                        HashMap methodsByEventType = findState.b;
                                        // Index b keeps the first method per event type. When a
                                        // second method arrives for the same type, both are
                                        // rechecked through findState.a and the entry is replaced
                                        // by findState itself.
                                        Object existing = methodsByEventType.put(eventType, method);
                                        boolean accepted;
                                        if (existing == null) {
                                            accepted = true;
                                        } else {
                                            if (existing instanceof Method) {
                                                if (!findState.a((Method) existing, eventType)) {
                                                    throw new IllegalStateException();
                                                }
                                                methodsByEventType.put(eventType, findState);
                                            }
                                            accepted = findState.a(method, eventType);
                                        }
                                        if (accepted) {
                                            ThreadMode mode = annotation.threadMode();
                                            findState.a.add(new k_2(method, eventType, mode, annotation.priority(),
                                                    annotation.sticky()));
                                        }
                                    }
                                }
                            }
                        }
                        if (findState.f) {
                            findState.e = null;
                        } else {
                            findState.e = findState.e.getSuperclass();
                            String name = findState.e.getName();
                            // The walk stops at java, javax, android and androidx classes, so
                            // their methods are never scanned.
                            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                                    || name.startsWith("androidx.")) {
                                findState.e = null;
                            }
                        }
                    }
                    // The result is copied out before the find state is cleared and returned to
                    // the pool. If all four slots are taken, the find state is dropped.
                    ArrayList found = new ArrayList<>(findState.a);
                    subscriberMethods = found;
                    findState.a.clear();
                    findState.b.clear();
                    findState.c.clear();
                    findState.d.setLength(0);
                    findState.e = null;
                    findState.f = false;
                    // Return the find state to the pool
                    synchronized (l_2.b) {
                        for (int i = 0; i < 4; i++) {
                            if (l_2.b[i] == null) {
                                l_2.b[i] = findState;
                                break;
                            }
                        }
                    }
                    // Enabling the bus without any qualifying method fails here, and nothing is
                    // cached for that class.
                    if (found.isEmpty()) {
                        throw new EventBusException("Subscriber " + subscriberClass
                                + " and its super classes have no public methods with the @Subscribe annotation");
                    }
                    methodCache.put(subscriberClass, subscriberMethods);
                }
                // All methods are registered under one hold of the bus's lock.
                synchronized (eventBus) {
                    for (k_2 subscriberMethod : (List<k_2>) subscriberMethods) {
                        eventBus.i(this, subscriberMethod);
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is detached from any previous parent before being returned again, because a
        // view can have only one parent.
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
            // binding is null on the first call and after onDestroyView, so the view is rebuilt
            // then and rootView follows the new binding.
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
            h7.c_2 bus = h7.c_2.b();
            boolean registered;
            synchronized (bus) {
                registered = bus.b_4.containsKey(this);
            }
            if (registered) {
                h7.c_2 eventBus = h7.c_2.b();
                synchronized (eventBus) {
                    List eventTypes = (List) eventBus.b_4.get(this);
                    if (eventTypes != null) {
                        // Every subscription held by this fragment is deactivated and removed. i
                        // and size step back so the element shifted into slot i is not skipped.
                        for (Class eventType : (List<Class>) eventTypes) {
                            List subscriptions = (List) eventBus.a.get(eventType);
                            if (subscriptions != null) {
                                int size = subscriptions.size();
                                for (int i = 0; i < size; i++) {
                                    h7.m_2 subscription = (h7.m_2) subscriptions.get(i);
                                    if (subscription.a == this) {
                                        subscription.c = false;
                                        subscriptions.remove(i);
                                        i--;
                                        size--;
                                    }
                                }
                            }
                        }
                        eventBus.b_4.remove(this);
                    } else {
                        // Reached only when the fragment is in b_4 but its entry is null, since
                        // unregistering is attempted only when registered.
                        eventBus.p.a(Level.WARNING,
                                "Subscriber to unregister was not registered before: " + String.valueOf(getClass()));
                    }
                }
            }
        }
        // The binding is dropped so that the next onCreateView builds a fresh one.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initListeners, and both run once the view exists.
        initView();
        initListeners();
    }

    abstract void initListeners();

    public abstract void initView();


}
