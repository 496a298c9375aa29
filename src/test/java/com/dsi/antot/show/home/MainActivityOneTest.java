/*
 * Tests the home activity's three tabs: the home grid, local shows and the Me page. openHome
 * reaches MainActivityOne as a returning user through the intent the splash itself started. shown
 * finds the one visible tab fragment by the tags in tabManager. The tests switch tabs through the
 * bottom navigation and check the shown fragment, the title bar, edit mode in modeState, state
 * restored after recreate, and the Me page's entries and switches, which write isflash and hide to
 * KvStore.
 */
package com.dsi.antot.show.home;

import static com.dsi.antot.show.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.dsi.antot.show.AppStart;
import com.dsi.antot.show.R;
import com.dsi.antot.show.TestSupport;
import com.dsi.antot.show.entity.TabEntity;
import com.dsi.antot.show.mine.AboutMineActivity;
import com.dsi.antot.show.mine.LanguageChangeActivity;
import com.dsi.antot.show.mine.ProposeActivity;
import com.dsi.antot.show.mine.SoftManagerActivity;
import com.dsi.antot.show.mine.UserPrivacyActivity;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.yh.bottomnavigationex.BottomNavigationViewEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.home.HomeFragment;
import app.mine.MineFragment;
import app.ui.KvStore;
import localshow.LocalShowFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityOneTest {

    /** The home screen as a returning user reaches it: launcher splash, then its timer. */
    public static ActivityController<MainActivityOne> openHome() throws Exception {
        // With app_start stored, the splash skips the consent panel and starts home on its own.
        KvStore.getInstance().store.encode("app_start", true);
        Intent next = shadowOf(AppStart.launch()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivityOne.class, next).setup();
    }

    /** The tab fragment that is showing; the others are hidden. */
    public static Fragment shown(MainActivityOne activity) {
        // Runs pending fragment transactions first, so hidden and shown states are up to date.
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        for (TabEntity tab : activity.tabManager.tabs) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab.getTag());
            if (fragment != null && !fragment.isHidden()) {
                // Fails if a second tab fragment is also visible, so the result is zero or one
                // fragment.
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        // Null when no tab fragment is showing.
        return shown;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void tabsSwitchFragmentsAndTitleBar() throws Exception {
        MainActivityOne main = openHome().get();
        BottomNavigationViewEx tabs = main.findViewById(R.id.main_tab);
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(main.getString(R.string.home_title), main.titleBarBinding.titleText.getText().toString());
        // The home tab shows no back button.
        assertEquals(View.GONE, main.titleBarBinding.backLayout.getVisibility());

        tabs.setCurrentItem(1);
        assertTrue(shown(main) instanceof LocalShowFragment);
        assertEquals(main.getString(R.string.home_title_diy), main.titleBarBinding.titleText.getText().toString());
        assertEquals(View.VISIBLE, main.titleBarBinding.rightLayout.getVisibility());
        // Only the local tab shows the right button, labelled for editing.
        assertEquals(main.getString(R.string.local_modify), main.titleBarBinding.rightText.getText().toString());

        tabs.setCurrentItem(2);
        assertTrue(shown(main) instanceof MineFragment);
        assertEquals(main.getString(R.string.home_title_me), main.titleBarBinding.titleText.getText().toString());
        assertEquals(View.GONE, main.titleBarBinding.rightLayout.getVisibility());
        // Long-pressing every item must be handled, with performLongClick returning true.
        for (BottomNavigationItemView item : tabs.getAllBNItemView()) {
            assertTrue(item.performLongClick());
        }
    }

    @Test
    public void currentTabSurvivesRecreate() throws Exception {
        ActivityController<MainActivityOne> controller = openHome();
        ((BottomNavigationViewEx) controller.get().findViewById(R.id.main_tab)).setCurrentItem(1);
        // recreate destroys the activity and builds it again from saved state, so the tab index
        // must come back from that state.
        controller.recreate();
        MainActivityOne main = controller.get();
        assertEquals(1, main.tabManager.currentIndex);
        assertTrue(shown(main) instanceof LocalShowFragment);
        // the restored tab's title bar, with its Edit button
        assertEquals(main.getString(R.string.home_title_diy), main.titleBarBinding.titleText.getText().toString());
        assertEquals(View.VISIBLE, main.titleBarBinding.rightLayout.getVisibility());
        // the home tab, restored hidden, still loads its grid when shown
        ((BottomNavigationViewEx) main.findViewById(R.id.main_tab)).setCurrentItem(0);
        // The grid has its 24 items only if showing the restored, hidden fragment triggered its
        // load.
        assertEquals(24, ((HomeFragment) shown(main)).adapter.getItemCount());
    }

    @Test
    public void editModeReachesMyShows() throws Exception {
        MainActivityOne main = openHome().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.main_tab)).setCurrentItem(1);
        LocalShowFragment local = (LocalShowFragment) shown(main);
        // The delete bar belongs to the fragment's view and appears only in edit mode.
        View deleteBar = local.getView().findViewById(R.id.rl_modify);
        assertEquals(View.GONE, deleteBar.getVisibility());

        // The click lands in the activity's title bar; the fragment's bar follows through
        // modeState, which the test checks.
        main.titleBarBinding.rightLayout.performClick();
        assertEquals(main.getString(R.string.cancel), main.titleBarBinding.rightText.getText().toString());
        assertEquals(Integer.valueOf(1), main.modeState.getValue());
        assertEquals(View.VISIBLE, deleteBar.getVisibility());

        // the label follows edit mode across a tab switch
        ((BottomNavigationViewEx) main.findViewById(R.id.main_tab)).setCurrentItem(2);
        ((BottomNavigationViewEx) main.findViewById(R.id.main_tab)).setCurrentItem(1);
        // Coming back to the tab keeps both the label and the bar, so hiding reset neither.
        assertEquals(main.getString(R.string.cancel), main.titleBarBinding.rightText.getText().toString());
        assertEquals(View.VISIBLE, deleteBar.getVisibility());

        // A second click leaves edit mode.
        main.titleBarBinding.rightLayout.performClick();
        assertEquals(main.getString(R.string.local_modify), main.titleBarBinding.rightText.getText().toString());
        assertEquals(View.GONE, deleteBar.getVisibility());
    }

    @Test
    public void mePageOpensScreensAndStoresCallSettings() throws Exception {
        MainActivityOne main = openHome().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.main_tab)).setCurrentItem(2);
        View page = shown(main).getView();
        // Entries and expected screens pair up by index, so both arrays must stay in the same
        // order.
        int[] entries = {R.id.actv_feed_back, R.id.actv_soft_manager, R.id.actv_language, R.id.actv_about, R.id.actv_privacy};
        Class<?>[] screens = {ProposeActivity.class, SoftManagerActivity.class, LanguageChangeActivity.class, AboutMineActivity.class, UserPrivacyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // tap rather than performClick, because these clicks come one right after another and
            // would fall inside the debounce window.
            tap(page.findViewById(entries[i]));
            // getNextStartedActivity removes the intent it returns, so each round sees only its
            // own entry's start.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        CompoundButton flash = page.findViewById(R.id.sc_flash);
        CompoundButton callShow = page.findViewById(R.id.sc_call_show);
        // After reset, flash starts off and call show starts on.
        assertFalse(flash.isChecked());
        assertTrue(callShow.isChecked());
        flash.performClick();
        // the flash needs the camera
        ShadowLooper.idleMainLooper();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        // Turning call show off writes hide = 2; isflash already reads true here, though the
        // camera request was never answered.
        callShow.performClick();
        assertTrue(KvStore.getInstance().store.decodeBool("isflash"));
        // The default of 1 would hide a key that was never written, but 2 can only come from the
        // switch.
        assertEquals(2, KvStore.getInstance().store.decodeInt("hide", 1));
        callShow.performClick();
        // Turning call show back on stores 1.
        assertEquals(1, KvStore.getInstance().store.decodeInt("hide", 1));
    }
}
