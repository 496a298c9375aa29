/*
 * Drives the incoming-call screen end to end under Robolectric. A call reaches the app in one of
 * two ways. In the first, a PHONE_STATE broadcast is followed by a ringing call state, and the
 * app's receiver shows ImageOverlay. In the second, a bound MyPhoneService's CallScreenController
 * reacts to dialer notifications or to its own phone-state receiver. Shows are saved through
 * RepositoryHolder's DAO on the io scheduler, so the tests poll with TestSupport.await until views
 * appear in the shadow window manager. A recording telecom shadow counts answer and end requests,
 * and tearDown clears those counts, the telephony listener, the window list and the app
 * singletons.
 */
package callscreen;

import static com.dsi.antot.show.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dsi.antot.show.R;
import com.dsi.antot.show.ShowOneApp;
import com.dsi.antot.show.TestSupport;
import com.dsi.antot.show.entity.HomeShowBean;
import com.dsi.antot.show.receicer.PhoneReceiver;
import com.dsi.antot.show.service.MyPhoneService;
import com.dsi.antot.show.widget.ShowScreenView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.ImageOverlay;
import app.ui.KvStore;
import io.reactivex.rxjava3.schedulers.Schedulers;
import repository.RepositoryHolder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallScreenTest.RecordingTelecomManager.class)
public class CallScreenTest {

    /** Robolectric's telecom shadow, counting what the call screen asks of it. */
    @Implements(TelecomManager.class)
    public static class RecordingTelecomManager extends ShadowTelecomManager {
        /**
         * Static so the tests can read them without reaching the shadow instance; tearDown sets
         * them back to zero.
         */
        static int accepted;
        static int ended;

