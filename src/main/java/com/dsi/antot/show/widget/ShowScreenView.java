/*
 * Builds the full-screen incoming-call overlay that show adds to the WindowManager and hide
 * removes. show fills in the number, then plays a video through VideoPlayer on the surface or
 * displays an image. The media comes from bundled assets or resources when localType is 1,
 * otherwise from a file path or a Glide load. Both buttons hide this view, act on the
 * CallScreenController reached through listener, then null its screen, clear its subscriptions and
 * stop its flash. attached records whether rootView is currently in the window.
 */
package com.dsi.antot.show.widget;

import app.ui.DebouncedClickListener;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.telecom.TelecomManager;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import calls.CallUtils;

import callscreen.CallScreenController;

import com.dsi.antot.show.R;
import com.dsi.antot.show.entity.HomeShowBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

import player.VideoPlayer;

import telephony.ITelephonyCompat;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * description 来电秀window 最外层容器
 * 通过windowManager 显示 该类
 * 内部包含 号码 接听/挂断 图片/视频播放器
 */
public class ShowScreenView extends FrameLayout {

    public final Context context;
    /**
     * The inflated layout, not this FrameLayout, is what show adds to the window and hide removes.
     */
    public final View rootView;
    public final WindowManager windowManager;
    // 是否已经添加
    public boolean attached = false;
    public final TextView phoneText;
    public final SurfaceView videoView;
    public final ImageView imageView;
    /**
     * Created lazily by the first video show and reused by later ones. hide releases it.
     */
    public VideoPlayer videoPlayer;
    /**
     * Both button handlers cast this to CallScreenController.NotificationHelperListener, so any
     * other implementation throws ClassCastException on click.
     */
    public ShowScreenListener listener;

    /**
     * Inflates the layout, wires both buttons and finds the views. Nothing is visible until show
     * is called.
     */
    public ShowScreenView(Context context) {
        super(context);
        this.context = context;
        // 加载布局
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_show_screen_view, null);
        // 打开
        ImageView aciv_answer = (ImageView) rootView.findViewById(R.id.aciv_answer);
        // 挂断
        ImageView aciv_hang_up = (ImageView) rootView.findViewById(R.id.aciv_hang_up);
        // 号码
        phoneText = (TextView) rootView.findViewById(R.id.number_tv);

