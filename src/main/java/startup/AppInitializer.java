/*
 * Runs app startup initializers. discoverAndInitialize picks initializer classes from a bundle
 * whose values equal the startup string resource. doInitialize then creates each class depth
 * first, after its dependencies. Results are cached in mInitialized by class so a class that is
 * already created is not created again. A per-call set of classes currently being initialized
 * detects dependency cycles. One shared instance is obtained through double-checked locking in
 * getInstance.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AppInitializer {

    /**
     * volatile makes the fully constructed instance visible to threads that read it without taking
     * LOCK.
     */
    public static volatile AppInitializer sInstance;
    public static final Object LOCK = new Object();

    // Holds discovered values.
    public final HashSet mDiscovered;
    // Holds the results of initializers that have been initialized, keyed by class.
    public final HashMap mInitialized;
    public final Context mContext;

    public AppInitializer(Context context) {
        // Only the application context is kept, so the shared instance does not hold a
        // shorter-lived context.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet();
        mInitialized = new HashMap();
    }

    /**
     * Retrieves an instance of {@link AppInitializer}.
     *
     * @param context A context; its application context is kept.
     */
    public static AppInitializer getInstance(Context context) {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two racing threads from both creating one.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }
    /**
     * Discovers and kicks off initialization of all {@link Initializer}s named by the
     * keys of the given bundle.
     *
     * @param bundle The bundle whose keys are initializer class names.
     */
    public final void discoverAndInitialize(Bundle bundle) {
        // Only bundle keys whose value equals this string are treated as initializer class names.
        String startup = mContext.getString(StartupIds.androidx_startup);
        if (bundle != null) {
            try {
                Set<String> keys = bundle.keySet();
                Iterator<String> iterator = keys.iterator();
                HashSet<Object> components = new HashSet<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = bundle.getString(key, null);
                    if (startup.equals(value)) {
                        // A key naming a class that cannot be loaded throws
                        // ClassNotFoundException, which is rethrown below as StartupException.
                        Class<?> clazz = Class.forName(key);
                        // Classes that load but do not implement Initializer are skipped without
                        // an error.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            mDiscovered.add(clazz);
                        }
                    }
                }
                // mDiscovered keeps growing across calls, so this loop covers classes found
                // earlier too. Those already in mInitialized just return their cached result.
                for (Class<?> component : (HashSet<Class<?>>) mDiscovered) {
                    doInitialize(component, components);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    /**
     * Initialize the provided {@link Initializer} and its dependencies.
     *
     * @param component The component to initialize
     */
    public final Object doInitialize(Class component, HashSet initializing) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }
            // initializing holds the classes on the current dependency path. Meeting one again
            // means a loop, for example A depends on B and B depends back on A.
            if (initializing.contains(component)) {
                String message = String.format(
                        "Cannot initialize %s. Cycle detected.", component.getName()
                );
                throw new IllegalStateException(message);
            }

            Object result;
            if (mInitialized.containsKey(component)) {
                // Already initialized
                result = mInitialized.get(component);
            } else {
                // The class is added before its dependencies are resolved, so a path that leads
                // back to it is caught by the check above.
                initializing.add(component);
                try {
                    Initializer initializer = (Initializer) component.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<?> clazz2 : (List<Class<?>>) dependencies) {
                            // Dependencies that are already created are skipped, and the rest are
                            // initialized first. So if A depends on B, B.create runs before
                            // A.create.
                            if (!mInitialized.containsKey(clazz2)) {
                                doInitialize(clazz2, initializing);
                            }
                        }
                    }
                    result = initializer.create(mContext);
                    // The class leaves the path and enters the cache only after create succeeds.
                    initializing.remove(component);
                    mInitialized.put(component, result);
                } catch (Throwable throwable) {
                    // Any failure is wrapped here, including a cycle or StartupException thrown by
                    // a nested call, so callers always see a StartupException.
                    throw new StartupException(throwable);
                }
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
