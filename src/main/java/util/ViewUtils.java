/*
 * Thin static wrappers over platform and library helpers; each one passes its arguments through
 * and returns the library's result or throws its exception. formatSize uses the application
 * instance as its context, so it only works once that instance exists.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.util.Preconditions;
import com.dsi.antot.show.ShowOneApp;

import io.reactivex.rxjava3.exceptions.Exceptions;

/**
 * The app's static helpers: view lookup, dp conversion, size text, Room queries and checks.
 */
public final class ViewUtils {

    /**
     * The child of root with the given id, or null. Arguments are id first, root second.
     */
    public static View findChildViewById(int id, View root) {
        // The argument order is swapped here: ViewBindings takes the root first and the id second.
        return ViewBindings.findChildViewById(root, id);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5,
        // plus 0.5 is 5.0, so the result is 5 rather than 4.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * A byte count as readable text, e.g. "12.30 MB".
     */
    public static String formatSize(long bytes) {
        return Formatter.formatFileSize(ShowOneApp.instance, bytes);
    }

    public static Cursor query(RoomDatabase database, RoomSQLiteQuery query) {
        // The cursor comes back uncopied and with no cancellation signal, and the caller must
        // close it.
        return DBUtil.query(database, query, false, null);
    }

    public static int getColumnIndex(Cursor cursor, String name) {
        // Throws if the column is missing instead of returning -1.
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /**
     * Returns the value unchanged so the call can be used inline.
     */
    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
