/*
 * Base for a source that can be subscribed as a Completable or as a Single, with subclasses
 * supplying the real subscription logic and an item fetch. Both subscribe paths reject a null
 * observer, pass a NullPointerException through unchanged, rethrow fatal errors, and wrap anything
 * else as the cause of a new NullPointerException. A static timestamp gives all callers a shared
 * one-second interval check.
 */
package app.ui;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import app.flow.PermissionFlow;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import util.ViewUtils;

import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class BaseCompletableSubscriber implements CompletableSource, SingleSource {
    public static long lastCallTime; // 上次调用的时间戳

    /**
     * The timestamp is overwritten on every call, elapsed or not, so calls spaced under 1000 ms
     * keep returning false: after a call at t, calls at t+600 and t+1200 both return false, since
     * each gap is 600 ms. The first call returns true because lastCallTime starts at 0.
     */
    public static boolean isIntervalElapsed() {
        long currentTime = System.currentTimeMillis();
        // 距上次调用间隔≥1000ms即true, 否则false; 并更新时间戳
        boolean elapsed = currentTime - lastCallTime >= 1000L;
        lastCallTime = currentTime;
        return elapsed;
    }

    /**
     * Wraps the two arguments, in the order given, in a CallbackCompletableObserver, subscribes it
     * through subscribeSafely and returns it so the caller can dispose it.
     */
    public CallbackCompletableObserver subscribeCallbacks(PermissionFlow onComplete, Action onError) {
        CallbackCompletableObserver observer = new CallbackCompletableObserver(onComplete, onError);
        subscribeSafely(observer);
        return observer;
    }

    public void subscribeSafely(CompletableObserver observer) {
        // Null-check
        if (observer == null) {
            throw new java.lang.NullPointerException("observer is null");
        }

        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (java.lang.Throwable e) {
            // 致命异常直接抛出；其余交给全局错误处理，再装箱为新NPE抛出
            ViewUtils.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            
            // The original throwable becomes the cause, so apart from fatal errors this method
            // only ever throws NullPointerException, whatever subscribeActual threw.
            NullPointerException err = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            err.initCause(e);
            throw err;
        }
    }

    /**
     * Single counterpart of subscribeSafely that delegates to subscribeActualObserver; unlike
     * subscribeSafely, it does not report the failure to RxJavaPlugins before wrapping it.
     */
    public void subscribeSafelyActual(SingleObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribeActualObserver(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (java.lang.Throwable e) {
            // 致命异常直接抛出；其余装箱为新NPE抛出
            ViewUtils.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    public abstract void subscribeActual(CompletableObserver observer);
    public abstract void subscribeActualObserver(SingleObserver observer);
    /**
     * Implementations may throw SSLPeerUnverifiedException, a checked exception that callers must
     * handle.
     */
    public abstract List fetchItems(String p, List args) throws SSLPeerUnverifiedException;
}
