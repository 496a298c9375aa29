/*
 * Shows the about screen: createBinding inflates activity_about_me and checks that both the image
 * and the version text view exist, then initData sets the title and writes the version label into
 * the text view.
 */
package com.dsi.antot.show.mine;

import util.ViewUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dsi.antot.show.R;

import app.base.BaseActivity;

import ui.binding.FrameTextBinding;
import androidx.viewbinding.ViewBinding;

/** 关于软件的界面 */
public class AboutMineActivity extends BaseActivity {

    @Override
    public final void initView() {
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        //设置标题
        setTitleText(getString(R.string.about_mine));
        //显示版本号
        String version = getString(R.string.current_app_version)+":V1.0.0";
        ((FrameTextBinding)binding).textView.setText(version);
    }
    //展示布局
    @Override
    public final ViewBinding createBinding() {
        // The image view is only checked for presence; the binding keeps just the root and the
        // version text. id follows the view being checked, so the exception names whichever view
        // is missing first.
        View view = layoutInflater.inflate(R.layout.activity_about_me, null, false);
        int id = R.id.iv_ss;
        if ((ImageView) ViewUtils.findChildViewById(R.id.iv_ss, view) != null) {
            id = R.id.tv_version;
            TextView textView = (TextView) ViewUtils.findChildViewById(R.id.tv_version, view);
            if (textView != null) {
                return new FrameTextBinding((FrameLayout) view, textView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
