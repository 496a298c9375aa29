/*
 * Wraps a callable as an RxJava Single that runs the callable when subscribed and emits its result
 * once. The observer receives a disposable first. If it is disposed before or during the call, the
 * result is dropped and any error goes to the global RxJavaPlugins handler instead of the
 * observer.
 */
package rx.callable;

import util.ViewUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.Callable;

import show.db.DeleteLocalShowsCallable;

public final class ObservableFromCallable<T1> extends Single<T1> {
   public final Callable<? extends T1> callable;

   public ObservableFromCallable(DeleteLocalShowsCallable callable) {
      this.callable = (Callable<? extends T1>) callable;
   }

   @Override
   public final void subscribeActual(SingleObserver<? super T1> observer) {
      Disposable disposable = Disposable.empty();
      observer.onSubscribe(disposable);
      if (!disposable.isDisposed()) {
         Object result;
         try {
            result = this.callable.call();
            // A null result raises a NullPointerException, which the catch below reports through
            // onError, because a Single cannot emit null.
            Objects.requireNonNull(result, "The callable returned a null value");
         } catch (Throwable error) {
            ViewUtils.throwIfFatal(error);
            if (!disposable.isDisposed()) {
               observer.onError(error);
            } else {
               RxJavaPlugins.onError(error);
            }

            return;
         }

         if (!disposable.isDisposed()) {
            observer.onSuccess((T1) result);
         }

      }
   }
}
