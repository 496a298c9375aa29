/*
 * Robolectric tests of the home grid and its permission flow. Each test opens the home activity
 * through MainActivityOneTest, works on the HomeFragment it shows, and resets the app afterwards.
 * They cover the 24 bundled shows and which one carries the default mark, applying a show as the
 * default, staying registered on EventBus after the view is rebuilt, the permission banner dialog
 * whose three rows are granted one by one, the rationale dialog's group labels, and opening the
 * image or video viewer from a tile.
 */
package app.home;

import static com.dsi.antot.show.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PermissionGroupInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dsi.antot.show.R;
import com.dsi.antot.show.TestSupport;
import com.dsi.antot.show.home.ImageViewerActivity;
import com.dsi.antot.show.home.MainActivityOne;
import com.dsi.antot.show.home.MainActivityOneTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.permission.PermissionTipDialog;
import app.ui.KvStore;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetApp();
    }

    static HomeFragment home(MainActivityOne main) {
        // Casts whatever fragment MainActivityOneTest reports as shown, which is only valid while
        // the home tab is current.
        return (HomeFragment) MainActivityOneTest.shown(main);
    }

    /** Grants what the call show needs: phone state and call log, overlays, notification access. */
    public static void grantCallShowPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        // The value is package name plus service class, the format the
        // enabled_notification_listeners secure setting holds; writing it counts as giving
        // notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.dsi.antot.show.service.MyPhoneService");
    }

    @Test
    public void gridShowsBundledShowsWithStoredDefaultMarked() throws Exception {
        // Passes the config string for show_1 at position 0 to KvStore.remove before the screen
        // opens; the test then expects tile 0 to carry the mark.
        KvStore.getInstance().remove("1:1:" + R.mipmap.show_1 + ":0");
        MainActivityOne main = MainActivityOneTest.openHome().get();
        HomeFragment home = home(main);
        // The bundled list holds 24 shows, so adding or removing one changes this count.
        assertEquals(24, home.adapter.getItemCount());
        RecyclerView grid = home.getView().findViewById(R.id.rv_show);
        // fl_overlay is the mark layer: VISIBLE on the default tile and GONE on all the others.
        FrameLayout marked = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_overlay);
        FrameLayout unmarked = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_overlay);
        assertEquals(View.VISIBLE, marked.getVisibility());
        assertEquals(View.GONE, unmarked.getVisibility());
        // Glide decodes the bundled thumbnail
        ImageView thumbnail = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.aciv_thumbnail);
        // Glide decodes off the main thread, so the test waits for the drawable instead of
        // asserting at once.
        TestSupport.await(() -> thumbnail.getDrawable() != null);
    }

    @Test
    public void storedVideoDefaultMarksItsVideoShow() throws Exception {
        KvStore.getInstance().remove("1:2:video_2:-1");
        HomeFragment home = home(MainActivityOneTest.openHome().get());
        // Checks every tile: only the one whose thumbnail name is video_2 reports 1, and all
        // others report 0.
        for (int i = 0; i < home.adapter.getItemCount(); i++) {
            boolean video2 = "video_2".equals(home.adapter.getItem(i).getThumbnailName());
            assertEquals(video2 ? 1 : 0, home.adapter.getItem(i).getDefaultShow());
        }
    }

    @Test
    public void applyingMarksTheTileInTheSameSession() throws Exception {
        // Granting everything first lets apply go through without permission requests or dialogs.
        ImageViewerActivityTest.grantAll();
        MainActivityOne main = MainActivityOneTest.openHome().get();
        HomeFragment home = home(main);
        // no default stored yet: nothing to clear
        tap(ImageViewerActivityTest.openFromGrid(main, 2).binding.textView);
        assertEquals(1, home.adapter.getItem(2).getDefaultShow());
        // applying the current default again keeps its mark
        tap(ImageViewerActivityTest.openFromGrid(main, 2).binding.textView);
        assertEquals(1, home.adapter.getItem(2).getDefaultShow());
    }

    @Test
    public void homeViewBuiltAgainStaysOnTheEventBus() throws Exception {
        MainActivityOne main = MainActivityOneTest.openHome().get();
        HomeFragment home = home(main);
        // Detaching and re-attaching destroys and rebuilds the fragment's view, so this checks
        // that its EventBus registration survives that cycle.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(home));
    }

    @Test
    public void permissionBannerDialogGrantsEachRowAndGoes() throws Exception {
        MainActivityOne main = MainActivityOneTest.openHome().get();
        HomeFragment home = home(main);
        FrameLayout tip = home.getView().findViewById(R.id.fl_tip);
        // With nothing granted, the banner container holds a single tip view.
        assertEquals(1, tip.getChildCount());
        tap(tip.findViewById(R.id.actv_setting));
        Dialog dialog = home.dialog;
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.actv_phone_person_setting).getVisibility());

        // phone row: PermissionX asks for call log and phone state
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE);
        tap(dialog.findViewById(R.id.actv_phone_person_setting));
        // The result arrives asynchronously, so the test polls until callPermissionState reaches
        // 1.
        TestSupport.await(() -> home.callPermissionState == 1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.actv_phone_person_have).getVisibility());

        // overlay row: the system overlay settings, then back
        tap(dialog.findViewById(R.id.actv_overlay_setting));
        // The overlay row starts the system settings screen for a result, and the test answers it
        // itself after enabling overlays.
        Intent overlay = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(overlay, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.actv_overlay_have).getVisibility());

        // notification row: notification-listener settings, then back with access given
        tap(dialog.findViewById(R.id.actv_call_setting));
        Intent listener = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", listener.getAction());
        // Sets all three grants, so every permission is held when this result comes back.
        grantCallShowPermissions();
        shadowOf(main).receiveResult(listener, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.actv_call_have).getVisibility());
        // Once everything is granted, the banner tip is taken out of its parent.
        assertNull(tip.getParent());

        tap(dialog.findViewById(R.id.aciv_close));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void settingsRationaleDialogNamesEachPermissionGroup() throws Exception {
        MainActivityOne main = MainActivityOneTest.openHome().get();
        // Registers a phone permission group labelled "Phone" so the dialog can resolve the group
        // label of READ_PHONE_STATE.
        PermissionGroupInfo phone = new PermissionGroupInfo();
        phone.name = "android.permission-group.PHONE";
        phone.nonLocalizedLabel = "Phone";
        shadowOf(main.getPackageManager()).addPermissionGroupInfo(phone);
        // An empty message and a mutable list holding one permission.
        PermissionTipDialog dialog = new PermissionTipDialog("", new ArrayList<>(List.of(Manifest.permission.READ_PHONE_STATE)));
        dialog.show(main.getSupportFragmentManager(), null);
        // Idling the main looper lets the dialog fragment's show transaction and view creation
        // run.
        ShadowLooper.idleMainLooper();
        LinearLayout rows = dialog.getView().findViewById(R.id.permissionsLayout);
        // The first row shows the group's label, not the permission name.
        assertEquals("Phone", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void tappingShowsOpensViewerOnImageAndVideo() throws Exception {
        KvStore.getInstance().remove("1:1:" + R.mipmap.show_1 + ":0");
        MainActivityOne main = MainActivityOneTest.openHome().get();
        RecyclerView grid = home(main).getView().findViewById(R.id.rv_show);
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent image = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), image.getComponent().getClassName());
        // The "position" extra carries the index of the tapped tile.
        assertEquals(0, image.getIntExtra("position", -1));
        ImageViewerActivity viewer = ImageViewerActivityTest.open(image);
        assertNotNull(viewer.binding.firstImage.getDrawable());
        // The viewer's homeShow reports tile 0 as the default.
        assertEquals(1, viewer.homeShow.getDefaultShow());
        // An image show keeps the video surface hidden.
        assertEquals(View.GONE, viewer.binding.surfaceView.getVisibility());

        int video = 0;
        // Scans for the first show of type 2, the type that takes the video path.
        while (home(main).adapter.getItem(video).getType() != 2) {
            video++;
        }
        tap(grid.findViewHolderForAdapterPosition(video).itemView);
        viewer = ImageViewerActivityTest.open(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, viewer.binding.surfaceView.getVisibility());
        // Idling lets ShadowMediaPlayer's asynchronous prepare finish and run the prepared
        // listener, which sets playing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(viewer.videoPlayer.playing);
        // Tapping thirdImage closes the viewer.
        tap(viewer.binding.thirdImage);
        assertTrue(viewer.isFinishing());
    }
}
