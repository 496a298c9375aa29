/*
 * Shows a custom call screen and blinks the camera flash for incoming calls, and can answer
 * through a headset hook key event. The constructor registers a PHONE_STATE receiver that installs
 * one app-wide CallStateListener; its incoming callback runs handleCall and its idle callback
 * cancels pending lookups, stops the blink loop and hides the screen. handleCall shows either a
 * saved show or one looked up by number, off the main thread. It then starts a thread that opens
 * and releases the camera through turnOffFlash until flashRunning turns false. flashRunning and
 * camera are shared between that thread and the call-state callbacks.
 */
package callscreen;

import app.flow.PermissionFlow;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.ui.KvStore;

import com.dsi.antot.show.ShowOneApp;
import com.dsi.antot.show.entity.HomeShowBean;
import com.dsi.antot.show.receicer.CallStateListener;
import com.dsi.antot.show.service.MyPhoneService;
import com.dsi.antot.show.widget.ShowScreenView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import app.home.ImageViewerRunnable;

import handlers.NextConsumer;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapMaybe;

import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

import repository.RepositoryHolder;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class CallScreenController {
    public Thread  flashThread;
    /**
     * Static, so every controller shares it, and each construction with a non-null context appends
     * the two dialer package names again.
     */
    public static final ArrayList callerPackages = new ArrayList();
    public Context    context;
    /**
     * Holds the number lookups started by handleCall, which onCallIdle cancels with clear().
     */
    public final CompositeDisposable         disposables = new CompositeDisposable();
    public ShowScreenView screen;
    public   boolean flashEnabled;
    /**
     * Read by the blink thread at the top of each cycle. handleCall sets it true before starting a
     * thread, and onCallIdle sets it false to end the loop.
     */
    public boolean           flashRunning;
    /**
     * Opened by the blink thread for each on phase and released and nulled by turnOffFlash for
     * each off phase, so a new Camera is opened every cycle.
     */
    public   Camera camera;
    public TelecomManager telecomManager;

    public CallScreenController(Context context) {
        super();
        this.flashEnabled = false;
        this.flashRunning = true;
        // Built before the null check below but registered only when a context is given.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context receiverContext, Intent intent) {
                // The filter registered below admits only PHONE_STATE, and any action other than
                // NEW_OUTGOING_CALL goes on to install the listener.
                if (intent.getAction() != null && !intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                    TelephonyManager telephonyManager = (TelephonyManager) receiverContext.getSystemService("phone");
                    // showReceiver lives on the application object, so only the first broadcast
                    // that finds it null installs a listener; later broadcasts, including those
                    // seen by other controllers, leave it as is.
                    if (telephonyManager != null && ShowOneApp.instance.showReceiver == null) {
                        CallStateListener callStateListener = new CallStateListener();
                        ShowOneApp.instance.showReceiver = callStateListener;
                        callStateListener.callback = new CallStateListener.CallStateCallback() {
                            @Override
                            public final void onCallIncoming(String number) {
                                // A stored "hide" value of 2 suppresses both the screen and the
                                // flash; a missing value reads as 1 and lets the call through.
                                if (KvStore.getInstance().store.decodeInt("hide", 1) == 2) {
                                    return;
                                }

                                // A null or empty number ends here, so handleCall always gets a
                                // real number from this path.
                                if (!TextUtils.isEmpty(number)) {
                                    CallScreenController.this.handleCall(receiverContext, number);
                                }
                            }

                            @Override
                            public final void onCallIdle() {
                                CompositeDisposable disposables = CallScreenController.this.disposables;
                                if (disposables != null) {
                                    // Clearing disposes the pending lookups, so a result that
                                    // arrives after the call ended is not delivered to the screen.
                                    disposables.clear();
                                }
                                // A call that ends unanswered also ends the flash blinking and
                                // takes its call screen away.
                                CallScreenController.this.flashRunning = false;
                                if (CallScreenController.this.screen != null) {
                                    CallScreenController.this.screen.hide();
                                }
                            }
                        };
                        // 32 is PhoneStateListener.LISTEN_CALL_STATE, so the listener is told only
                        // about call-state changes.
                        telephonyManager.listen(callStateListener, 32);
                    }
                }
            }
        };
        this.context = context;
        // With a null context, nothing is registered and telecomManager stays null.
        if(context != null) {
            this.context = context;
            callerPackages.add("com.google.android.dialer");
            callerPackages.add("com.android.incallui");
            this.telecomManager = (TelecomManager) context.getSystemService("telecom");
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PHONE_STATE");
            context.registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * Static and given the controller so the blink thread can call it. A null camera makes it a
     * no-op, and a failing call still releases the camera.
     */
    public static void turnOffFlash(CallScreenController controller) {
        try {
            if(controller.camera != null) {
                Camera.Parameters parameters = controller.camera.getParameters();
                parameters.setFlashMode("off");
                controller.camera.setParameters(parameters);
                controller.camera.release();
                controller.camera = null;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            // A failed flash-off still gives the camera back.
            if (controller.camera != null) {
                controller.camera.release();
                controller.camera = null;
            }
        }
    }

    // Sends a headset hook press to the telecom media session; a long press when shortPress is false.
    public final void sendHeadsetHook(boolean shortPress) {
        Context appContext = this.context;
        if (appContext == null) {
            return;
        }

        MediaSessionManager sessionManager = (MediaSessionManager) appContext.getSystemService("media_session");
        if (sessionManager == null) {
            return;
        }
        try {
            // getActiveSessions needs MyPhoneService to be an enabled notification listener;
            // otherwise it throws SecurityException, which the catch below swallows without
            // sending anything.
            Iterator<MediaController> sessions = sessionManager.getActiveSessions(new ComponentName(this.context, MyPhoneService.class)).iterator();
            MediaController controller;
            // Walks the sessions until it finds one owned by the telecom server. If there is none,
            // no key event is sent at all.
            while (true) {

                if (!sessions.hasNext()) {
                    return;
                }
                controller = sessions.next();
                if ("com.android.server.telecom".equals(controller.getPackageName())) {
                    break;
                }
            }
            KeyEvent ev;
            if(shortPress) {
                // 79 is KEYCODE_HEADSETHOOK. A plain down followed by the up below makes a short
                // press.
                ev = new KeyEvent(KeyEvent.ACTION_DOWN, 79);
            }else {
                long uptimeMillis = SystemClock.uptimeMillis();
                // Repeat count 1, device -1, flags 128 (FLAG_LONG_PRESS) and source 257
                // (SOURCE_KEYBOARD) mark this down event as a long press.
                ev = new KeyEvent(uptimeMillis, uptimeMillis, KeyEvent.ACTION_DOWN, 79, 1, 0, -1, 0, 128, 257);
            }
            controller.dispatchMediaButtonEvent(ev);
            // Both variants end with the same plain up event, so the session always sees a
            // completed press.
            ev = new KeyEvent(KeyEvent.ACTION_UP, 79);
            controller.dispatchMediaButtonEvent(ev);
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Shows the call screen for one call and starts flashing when "isflash" is set; each call with
     * the flash on starts a new blink thread.
     */
    public final void handleCall(Context callContext, String number) {
        // The screen and its listener are built once and reused for later calls.
        if (this.screen == null) {
            this.screen = new ShowScreenView(this.context);
            this.screen.setListener(new NotificationHelperListener(this));
        }

        if (number.equals("")) {
            // Saved show is stored as "localType:type:value".
            String savedShow = KvStore.getInstance().getShowConfig();
            if (!savedShow.equals("")) {
                HomeShowBean bean = new HomeShowBean();
                // Example: "1:1:5" gives localType 1, type 1 and thumbnail 5; "2:2:clip.mp4" gives
                // localType 2, type 2 and video path clip.mp4. Fewer than three parts, or a
                // non-numeric first or second part, throws out of handleCall.
                String[] parts = savedShow.split(":");
                int localType = Integer.parseInt(parts[0]);
                if (localType == 1) {
                    int type = Integer.parseInt(parts[1]);
                    bean.setLocalType(localType);
                    bean.setType(type);
                    if (type == 1) {
                        bean.setThumbnail(Integer.parseInt(parts[2]));
                    } else {
                        bean.setThumbnailName(parts[2]);
                    }
                } else {
                    int type = Integer.parseInt(parts[1]);
                    bean.setLocalType(localType);
                    bean.setType(type);
                    if (type == 1) {
                        bean.setThumbnailName(parts[2]);
                    } else {
                        bean.setVideoPath(parts[2]);
                    }
                }

                this.screen.show(bean);
            }
        }else if (Settings.canDrawOverlays(callContext)) {
            Observable showsByNumber = RepositoryHolder.getInstance().showDao.getShowsByPhone(number);
            FirstShowBeanMapper mapper = new FirstShowBeanMapper();
            // The DAO query runs on the io scheduler, and FirstShowBeanMapper reduces its list to
            // one bean. The three handlers then get onNext, onError and onComplete on the main
            // thread.
            Disposable observer = showsByNumber.map(mapper).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NextConsumer(2, this, number), new PermissionFlow(9), new ImageViewerRunnable(3, this));
            // Added so onCallIdle can cancel the lookup when the call ends.
            this.disposables.add(observer);
        }

        // Assigns the "isflash" setting to flashEnabled and branches on it in one step.
        if (this.flashEnabled = KvStore.getInstance().store.decodeBool("isflash")) {
            // Reset before the thread starts, so a false left by the previous idle state does not
            // end the new loop at once.
            this.flashRunning = true;
            Thread flashBlinker = new Thread(new Runnable() {
                @Override
                public final void run() {
                    CallScreenController controller = CallScreenController.this;
                    // Each cycle is 300 ms on then 300 ms off, 600 ms in all. The flag is checked
                    // only here, so a cycle in progress finishes after idle, and an interrupt is
                    // printed and the loop carries on.
                    while (controller.flashRunning) {
                        this.turnOnTorch();
                        try {
                            Thread.sleep(300L);
                        }
                        catch(InterruptedException e) {
                            e.printStackTrace();
                        }
                        CallScreenController.turnOffFlash(controller);
                        try {
                            Thread.sleep(300L);
                        }
                        catch(InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                private void turnOnTorch() {
                    CallScreenController controller = CallScreenController.this;
                    try {
                        // If opening or switching on the torch fails, the exception is printed,
                        // the on phase is lost and the off phase still runs.
                        controller.camera = Camera.open();
                        controller.camera.startPreview();
                        Camera.Parameters parameters = controller.camera.getParameters();
                        parameters.setFlashMode("torch");
                        controller.camera.setParameters(parameters);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            this.flashThread = flashBlinker;
            flashBlinker.start();
        }
    }

    /**
     * The call screen's listener; the screen's answer and hang-up handlers reach the controller
     * through it.
     */
    public static final class NotificationHelperListener implements ShowScreenView.ShowScreenListener {
        /**
         * Gives the screen's handlers access to the controller that built this listener.
         */
        public final CallScreenController controller;

        public NotificationHelperListener(CallScreenController controller) {
            this.controller = controller;
        }
    }
}
