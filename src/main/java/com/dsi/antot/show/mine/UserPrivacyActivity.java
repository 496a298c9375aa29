/*
 * Shows the privacy policy: createBinding requires a WebView with the id web in
 * activity_user_privacy, initView loads the policy page from a fixed web address into it, and
 * initData sets the title.
 */
package com.dsi.antot.show.mine;

import util.ViewUtils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dsi.antot.show.R;

import app.base.BaseActivity;

import ui.binding.WebBinding;
import androidx.viewbinding.ViewBinding;

/** 隐私政策界面 */
public class UserPrivacyActivity extends BaseActivity {

    @Override
    public final void initView() {
        ((WebBinding)binding).webView.loadUrl("https://terms.example/appStatic/privacy/terms.html");
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        //设置标题
        setTitleText(getString(R.string.privacy_policy));
    }
    //展示布局
    @Override
    public final ViewBinding createBinding() {
        View view = layoutInflater.inflate(R.layout.activity_user_privacy, null, false);
        // This WebView is the only required view; if it is missing, the exception names web. The
        // root is cast to FrameLayout, so the layout's root must be one.
        WebView webView = (WebView) ViewUtils.findChildViewById(R.id.web, view);
        if (webView == null) {
            String resourceName = view.getResources().getResourceName(R.id.web);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new WebBinding((FrameLayout) view, webView);
    }

}
