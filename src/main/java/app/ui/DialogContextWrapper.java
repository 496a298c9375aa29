/*
 * Context wrapper that gives a dialog the ThemeDialog style and forces a fixed Configuration onto
 * it.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import com.dsi.antot.show.R;

public final class DialogContextWrapper extends ContextThemeWrapper {
    public final Configuration overrideConfiguration;

    public DialogContextWrapper(Context context, Configuration overrideConfiguration) {
        super(context, R.style.ThemeDialog);
        this.overrideConfiguration = overrideConfiguration;
    }

    @Override
    public final void applyOverrideConfiguration(Configuration override) {
        override.setTo(overrideConfiguration);
        super.applyOverrideConfiguration(override);
    }
}
