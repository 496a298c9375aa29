/*
 * Checks the splash screen's start flow. On a first launch, the start panel needs the privacy box
 * ticked and then a consent dialog; OK stores app_start and, after a delay, opens MainActivityOne.
 * Once app_start is stored, the splash goes home on its own. The privacy link opens
 * UserPrivacyActivity with its web page and back button. Activities come from AppStart.launch and
 * clicks from TestSupport.tap.
 */
package com.dsi.antot.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dsi.antot.show.home.MainActivityOne;
import com.dsi.antot.show.mine.UserPrivacyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.dsi.antot.show.TestSupport.tap;

import app.ui.KvStore;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void firstLaunchStartPanelNeedsPrivacyTickThenOpensHomeAfterConsent() throws Exception {
        // resetApp ran after the previous test and app_start is not stored here, so this is a
        // first launch.
        ShowSplashActivity splash = (ShowSplashActivity) AppStart.launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_start).getVisibility());
        // The start button's text turns up in the walk of visible text, so the panel really shows.
        assertTrue(AppStart.texts(splash.getWindow().getDecorView()).contains(((TextView) splash.findViewById(R.id.tv_start)).getText().toString()));
        tap(splash.findViewById(R.id.tv_start));
        assertEquals(splash.getString(R.string.checked_read_privacy), ShadowToast.getTextOfLatestToast());
        // With the box unticked, start only toasts a reminder and creates no dialog.
        assertNull(splash.dialog);

        ImageView box = splash.findViewById(R.id.iv_check);
        // Each tap flips both the flag and the drawable, so two taps bring the box back to
        // unticked.
        tap(box);
        assertTrue(splash.isPrivacyChecked);
        assertEquals(R.drawable.ic_privacy_policy_checked, shadowOf(box.getDrawable()).getCreatedFromResId());
        tap(box);
        assertFalse(splash.isPrivacyChecked);
        assertEquals(R.drawable.ic_privacy_policy_unchecked, shadowOf(box.getDrawable()).getCreatedFromResId());
        // A third tap leaves the box ticked for the rest of the flow.
        tap(splash.findViewById(R.id.iv_check));

        tap(splash.findViewById(R.id.tv_start));
        // The dialog is created by this tap and kept in a field on the activity.
        Dialog dialog = splash.dialog;
        assertTrue(dialog.isShowing());
        // Refusing closes the dialog and leaves the splash up, so start can be tapped again.
        tap(dialog.findViewById(R.id.tv_refuse));
        assertFalse(dialog.isShowing());

        tap(splash.findViewById(R.id.tv_start));
        // The dialog is read from the field again, since this tap shows it once more.
        tap(splash.dialog.findViewById(R.id.tv_ok));
        assertTrue(KvStore.getInstance().store.decodeBool("app_start"));
        // Consent is stored at once, but home is not started yet: the start waits on a timer.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Three seconds of looper time run past that timer.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityOne.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightHome() throws Exception {
        KvStore.getInstance().store.encode("app_start", true);
        ShowSplashActivity splash = (ShowSplashActivity) AppStart.launch();
        // 200 ms of looper time is enough on this path.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityOne.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyLinkOpensPolicyPage() throws Exception {
        ShowSplashActivity splash = (ShowSplashActivity) AppStart.launch();
        // The policy link is clicked directly, without tap's debounce reset.
        splash.findViewById(R.id.tv_xy).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserPrivacyActivity.class.getName(), next.getComponent().getClassName());

        // Built from the exact intent the splash sent, so any extras it carries reach the page.
        UserPrivacyActivity privacy = Robolectric.buildActivity(UserPrivacyActivity.class, next).setup().get();
        assertEquals(privacy.getString(R.string.privacy_policy), privacy.titleBarBinding.titleText.getText().toString());
        WebView web = privacy.findViewById(R.id.web);
        // Only the scheme is checked, not the address itself.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http"));
        privacy.titleBarBinding.backLayout.performClick();
        assertTrue(privacy.isFinishing());
    }
}
