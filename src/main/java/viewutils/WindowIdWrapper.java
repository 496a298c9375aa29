/*
 * Wraps the WindowId a view reports at construction, so two wrappers are equal and hash alike
 * exactly when their WindowIds are equal, for example views in the same window.
 */
package viewutils;

import android.view.View;
import android.view.WindowId;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WindowIdWrapper implements WindowIdProvider {

    public final WindowId windowId;

    public WindowIdWrapper(@NonNull View view) {
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        return (o instanceof WindowIdWrapper) && ((WindowIdWrapper) o).windowId.equals(windowId);
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }
}
