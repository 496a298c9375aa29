/*
 * Hosts the main screen: a title bar plus a bottom navigation bar over a fragment container that
 * shows three tab fragments. createBinding builds the view binding from activity_main. initData
 * sets the title, hides the back control and calls initTabs, which registers the tabs with a
 * TabManager, shows either the saved tab or the first one, and attaches long-click and selection
 * listeners to the navigation items. The TabManager's currentIndex is shared state:
 * onSaveInstanceState writes it under "index", initTabs reads it back, and onDestroy resets it.
 * The title bar's right button toggles an edit mode that is published through modeState.
 */
package com.dsi.antot.show.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import com.dsi.antot.show.R;
import com.dsi.antot.show.entity.TabEntity;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.yh.bottomnavigationex.BottomNavigationViewEx;

import app.base.BaseActivity;

import ui.binding.ActivityBaseBinding;
import ui.binding.NavigationBinding;

import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBinding;

import util.ViewUtils;

import app.home.HomeFragment;
import app.home.MainMenuItemListener;

import localshow.LocalShowFragment;

import app.mine.MineFragment;

import tab.TabLongClickListener;
import tab.TabManager;

/**
 * 主界面
 * */
public class MainActivityOne extends BaseActivity  {

    //主界面底部栏展示
    public TabManager tabManager;
    /**
     * Only 0 and 1 are used; onRightClick flips between them and copies the new value into
     * modeState.
     */
    public int editMode = 0;//0 不可编辑 1 编辑
    /**
     * Receives editMode after every toggle; MutableLiveData.setValue must be called on the main
     * thread, which is where the click callback runs.
     */
    public final MutableLiveData<Integer> modeState = new MutableLiveData<>();

    @Override
    public final void onPreCreate() {
    }

    @Override
    public final void initImmersion() {
    }

    @Override
    public final void onRightClick() {
        //显示编辑模式
        if (editMode == 0) {
            // Turning edit mode on shows the cancel label on the right button, and turning it off
            // shows the modify label again.
            switchToEditMode(true);
            editMode = 1;
        } else {
            switchToEditMode(false);
            editMode = 0;
        }
        // Set after editMode has been updated, so modeState always carries the same value as the
        // field.
        modeState.setValue(editMode);
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData(final Bundle savedInstanceState) {
        setTitleText(getString(R.string.home_title));
        // This is the root screen, so the back control is hidden.
        titleBarBinding.backLayout.setVisibility(View.GONE);
        //展示主界面，加载页面
        initTabs(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        //退出软件，清空数据
        tabManager.tabs.clear();
        // -1 marks that no tab is current, and the tab list has just been emptied, so the manager
        // holds nothing after the activity is destroyed.
        tabManager.currentIndex = -1;

    }

    @Override
    public final ViewBinding createBinding() {
        // Each required view is looked up in turn, and id follows the view being checked, so the
        // exception names the first missing one: with fl_container present but main_tab absent,
        // the message names main_tab.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int id = R.id.fl_container;
        if ((FragmentContainerView) ViewUtils.findChildViewById(R.id.fl_container, view) != null) {
            id = R.id.main_tab;
            BottomNavigationViewEx navigationView = (BottomNavigationViewEx) ViewUtils.findChildViewById(R.id.main_tab, view);
            if (navigationView != null) {
                return new NavigationBinding((LinearLayoutCompat) view, navigationView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // initTabs reads this back under the same key and falls back to 0 when the key is absent.
        outState.putInt("index", tabManager.currentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * 切换编辑模式
     * */
    private void switchToEditMode(boolean editable){
        String tip;
        if (editable) {
            tip = getString(R.string.cancel);
        }else {
            tip = getString(R.string.local_modify);
        }
        ActivityBaseBinding baseTitleBar = titleBarBinding;
        if (baseTitleBar != null) {
            baseTitleBar.rightLayout.setVisibility(View.VISIBLE);
            baseTitleBar.rightText.setVisibility(View.VISIBLE);
            baseTitleBar.rightText.setText(tip);
        }
    }

    //初始化主界面
    private void initTabs(Bundle savedInstanceState) {
        //默认添加：
        tabManager = new TabManager();
        // Order matters: a tab's list index is the same number passed to switchTo and
        // setCurrentItem, so home is 0, local show is 1 and mine is 2.
        tabManager.tabs.add(new TabEntity(HomeFragment.class,"HomeFragment_Tag_Key"));
        tabManager.tabs.add(new TabEntity(LocalShowFragment.class,"LocalFragment_Tag_Key"));
        tabManager.tabs.add(new TabEntity(MineFragment.class,"MeFragment_Tag_Key"));
        //底部的布局选项
        BottomNavigationViewEx navigationView = ((NavigationBinding)binding).navigationView;
        // switchTo places the tab fragments into this container.
        tabManager.containerId = R.id.fl_container;
        //恢复页面，显示上次的保留状态
        if (savedInstanceState!=null) {
            //获取恢复的页面
            tabManager.currentIndex = savedInstanceState.getInt("index", 0);
            Log.e("savedInstanceState",""+tabManager.currentIndex);
            //跳转至恢复的界面
            tabManager.switchTo(this, tabManager.currentIndex, getSupportFragmentManager(), true);
            //强制自动显示对应的图标
            navigationView.setCurrentItem(tabManager.currentIndex);
        } else {
            //默认第一个Fragment
            tabManager.switchTo(this, 0, getSupportFragmentManager(), false);
            //初始化Fragment
            navigationView.setCurrentItem(0);
        }
        //隐藏文字
        navigationView.enableLabelVisibility(false);
        navigationView.enableAnimation(false);
        navigationView.enableItemHorizontalTranslation(false);
        navigationView.setTextVisibility(false);
        //实现底部的长按点击事件监听
        BottomNavigationItemView[] bottomNavItemViews =  navigationView.getAllBNItemView();
        for (BottomNavigationItemView bottomNavItemView : bottomNavItemViews){
            // Each navigation item view gets its own listener instance.
            bottomNavItemView.setOnLongClickListener(new TabLongClickListener());
        }
        //绑定切换监听
        navigationView.setMenuListener(new MainMenuItemListener(this));
        // The restored tab was selected before the listener was set: select it again for its title bar.
        if (savedInstanceState != null) {
            navigationView.setCurrentItem(tabManager.currentIndex);
        }

    }


}
