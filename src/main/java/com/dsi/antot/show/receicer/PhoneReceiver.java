/*
 * Registers a call-state listener when any broadcast other than an outgoing call arrives. The
 * application singleton's showReceiver field is the guard, so only one listener is registered per
 * process. On a ringing call with a non-empty number and overlay permission, saved shows for that
 * number are queried on an IO thread and handled on the main thread. When the call goes idle the
 * image overlay is hidden.
 */
package com.dsi.antot.show.receicer;

import app.flow.PermissionFlow;
import app.home.ImageViewerRunnable;
import app.ui.ImageOverlay;
import app.ui.KvStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.dsi.antot.show.ShowOneApp;

import handlers.NextConsumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapMaybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import repository.RepositoryHolder;

import callscreen.FirstShowBeanMapper;

public class PhoneReceiver extends BroadcastReceiver {

    public static final int defaultCallState = TelephonyManager.CALL_STATE_IDLE;

    /**
     * Holds each lookup subscription started from onCallIncoming.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public Context context;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Kept in a field because the callback created below reads it through PhoneReceiver.this
        // when a call rings later.
        this.context = context;
        Log.e("PhoneReceiver", "phoneCallListener:" + "qweqweqweqeqw");
        // A broadcast without an action, or an outgoing-call broadcast, registers nothing.
        if (intent.getAction() != null && !intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            Log.e("PhoneReceiver", "phoneCallListener:" + "qweqweqweqeqw");
            TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // showReceiver is set before listen, so later broadcasts find it non-null and skip
            // registration. A null TelephonyManager registers nothing and leaves the guard null,
            // so a later broadcast tries again.
            if (systemService != null && ShowOneApp.instance.showReceiver == null) {
                CallStateListener listener = new CallStateListener();
                ShowOneApp.instance.showReceiver = listener;
                Log.e("PhoneReceiver", "phoneCallListener:" + listener);
                listener.callback =
                        new CallStateListener.CallStateCallback() {
                            @Override
                            public void onCallIncoming(String num) {
                                // A null number, or one with no digits left after
                                // CallStateListener strips the rest, shows nothing.
                                if (!TextUtils.isEmpty(num)) {
                                    Context ctx = PhoneReceiver.this.context;
                                    // 查询是否当前手机显示自定义视图
                                    String defaultShow = KvStore.getInstance().getShowConfig();
                                    // Without permission to draw over other apps the lookup is
                                    // skipped and no overlay appears.
                                    if (Settings.canDrawOverlays(ctx)) {
                                        // 查询数据库是否存在相应号码
                                        Observable showsByPhone = RepositoryHolder.getInstance().showDao.getShowsByPhone(num);
                                        // The DAO query runs on Schedulers.io() and its results
                                        // pass through FirstShowBeanMapper. NextConsumer receives
                                        // each mapped value on the main thread together with
                                        // defaultShow. PermissionFlow and ImageViewerRunnable take
                                        // the error and completion slots.
                                        Disposable lookup = showsByPhone.map(new FirstShowBeanMapper())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new NextConsumer(1, context, defaultShow), new PermissionFlow(8),
                                                        new ImageViewerRunnable(2, PhoneReceiver.this));
                                        // Kept in the receiver's composite so the lookup can be
                                        // disposed with the others.
                                        disposables.add(lookup);
                                    }
                                }
                            }

                            @Override
                            public void onCallIdle() {
                                ImageOverlay.hide();

                            }
                        };
                // Registration comes last, after callback is assigned, so a state reported right
                // after listen already finds a callback.
                systemService.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }
}
