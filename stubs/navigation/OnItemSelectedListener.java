// Stand-in for BottomNavigationEx's menu listener (com.yh.bottomnavigation_base.IMenuListener), under the name the
// app's MainMenuItemListener uses: only the member the app implements.
package navigation;

import android.view.MenuItem;

/** Told which tab (by its position in the menu) was selected. */
public interface OnItemSelectedListener {
    void onNavigationItemSelected(int position, MenuItem item);
}