        aciv_answer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // hide() does nothing when not attached, so the second hide through
                // controller.screen only acts on a view that is still attached.
                hide();
                // Read through the outer instance. With no listener set, a click only hides this
                // view.
                ShowScreenListener screenListener = ShowScreenView.this.listener;
                if (screenListener != null) {
                    // The cast reaches the listener's controller, which holds the telecom manager,
                    // the current screen, the subscriptions and the flash state used below.
                    CallScreenController controller =
                            ((CallScreenController.NotificationHelperListener) screenListener).controller;
                    // Requires controller.screen to be set. It is nulled below, so each shown
                    // screen handles one answer or hang-up.
                    controller.screen.hide();
                    Context controllerContext = controller.context;
                    // 没有电话状态权限时不接听
                    if (controllerContext != null
                            && (controller.telecomManager == null
                            || controllerContext.checkSelfPermission("android.permission.READ_PHONE_STATE")
                            == PackageManager.PERMISSION_GRANTED)) {
                        // showInCallScreen(false) brings up the system call screen without the
                        // dialpad before the call is answered.
                        if (controller.telecomManager != null) {
                            controller.telecomManager.showInCallScreen(false);
                        }
                        // acceptRingingCall exists from API 26. Older versions answer through
                        // sendHeadsetHook(true).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            TelecomManager telecomManager = controller.telecomManager;
                            if (telecomManager != null) {
                                telecomManager.acceptRingingCall();
                            }
                        } else {
                            controller.sendHeadsetHook(true);
                        }
                    }
                    controller.screen = null;
                    // clear disposes the controller's pending subscriptions but leaves the
                    // container usable for the next call.
                    CompositeDisposable disposables = controller.disposables;
                    if (disposables != null) {
                        disposables.clear();
                    }
                    // flashRunning is cleared and the thread interrupted before turnOffFlash,
                    // which runs whether or not the interrupt succeeded.
                    if (controller.flashEnabled) {
                        controller.flashRunning = false;
                        try {
                            // A null flashThread throws NullPointerException here. The catch
                            // absorbs it, so turnOffFlash still runs.
                            controller.flashThread.interrupt();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CallScreenController.turnOffFlash(controller);
                    }
                }
            }
        });
        aciv_hang_up.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Same order as the answer button: this view first, then the controller's screen,
                // and the controller is reset only after the call has been ended.
                hide();
                ShowScreenListener screenListener = ShowScreenView.this.listener;
                if (screenListener != null) {
                    // 挂断
                    CallScreenController controller =
                            ((CallScreenController.NotificationHelperListener) screenListener).controller;
                    controller.screen.hide();
                    Context controllerContext = controller.context;
                    if (controllerContext != null) {
                        // From API 28 the call is ended through CallUtils.endCall, but only with a
                        // TelecomManager and ANSWER_PHONE_CALLS granted. Otherwise nothing ends
                        // the call on those versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            if (controller.telecomManager != null
                                    && ContextCompat.checkSelfPermission(controllerContext, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                                CallUtils.endCall(controller.telecomManager);
                            }
                        } else {
                            // Below P, sendHeadsetHook(false) runs first and the reflective
                            // endCall below is tried as well. Any reflection or binder failure is
                            // only printed.
                            controller.sendHeadsetHook(false);
                            try {
                                // 通过隐藏的 ITelephony 接口挂断
                                IBinder binder = (IBinder) Class.forName("android.os.ServiceManager")
                                        .getMethod("getService", String.class).invoke(null, "phone");
                                ITelephonyCompat telephony;
                                // A null binder leaves telephony null, and endCall is skipped.
                                if (binder == null) {
                                    telephony = null;
                                } else {
                                    // queryLocalInterface returns an in-process implementation
                                    // when one exists. Otherwise a Stub.Proxy forwards endCall
                                    // over the binder.
                                    IInterface localInterface =
                                            binder.queryLocalInterface("com.android.internal.telephony.ITelephony");
                                    if (localInterface instanceof ITelephonyCompat) {
                                        telephony = (ITelephonyCompat) localInterface;
                                    } else {
                                        telephony = new ITelephonyCompat.Stub.Proxy(binder);
                                    }
                                }
                                if (telephony != null) {
                                    telephony.endCall();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    controller.screen = null;
                    CompositeDisposable disposables = controller.disposables;
                    if (disposables != null) {
                        disposables.clear();
                    }
                    if (controller.flashEnabled) {
                        controller.flashRunning = false;
                        // A null flashThread is skipped here, and any exception from interrupt is
                        // only printed.
                        Thread thread = controller.flashThread;
                        if (thread != null) {
                            try {
                                thread.interrupt();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        CallScreenController.turnOffFlash(controller);
                    }
                }
            }
        });
        // show and hide both use this window manager together with rootView.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        videoView = (SurfaceView) rootView.findViewById(R.id.video_view);
        imageView = (ImageView) rootView.findViewById(R.id.aciv_image_show);
    }

    public void setHead(Drawable url) {
        if (url != null) {
            throw null;
        }
    }

    public void setListener(ShowScreenListener listener) {
        this.listener = listener;
    }

    /**
     * Can run more than once: removeView only happens while attached, and attached is cleared
     * right after removeView succeeds. If removeView throws, attached stays true.
     */
    public void hide() {
        // The call screen's video stops and is released with it.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (attached) {
            try {
                windowManager.removeView(rootView);
                attached = false;
                // 总是抛出, 由下面的 catch 打印
                throw null;
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * bean must be non-null, since getPhone is called on it without a check. The window parameters
     * are built first, then the number and media are filled in, and rootView is added last.
     */
    public void show(HomeShowBean bean) {
        // 添加 window-view
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 构建权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY is the overlay type apps may use from API 26. Earlier
            // versions use TYPE_SYSTEM_OVERLAY.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }
        // 不影响后面获取焦点 锁屏时显示
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // MATCH_PARENT on both axes makes the overlay cover the whole screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        String phone = bean.getPhone();
        // 展示视频/图片
        // 是否本地展示
        phoneText.setText(phone);
        // localType 1 picks bundled media and any other value picks stored media. In both
        // branches, type 2 means video and any other type an image. For example, localType 1 with
        // type 2 plays an asset, while localType 0 with type 3 loads thumbnailName through Glide.
        if (bean.getLocalType() == 1) {
            if (bean.getType() == 2) {
                try {
                    if (videoPlayer == null) {
                        videoPlayer = new VideoPlayer();
                    }
                    videoView.setVisibility(VISIBLE);
                    imageView.setVisibility(GONE);
                    // The asset name is thumbnailName with .mp4 appended, so a thumbnailName of
                    // intro opens intro.mp4. openFd throws for a missing or compressed asset, and
                    // the catch only prints it.
                    String thumbnailName = bean.getThumbnailName() + ".mp4";
                    // 播放
                    videoPlayer.playAsset(context.getAssets().openFd(thumbnailName), videoView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                imageView.setVisibility(VISIBLE);
                videoView.setVisibility(GONE);
                // Here getThumbnail is used as a drawable resource id, while the stored-image
                // branch below passes thumbnailName to Glide as the load model.
                imageView.setImageResource(bean.getThumbnail());
            }
        } else {
            if (bean.getType() == 2) {
                if (videoPlayer == null) {
                    videoPlayer = new VideoPlayer();
                }
                videoView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                String videoPath = bean.getVideoPath();
                // A missing file leaves the video surface visible with nothing played.
                if (new File(videoPath).exists()) {
                    try {
                        videoPlayer.playPath(videoPath, videoView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                imageView.setVisibility(VISIBLE);
                videoView.setVisibility(GONE);
                RequestManager requestManager = Glide.with(context);
                String thumbnailName = bean.getThumbnailName();
                // Glide loads asynchronously, so the window may be added before the image appears.
                requestManager.asDrawable()
                        .load(thumbnailName)
                        .into(imageView);
            }
        }
        // A failed addView is only printed. The next line still marks the view attached, so a
        // later hide will try removeView.
        try {
            windowManager.addView(rootView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        attached = true;
    }

    /**
     * Has no methods. The button handlers depend on the concrete NotificationHelperListener type
     * instead.
     */
    public interface ShowScreenListener {
    }

}
