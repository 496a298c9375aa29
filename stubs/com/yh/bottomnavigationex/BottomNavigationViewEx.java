// Stand-in for BottomNavigationViewEx of io.github.clistery:bottomnavigationex-ex and bottomnavigationex-140 (not
// served here): only the members this app calls, built on material 1.4.0's public BottomNavigationView API.
package com.yh.bottomnavigationex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarMenuView;

/** A BottomNavigationView that reports selections by tab position and exposes its item views. */
public class BottomNavigationViewEx extends BottomNavigationView {
    // Named in full: the inherited NavigationBarView.OnItemSelectedListener would hide an import.
    private navigation.OnItemSelectedListener menuListener;
    private int savedActiveTextAppearance;

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemSelectedListener(item -> {
            if (menuListener != null) {
                menuListener.onNavigationItemSelected(positionOf(item), item);
            }
            return true;
        });
    }

    private int positionOf(MenuItem item) {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** Selects the item at this position; the menu listener is told as for a tap. */
    public BottomNavigationViewEx setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
        return this;
    }

    public BottomNavigationViewEx setMenuListener(navigation.OnItemSelectedListener listener) {
        menuListener = listener;
        return this;
    }

    public BottomNavigationViewEx enableLabelVisibility(boolean enable) {
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_LABELED : LABEL_VISIBILITY_UNLABELED);
        return this;
    }

    public BottomNavigationViewEx setTextVisibility(boolean visible) {
        setLabelVisibilityMode(visible ? LABEL_VISIBILITY_LABELED : LABEL_VISIBILITY_UNLABELED);
        return this;
    }

    public BottomNavigationViewEx enableItemHorizontalTranslation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /**
     * The selection animation scales the label from the inactive to the active text appearance; giving both the
     * same appearance leaves nothing to animate. Enabling again restores the active appearance.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        if (enable) {
            if (savedActiveTextAppearance != 0) {
                setItemTextAppearanceActive(savedActiveTextAppearance);
                savedActiveTextAppearance = 0;
            }
        } else if (savedActiveTextAppearance == 0 && getItemTextAppearanceInactive() != 0) {
            savedActiveTextAppearance = getItemTextAppearanceActive();
            setItemTextAppearanceActive(getItemTextAppearanceInactive());
        }
        return this;
    }

    /** The item views, in menu order. */
    public BottomNavigationItemView[] getAllBNItemView() {
        Menu menu = getMenu();
        NavigationBarMenuView menuView = (NavigationBarMenuView) getMenuView();
        BottomNavigationItemView[] views = new BottomNavigationItemView[menu.size()];
        for (int i = 0; i < views.length; i++) {
            views[i] = (BottomNavigationItemView) menuView.findItemView(menu.getItem(i).getItemId());
        }
        return views;
    }
}
