/*
 * Robolectric tests for three screens reached from the home screen's bottom-navigation item 2:
 * language choice, software manager and feedback. Each test gets there through openFromMe, which
 * opens home, switches the tab, taps an entry in the fragment now shown and builds the activity
 * from the intent that tap recorded. install puts fake packages into the shadow PackageManager
 * before the software manager loads them. Every test ends with TestSupport.resetApp in tearDown.
 */
package com.dsi.antot.show.mine;

import static com.dsi.antot.show.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dsi.antot.show.AppStart;
import com.dsi.antot.show.R;
import com.dsi.antot.show.ShowOneApp;
import com.dsi.antot.show.TestSupport;
import com.dsi.antot.show.home.MainActivityOne;
import com.dsi.antot.show.home.MainActivityOneTest;
import com.dylanc.loadingstateview.ViewType;
import com.yh.bottomnavigationex.BottomNavigationViewEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import app.ui.KvStore;
import delegates.EmptyDelegate;

/**
 * Robolectric supplies shadowed Android framework classes on the JVM, so activities, dialogs and
 * toasts are driven synchronously from the test thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, whether it passed or failed.
        TestSupport.resetApp();
    }

    /** Home, Me tab, tap the entry; the screen it starts. */
    static <T extends Activity> ActivityController<T> openFromMe(int entry, Class<T> screen) throws Exception {
        MainActivityOne main = MainActivityOneTest.openHome().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.main_tab)).setCurrentItem(2);
        // shown(main) gives the fragment now on screen, and entry is looked up in its view, so the
        // id must belong to the layout of tab 2.
        tap(MainActivityOneTest.shown(main).getView().findViewById(entry));
        // The tap only records a start request on the shadow activity; nothing runs until the
        // intent is built and set up here (create, start, resume). getNextStartedActivity removes
        // the intent it returns, so a second call gives null.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup();
    }

    /**
     * Registers a package with version 2.1 whose sourceDir is a temp file holding exactly apk's
     * bytes, so any size read from that file equals apk.length; FLAG_SYSTEM in flags marks a
     * system app.
     */
    static void install(String packageName, String label, int flags, byte[] apk) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        File file = File.createTempFile(packageName, ".apk");
        Files.write(file.toPath(), apk);
        info.applicationInfo.sourceDir = file.getPath();
        // From here on the package shows up in the PackageManager's lists for the rest of the
        // test.
        shadowOf(ShowOneApp.instance.getPackageManager()).installPackage(info);
    }

    @Test
    public void languageChoiceIsStoredAndTheAppComesBackInIt() throws Exception {
        LanguageChangeActivity language = openFromMe(R.id.actv_language, LanguageChangeActivity.class).get();
        // Runs posted main-thread work, such as the list's first layout and fill, before the
        // adapter is read.
        ShadowLooper.idleMainLooper();
        // Fifteen languages are listed, and with nothing stored the adapter's currentLanguage is
        // 1.
        assertEquals(15, language.languageAdapter.getItemCount());
        assertEquals(1, language.languageAdapter.currentLanguage);
        RecyclerView list = language.findViewById(R.id.rv_language);
        int french = 0;
        // Finds the position of language type 11, which the last assertion ties to Locale.FRENCH,
        // instead of relying on a fixed row.
        while (language.languageAdapter.getItem(french).getLanguageType() != 11) {
            french++;
        }
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is scrolled into view and layout is run first.
        list.scrollToPosition(french);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(french).itemView.performClick();
        // Picking a language opens a confirm dialog; nothing is stored until it is confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        // After cancel, locale_config is still absent and reads back as the default -1.
        assertEquals(-1, KvStore.getInstance().store.decodeInt("locale_config", -1));

        // The same row again, this time confirmed: type 11 is stored and the app restarts.
        list.findViewHolderForAdapterPosition(french).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(11, KvStore.getInstance().store.decodeInt("locale_config", -1));
        // The restart starts a fresh MainActivityOne with FLAG_ACTIVITY_CLEAR_TASK, which drops
        // the old task, this screen included.
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivityOne.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Building the restarted home checks that the stored type 11 reaches its resources as the
        // French locale.
        MainActivityOne main = Robolectric.buildActivity(MainActivityOne.class, restart).setup().get();
        assertEquals(Locale.FRENCH, main.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void softwareManagerListsUserAppsAndUninstallsTheSelectedOne() throws Exception {
        // Notes is a user app with a 2048-byte APK, Core carries FLAG_SYSTEM, and Plugin is a user
        // app with 10 bytes. The await below expects one row, and it holds Notes.
        install("com.example.notes", "Notes", 0, new byte[2048]);
        install("com.example.core", "Core", ApplicationInfo.FLAG_SYSTEM, new byte[10]);
        install("com.example.plugin", "Plugin", 0, new byte[10]);
        ActivityController<SoftManagerActivity> controller = openFromMe(R.id.actv_soft_manager, SoftManagerActivity.class);
        SoftManagerActivity manager = controller.get();
        // Right after setup the loading view shows; the list fills later, so the test polls for
        // it.
        assertEquals(View.VISIBLE, manager.decorHelper.views.get(ViewType.LOADING).getVisibility());
        TestSupport.await(() -> manager.softAdapter.getItemCount() == 1);
        RecyclerView list = manager.findViewById(R.id.rv_app);
        ShadowLooper.idleMainLooper();
        assertTrue(AppStart.texts(list).contains("Notes"));

        TextView button = manager.findViewById(R.id.tv_uninstall_app);
        // Uninstall with nothing selected only shows a hint toast.
        tap(button);
        assertEquals(manager.getString(R.string.uninstall_app_tip), ShadowToast.getTextOfLatestToast());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Selecting row 0 updates the button label. With one app selected, the "(2" can only come
        // from Notes' 2048-byte APK.
        assertTrue(button.getText().toString().startsWith(manager.getString(R.string.uninstall) + "(2"));
        tap(button);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The confirm starts the standard ACTION_DELETE request for the package URI. The shadow
        // only records it, so Notes stays installed.
        Intent uninstall = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());

        // Pause and resume reload the list: with Notes still installed it still has one row, and
        // after deletePackage it has none.
        controller.pause().resume();
        assertEquals(1, manager.softAdapter.getItemCount());
        shadowOf(manager.getPackageManager()).deletePackage("com.example.notes");
        controller.pause().resume();
        assertEquals(0, manager.softAdapter.getItemCount());
    }

    @Test
    public void softwareManagerWithoutUserAppsShowsTheEmptyState() throws Exception {
        SoftManagerActivity manager = openFromMe(R.id.actv_soft_manager, SoftManagerActivity.class).get();
        // No packages were installed, so loading ends in the empty state. The test waits until the
        // decor helper holds more than two views before it looks up the empty delegate.
        TestSupport.await(() -> manager.decorHelper.views.size() > 2);
        EmptyDelegate empty = (EmptyDelegate) manager.decorHelper.getViewDelegate(ViewType.EMPTY);
        assertEquals(manager.getString(R.string.empty_software), empty.binding.tvEmpty.getText().toString());
        // The empty text's container is the view made visible, so its visibility is the one
        // checked.
        assertEquals(View.VISIBLE, ((View) empty.binding.tvEmpty.getParent()).getVisibility());
    }

    @Test
    public void feedbackRefusesAnEmptySuggestionAndAcceptsAFilledOne() throws Exception {
        ProposeActivity propose = openFromMe(R.id.actv_feed_back, ProposeActivity.class).get();
        // Commit with an empty suggestion shows a toast and leaves the screen open.
        tap(propose.findViewById(R.id.tv_commit_info));
        assertEquals(propose.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(propose.isFinishing());
        ((EditText) propose.findViewById(R.id.et_suggestion_content)).setText("Bigger buttons, please");
        // With text entered, commit shows the success toast and finishes the screen.
        tap(propose.findViewById(R.id.tv_commit_info));
        assertEquals(propose.getString(R.string.feedback_commit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(propose.isFinishing());
    }
}
