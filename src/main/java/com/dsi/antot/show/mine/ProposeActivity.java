/*
 * Shows the feedback screen: createBinding requires an address field, a suggestion text field and
 * a commit text view in activity_propose, and initData sets the title and attaches
 * ActionClickListener(0, this) to the binding's label view.
 */
package com.dsi.antot.show.mine;

import util.ViewUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.dsi.antot.show.R;

import app.base.BaseActivity;

import ui.binding.EditTextBinding;

import app.mine.ActionClickListener;

/**
 * 发表意见
 * */
public class ProposeActivity extends BaseActivity {

    @Override
    public final void onPreCreate() {
        // Clears decorHelperEnabled for this screen, as LanguageChangeActivity does.
        decorHelperEnabled = false;
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.me_feed_back));
        ((EditTextBinding)binding).label.setOnClickListener(new ActionClickListener(0,this));
    }


    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_propose, null, false);
        // id follows the view being checked. For example, if et_address and et_suggestion_content
        // exist but tv_commit_info does not, the exception names tv_commit_info. The root is cast
        // to FrameLayout, so the layout's root must be one.
        int id = R.id.et_address;
        AppCompatEditText addressText = (AppCompatEditText) ViewUtils.findChildViewById(R.id.et_address, view);
        if (addressText != null) {
            id = R.id.et_suggestion_content;
            AppCompatEditText contentText = (AppCompatEditText) ViewUtils.findChildViewById(R.id.et_suggestion_content, view);
            if (contentText != null) {
                id = R.id.tv_commit_info;
                TextView commitView = (TextView) ViewUtils.findChildViewById(R.id.tv_commit_info, view);
                if (commitView != null) {
                    return new EditTextBinding((FrameLayout) view, addressText, contentText, commitView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
