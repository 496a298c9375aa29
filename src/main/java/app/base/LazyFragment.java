package app.base;

import androidx.viewbinding.ViewBinding;

public abstract class LazyFragment<VB extends ViewBinding> extends BaseFragment<VB> {

  public boolean lazyLoaded = false;

  @Override
  public final void initListeners() {

  }

  /**
   * loadLazyData runs on the first resume while the fragment is visible, at most once per
   * instance.
   */
  @Override
  public final void onResume() {
    super.onResume();
    if (!lazyLoaded && !isHidden()) {
      loadLazyData();
      lazyLoaded = true;
    }
  }

  /**
   * A tab fragment restored hidden after a recreate gets no resume when shown again, so its first
   * showing loads it.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!lazyLoaded && !hidden && isResumed()) {
      loadLazyData();
      lazyLoaded = true;
    }
  }

  public abstract void loadLazyData();
}
