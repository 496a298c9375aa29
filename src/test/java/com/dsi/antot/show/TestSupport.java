/*
 * Shared helpers for the Robolectric tests. resetApp clears the app's static singletons after each
 * test. tap gets a click past the app's debounce windows. provide registers a fake content
 * provider, delivered sends an intent through a Parcel and back, and await polls until results
 * from io threads reach the main looper. Most tests call resetApp from an @After method and use
 * tap for each user click.
 */
package com.dsi.antot.show;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;

import com.dsi.antot.show.db.ShowDB;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import app.ui.BaseCompletableSubscriber;
import app.ui.DebouncedClickListener;
import app.ui.ImageOverlay;
import app.ui.KvStore;
import repository.RepositoryHolder;

/** What the tests share: the app's process-wide singletons reset between tests, taps, waiting for io work. */
public final class TestSupport {

    /** Robolectric keeps static fields between tests; a real process would start clean. */
    public static void resetApp() throws Exception {
        if (ShowDB.instance != null) {
            // The database is closed before its reference is dropped, so the next test opens a
            // fresh one and does not reuse open handles.
            ShowDB.instance.close();
            ShowDB.instance = null;
        }
        // The field is read by reflection, so renaming it makes this throw NoSuchFieldException.
        Field holder = RepositoryHolder.class.getDeclaredField("instance");
        holder.setAccessible(true);
        holder.set(null, null);
        // Set to null like the other singletons; tests reach the store again through getInstance.
        KvStore.instance = null;
        // Only the flag is reset here; the overlay view is left alone.
        ImageOverlay.shown = false;
    }

    /** Lets the next tap through the app's one-second click debounces (wall-clock based). */
    public static void tap(View view) {
        // Both clocks are zeroed, and 1100 ms of looper time on top puts the click past either
        // one-second window.
        DebouncedClickListener.lastClickTime = 0;
        BaseCompletableSubscriber.lastCallTime = 0;
        // Advancing the looper also runs delayed work queued by the previous tap.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        view.performClick();
        // Runs what the click posted, so callers can assert right after tap.
        ShadowLooper.idleMainLooper();
    }

    /** Answers queries to the authority (a system app's content provider) with the given rows. */
    public static void provide(String authority, BiFunction<Uri, String[], Cursor> query) {
        // Registered under the authority so that content resolver queries reach it; only query
        // does anything, and it passes just the uri and the selection args to the callback.
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                return query.apply(uri, args);
            }

            @Override
            public boolean onCreate() {
                // Returning true reports the provider as loaded.
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            // Inserts, deletes and updates are ignored, so any write through this provider does
            // nothing.
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** The intent as the started screen gets it on a device: written to a Parcel and read back. */
    public static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // Writing the intent and reading it back gives a new Intent, so the screen gets only what
        // survives parceling.
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads from the first byte written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Recycled only after the copy is built, since the copy is read from it.
        parcel.recycle();
        return copy;
    }

    /** Runs the main looper until the condition holds (work on Schedulers.io() lands there). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 20 ms, about 4 s, with the condition checked before each round; a
        // condition that already holds returns without sleeping.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more, so a condition met in the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
