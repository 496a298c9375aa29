/*
 * Runs a Callable once per subscriber and reports the outcome as a Maybe: a value as success, null
 * as completion, a thrown error as an error. The observer gets a disposable before the call, and
 * later steps check it so nothing reaches the observer after disposal.
 */
package source;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import util.ViewUtils;

public final class MaybeFromCallable<T> extends Maybe<T> {
    public final Callable<? extends T> callable;

    public MaybeFromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable disposable = Disposable.empty();
        observer.onSubscribe(disposable);
        // If the observer disposed inside onSubscribe, the callable is never called.
        if (disposable.isDisposed()) {
            return;
        }

        T value;
        try {
            value = callable.call();
        } catch (Throwable e) {
            ViewUtils.throwIfFatal(e);
            if (!disposable.isDisposed()) {
                observer.onError(e);
            } else {
                // After disposal the error cannot reach the observer, so it goes to RxJavaPlugins'
                // global handler instead.
                RxJavaPlugins.onError(e);
            }
            return;
        }

        // A null result completes without a value
        if (!disposable.isDisposed()) {
            if (value == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(value);
            }
        }
    }
}
