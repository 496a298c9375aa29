/*
 * Launches the app as a launcher does under Robolectric and dumps what is on screen. launch
 * resolves the package's launch intent to its activity class and runs it through setup. texts
 * walks the view tree depth first, collecting visible non-empty text. save lays the decor view out
 * at display size and writes it out as a PNG. SplashTest and MainActivityOneTest reuse launch and
 * texts.
 */
package com.dsi.antot.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way a launcher does, under Robolectric (the host here): the application from
 * the manifest, then the manifest's launcher activity. Prints the texts on screen and saves
 * target/start.png. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        File png = new File("target/start.png");
        save(activity.getWindow().getDecorView(), png);
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /** The launcher activity of this package, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so the test follows whichever activity has the launcher
        // entry; the intent is null if the package has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The unchecked cast holds as long as the launch component is an Activity subclass.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work the activity posted while starting, so callers see its effects.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The texts of the visible text views below root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE cuts off its whole subtree, so INVISIBLE and GONE views and
        // everything below them are skipped.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Text views with empty text add nothing.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            // Children are visited in index order, which gives layout order: a root holding a
            // title and then a button yields [title, button text].
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void save(View root, File png) throws Exception {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // Measured exactly at the display size and laid out at the origin, so the drawing does not
        // depend on any earlier layout pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the parent directory if needed; the result is ignored, since mkdirs returns
        // false when the directory already exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
