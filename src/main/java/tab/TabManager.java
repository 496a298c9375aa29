/*
 * Switches tab fragments with one transaction that covers all tabs. The fragment at the chosen
 * index is created and added to containerId on first use, or shown if the manager already has one
 * under its tag, and every other tab's fragment is hidden. commitNow applies the changes at once,
 * and then currentIndex records the choice. tabs and containerId must be filled in before the
 * first call.
 */
package tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dsi.antot.show.entity.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the bottom tabs' fragments inside containerId: the chosen tab's fragment is added
 * under its tag the first time (or found again after a restore) and shown, the others hidden.
 */
public final class TabManager {
    public final List<TabEntity> tabs = new ArrayList<>();
    /**
     * Stays -1 until the first switchTo.
     */
    public int currentIndex = -1;
    public int containerId;

    public final void switchTo(FragmentActivity activity, int index, FragmentManager fragmentManager, boolean restore) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            TabEntity tab = tabs.get(i);
            // A lookup by tag also finds fragments the manager restored on its own, so they are
            // reused and never added twice.
            Fragment fragment = fragmentManager.findFragmentByTag(tab.getTag());
            if (i != index) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            } else if (fragment == null) {
                // Built through the manager's FragmentFactory from the class name, the same path
                // the manager uses when it recreates fragments.
                fragment = fragmentManager.getFragmentFactory().instantiate(activity.getClassLoader(), tab.getFragmentClass().getName());
                transaction.add(containerId, fragment, tab.getTag());
            } else {
                transaction.show(fragment);
            }
        }
        // Runs the transaction synchronously, so the visible fragment and currentIndex already
        // agree when the method returns.
        transaction.commitNow();
        currentIndex = index;
    }
}
