package app.base;

import android.view.View;

/**
 * Both fields are fixed at construction, so each button gets its own instance; BaseActivity uses
 * actions 0 and 1.
 */
public final class NavClickListener implements View.OnClickListener {

  public final int action;
  public final BaseActivity activity;

  public NavClickListener(BaseActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  // Action 0 closes the activity, any other action is the right-hand title bar button
  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0:
        activity.finish();
        break;
      default:
        activity.onRightClick();
        break;
    }
  }
}
