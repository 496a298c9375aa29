/*
 * Routes RxJava onNext values from LocalShowFragment's streams. Each instance's id decides both
 * how target is cast and what type obj must be. A mismatched id, target or value fails with
 * ClassCastException.
 */
package callback;

import com.dsi.antot.show.entity.LocalShowBean;

import app.flow.PermissionFlow;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import localshow.ClickRunnable;
import localshow.LocalShowFragment;
import repository.RepositoryHolder;

import java.util.List;

/**
 * onNext callbacks of LocalShowFragment; id picks the body: 2 shows the loaded list (target is the
 * fragment), 3 saves the bean built for a picked video (target is its PickVideoCallback).
 */
public final class OnResultCallback implements Consumer<Object> {
    public final int id;
    public final Object target;

    public OnResultCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object obj) {
        // Ids other than 2 and 3, including 1, do nothing.
        switch (id) {
            // obj must be a List of LocalShowBean, and setNewData replaces everything the adapter
            // held.
            case 2:
                ((LocalShowFragment) target).adapter.setNewData((List<LocalShowBean>) obj);
                break;
            case 3:
                // Saved like a picked image; the list re-emits once the row is in.
                LocalShowFragment fragment = ((LocalShowFragment.PickVideoCallback) target).fragment;
                // The insert runs on the io scheduler and reports on the main thread. Its
                // Disposable goes into the fragment's disposables, so it can be disposed together
                // with the fragment.
                fragment.disposables.add(RepositoryHolder.getInstance().showDao.insertLocalShow((LocalShowBean) obj)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ClickRunnable(1), new PermissionFlow(4)));
                break;
            default:
                break;
        }
    }
}
