/*
 * Opens the home screen, moves to the third tab, taps its about entry, and builds the about page
 * from the intent the home activity recorded. It then checks the layout the base activity builds,
 * in order: a status-bar spacer, the title bar, and the loading-state view. It also checks that
 * loading, error and empty delegates are registered, that the content hides while loading and
 * comes back, and that the back area finishes the page. TestSupport.resetApp runs after each test.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dsi.antot.show.R;
import com.dsi.antot.show.TestSupport;
import com.dsi.antot.show.home.MainActivityOne;
import com.dsi.antot.show.home.MainActivityOneTest;
import com.dsi.antot.show.mine.AboutMineActivity;
import com.dylanc.loadingstateview.ViewType;
import com.gyf.immersionbar.ImmersionBar;
import com.yh.bottomnavigationex.BottomNavigationViewEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import delegates.EmptyDelegate;
import delegates.ErrorDelegate;
import delegates.LoadingDelegate;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void aboutPageGetsSpacerTitleBarLoadingStateViewAndShowsTheVersion() throws Exception {
        MainActivityOne main = MainActivityOneTest.openHome().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.main_tab)).setCurrentItem(2);
        TestSupport.tap(MainActivityOneTest.shown(main).getView().findViewById(R.id.actv_about));
        // Robolectric records the start request but does not launch the activity, so the test
        // builds it from the recorded intent.
        AboutMineActivity about = Robolectric.buildActivity(AboutMineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        ViewGroup root = about.rootBinding.linearLayout;
        assertSame(about.statusBarPlaceholder, root.getChildAt(0));
        // The spacer's height must equal the status bar height and be positive, so a spacer with
        // zero height fails here.
        assertEquals(ImmersionBar.getStatusBarHeight(about), about.statusBarPlaceholder.getLayoutParams().height);
        assertTrue(about.statusBarPlaceholder.getLayoutParams().height > 0);
        assertSame(about.titleBarBinding.root, root.getChildAt(1));
        assertEquals(about.getString(R.string.about_mine), about.titleBarBinding.titleText.getText().toString());
        // The version text is the string resource followed by ":V1.0.0", which ties this check to
        // that version name.
        assertEquals(about.getString(R.string.current_app_version) + ":V1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // the content sits in the loading-state view, whose delegates ShowOneApp registered
        assertSame(about.decorHelper.decorView, root.getChildAt(2));
        assertTrue(about.decorHelper.getViewDelegate(ViewType.LOADING) instanceof LoadingDelegate);
        assertTrue(about.decorHelper.getViewDelegate(ViewType.ERROR) instanceof ErrorDelegate);
        assertTrue(about.decorHelper.getViewDelegate(ViewType.EMPTY) instanceof EmptyDelegate);
        about.decorHelper.showView(ViewType.LOADING);
        // Showing LOADING hides the content root with GONE, and switching back to CONTENT makes it
        // VISIBLE again.
        assertEquals(View.GONE, about.binding.getRoot().getVisibility());
        about.decorHelper.showView(ViewType.CONTENT);
        assertEquals(View.VISIBLE, about.binding.getRoot().getVisibility());

        about.titleBarBinding.backLayout.performClick();
        assertTrue(about.isFinishing());
    }
}