        @Implementation
        @Override
        protected void acceptRingingCall() {
            accepted++;
        }

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            // Reports success, so the caller carries on as if the call had ended.
            return true;
        }
    }

    /**
     * Shared application context; every helper gets its system services from here.
     */
    static final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        RecordingTelecomManager.accepted = 0;
        RecordingTelecomManager.ended = 0;
        // Robolectric's telephony keeps its listeners between tests; a new process would not.
        if (ShowOneApp.instance.showReceiver != null) {
            // Unregisters the app's phone-state listener so the telephony shadow does not call
            // into a listener left by a finished test.
            app.getSystemService(TelephonyManager.class).listen(ShowOneApp.instance.showReceiver, PhoneStateListener.LISTEN_NONE);
        }
        // Drops the views still added to the window manager, since windows() counts every view and
        // later tests assert on its size.
        ShadowWindowManagerImpl.reset();
        TestSupport.resetApp();
    }

    static void saveShowFor(String number) {
        // Saved with show_2 rather than the default show_1, so a test can tell a looked-up show
        // from the fallback by its drawable.
        HomeShowBean show = new HomeShowBean(R.mipmap.show_2, "show_2", R.mipmap.ic_header_lisa, number, "Lisa", 1, 1, 0);
        // Blocks until the insert completes, so a lookup triggered by the next ring sees the row.
        RepositoryHolder.getInstance().showDao.insertShow(show).subscribeOn(Schedulers.io()).blockingAwait();
    }

    static void ring(String number) {
        // The broadcast is delivered by idling the looper before the state turns to ringing; the
        // first test then expects the app's showReceiver to exist.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        // Setting the shadow's call state notifies the registered listeners with the ringing
        // number.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
    }

    /**
     * A device hands PHONE_STATE to receivers registered at run time before manifest ones; Robolectric
     * does the reverse, so the broadcast goes straight to the controller's receiver here.
     */
    static void ringThroughController(MyPhoneService service, String number) {
        Intent phoneState = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            // Receivers are called directly with the service as context; skipping PhoneReceiver
            // keeps the overlay path out of these tests.
            if (registered.getIntentFilter().hasAction(phoneState.getAction()) && !(registered.getBroadcastReceiver() instanceof PhoneReceiver)) {
                registered.getBroadcastReceiver().onReceive(service, phoneState);
            }
        }
        // The state change then reaches the listener the controller's receiver registered.
        shadowOf(service.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
    }

    /** The notification listener as the system starts it: created, then bound, keeping its binder. */
    static MyPhoneService bound() {
        MyPhoneService service = Robolectric.buildService(MyPhoneService.class).create().get();
        // A non-null binder shows the service accepts a bind with the notification-listener
        // action.
        assertNotNull(service.onBind(new Intent(NotificationListenerService.SERVICE_INTERFACE)));
        return service;
    }

    static List<View> windows() {
        // Every view added through the window manager, overlays and call screens alike; an empty
        // list means nothing is on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** A dialer's incoming-call notification, with its answer and decline actions. */
    static void postDialerNotification(MyPhoneService service) {
        // Only a title and one Answer action are set; the controller is expected to treat this
        // notification as an incoming call.
        Notification notification = new Notification.Builder(service, "calls")
                .setContentTitle("Incoming call")
                .addAction(new Notification.Action.Builder(null, "Answer", null).build())
                .build();
        // Posted under the dialer package with this process's uid and user.
        service.onNotificationPosted(new StatusBarNotification("com.google.android.dialer", "com.google.android.dialer", 1, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, 0));
    }

    /** A saved show's number rings with the flash setting on; the call screen is up. */
    static CallScreenController ringingWithFlash() throws Exception {
        // The overlay permission and the flash flag are set before the ring, so both are in place
        // when the screen is built.
        ShadowSettings.setCanDrawOverlays(true);
        KvStore.getInstance().store.encode("isflash", true);
        saveShowFor("5550100");
        MyPhoneService service = bound();
        ringThroughController(service, "5550100");
        // The show lookup runs on the io scheduler, so the window appears only after await pumps
        // the main looper.
        TestSupport.await(() -> !windows().isEmpty());
        // notificationHelper is the CallScreenController whose flash fields the callers inspect.
        return service.notificationHelper;
    }

    @Test
    public void phoneReceiverShowsTheSavedShowOfARingingNumber() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        saveShowFor("5550100");
        ring("5550100");
        assertTrue(ShowOneApp.instance.showReceiver != null);
        TestSupport.await(() -> ImageOverlay.shown);
        assertTrue(windows().contains(ImageOverlay.overlayView));
        ImageView image = ImageOverlay.overlayView.findViewById(R.id.aciv_windows_image_show);
        // The overlay shows the saved show_2 drawable rather than a default, so the lookup matched
        // the number.
        assertEquals(R.mipmap.show_2, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void phoneReceiverOverlayGoesWhenTheCallEnds() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        saveShowFor("5550100");
        ring("5550100");
        TestSupport.await(() -> ImageOverlay.shown);
        // Going idle must remove the overlay at once: there is no await before the asserts.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        assertFalse(ImageOverlay.shown);
        assertTrue(windows().isEmpty());
        // the next ringing call shows its own
        ring("5550100");
        TestSupport.await(() -> ImageOverlay.shown);
        // Exactly one window means the earlier overlay was not left behind.
        assertEquals(1, windows().size());
    }

    @Test
    public void ringingNumberIsLookedUpAsItsDigits() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // as the viewer saves "+49 (170) 555-0142"
        saveShowFor("491705550142");
        // The ringing number has a leading plus; the lookup must reduce it to digits to match the
        // saved one, or await throws.
        ring("+491705550142");
        TestSupport.await(() -> ImageOverlay.shown);
    }

    @Test
    public void phoneReceiverLooksNothingUpWithoutOverlaysOrNumber() throws Exception {
        saveShowFor("5550100");
        // This ring comes while overlays are not allowed, so nothing may show.
        ring("5550100");
        ShadowSettings.setCanDrawOverlays(true);
        // Overlays are now allowed, but the ringing number is empty, the second case in which
        // nothing may be looked up.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "");
        // Ten rounds of 20 ms give any io work about 200 ms to reach the main looper before the
        // test checks that nothing appeared.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(ImageOverlay.shown);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void dialerNotificationShowsTheDefaultShowAndAnswerAccepts() throws Exception {
        // The value under this key is removed before binding; the test then expects show_1 on the
        // screen.
        KvStore.getInstance().remove("1:1:" + R.mipmap.show_1 + ":0");
        // Only READ_PHONE_STATE is granted, yet the Answer tap below is still expected to reach
        // acceptRingingCall once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MyPhoneService service = bound();
        CallScreenController controller = service.notificationHelper;
        postDialerNotification(service);
        ShowScreenView screen = controller.screen;
        // Posting the notification builds the screen without any await, so the window is already
        // there when checked.
        assertNotNull(screen);
        assertEquals(1, windows().size());
        ImageView image = windows().get(0).findViewById(R.id.aciv_image_show);
        assertEquals(R.mipmap.show_1, shadowOf(image.getDrawable()).getCreatedFromResId());

        // tap clears the debounces and advances the clock first, so this click is not swallowed.
        tap(windows().get(0).findViewById(R.id.aciv_answer));
        assertEquals(1, RecordingTelecomManager.accepted);
        assertTrue(windows().isEmpty());
        // Answering also clears the controller's screen reference.
        assertNull(controller.screen);
    }

    @Test
    public void ownVideoAsDefaultPlaysOnTheCallScreen() throws Exception {
        // A real empty temp file, whose path goes into the key below; the media info provider
        // gives any source a duration of 1000 ms and no preparation delay.
        File video = File.createTempFile("clip", ".mp4");
        KvStore.getInstance().remove("2:2:" + video.getPath() + ":-1");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MyPhoneService service = bound();
        postDialerNotification(service);
        View screen = windows().get(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.aciv_image_show).getVisibility());
        // One second of looper time lets the player's prepare and start callbacks run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(service.notificationHelper.screen.videoPlayer.playing);
        // Taken before hanging up, because the screen reference is cleared afterwards.
        MediaPlayer player = service.notificationHelper.screen.videoPlayer.mediaPlayer;

        // hanging up stops the video with the screen
        tap(screen.findViewById(R.id.aciv_hang_up));
        assertTrue(windows().isEmpty());
        // END is the state the shadow player reaches after release(), so hanging up released the
        // player and did not just stop it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void ringingNumberWithoutAShowGetsTheDefault() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        KvStore.getInstance().remove("1:1:" + R.mipmap.show_1 + ":0");
        MyPhoneService service = bound();
        // 5550199 has no saved show, so the screen falls back to show_1 but still shows the
        // number.
        ringThroughController(service, "5550199");
        TestSupport.await(() -> !windows().isEmpty());
        View screen = windows().get(0);
        assertEquals("5550199", ((TextView) screen.findViewById(R.id.number_tv)).getText().toString());
        ImageView image = screen.findViewById(R.id.aciv_image_show);
        assertEquals(R.mipmap.show_1, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ringingNumberShowsItsShowWithFlashUntilHangUp() throws Exception {
        // Both permissions are granted before the ring; the hang-up below is then expected to
        // reach endCall exactly once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS);
        CallScreenController controller = ringingWithFlash();
        View screen = windows().get(0);
        assertEquals("5550100", ((TextView) screen.findViewById(R.id.number_tv)).getText().toString());
        assertTrue(controller.flashRunning);
        // Kept so the test can wait for the thread to exit once the flag is cleared.
        Thread flash = controller.flashThread;
        assertTrue(flash.isAlive());

        tap(screen.findViewById(R.id.aciv_hang_up));
        assertEquals(1, RecordingTelecomManager.ended);
        assertTrue(windows().isEmpty());
        assertFalse(controller.flashRunning);
        // The 2 s bound keeps a flash loop that never stops from hanging the test; isAlive then
        // reports whether it ended.
        flash.join(2000);
        assertFalse(flash.isAlive());
    }

    @Test
    public void unansweredCallEndsTheFlashAndTheCallScreen() throws Exception {
        CallScreenController controller = ringingWithFlash();
        Thread flash = controller.flashThread;
        // Going idle without any tap must tear down both the screen and the flash, and the asserts
        // run right away.
        shadowOf(controller.context.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        assertTrue(windows().isEmpty());
        assertFalse(controller.flashRunning);
        flash.join(2000);
        assertFalse(flash.isAlive());
    }

    @Test
    public void hiddenCallScreenStaysAway() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // A hide value of 2 is what MainActivityOneTest shows the call-show switch writing when it
        // is turned off.
        KvStore.getInstance().store.encode("hide", 2);
        saveShowFor("5550100");
        MyPhoneService service = bound();
        ringThroughController(service, "5550100");
        // Waits about 200 ms, enough for a lookup to land, before checking that no screen was
        // made.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNull(service.notificationHelper.screen);
        assertTrue(windows().isEmpty());
    }
}
