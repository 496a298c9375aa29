/*
 * Bottom navigation handler for MainActivityOne: for menu indices 0, 1 and 2 it sets the title and
 * the right-hand title bar area, then it asks tabManager to switch to the chosen tab. Only index 1
 * shows the right text and icon, whose text depends on editMode.
 */
package app.home;

import android.view.MenuItem;
import android.view.View;

import com.dsi.antot.show.R;
import com.dsi.antot.show.home.MainActivityOne;

import navigation.OnItemSelectedListener;

public class MainMenuItemListener implements OnItemSelectedListener {
    public MainMenuItemListener(MainActivityOne activity) {
        this.activity = activity;
    }

    public final MainActivityOne activity;

    @Override
    public void onNavigationItemSelected(int menuItemId, MenuItem item) {
        switch (menuItemId) {
            case 0:
                activity.setTitleText(activity.getString(R.string.home_title));
                activity.titleBarBinding.rightLayout.setVisibility(View.GONE);
                break;

            case 1:
            {
                activity.setTitleText(activity.getString(R.string.home_title_diy));
                String modifyStr = activity.getString(R.string.local_modify);
                // With editMode 1 the right text reads cancel; otherwise it reads local_modify.
                if (activity.editMode == 1) {
                    modifyStr = activity.getString(R.string.cancel);
                }
                if (activity.titleBarBinding != null) {
                    activity.titleBarBinding.rightLayout.setVisibility(View.VISIBLE);
                    activity.titleBarBinding.rightText.setVisibility(View.VISIBLE);
                    activity.titleBarBinding.rightIcon.setVisibility(View.VISIBLE);
                    activity.titleBarBinding.rightText.setText(modifyStr);
                    activity.titleBarBinding.rightIcon.setImageResource(R.drawable.ic_home_modify_local);
                }
                break;
            }

            case 2:
                activity.setTitleText(activity.getString(R.string.home_title_me));
                activity.titleBarBinding.rightLayout.setVisibility(View.GONE);
                break;
        }
        // Runs for every index, including ones not handled above, which keep the current title.
        activity.tabManager.switchTo(activity.hostActivity, menuItemId, activity.getSupportFragmentManager(), false);
    }
}
