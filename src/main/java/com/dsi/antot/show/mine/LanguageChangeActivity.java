/*
 * Lists the languages a user can pick and asks for confirmation before one is applied. initData
 * sets up a single-column RecyclerView with a LanguageChangeAdapter and an item-child click
 * listener. initView builds fifteen LanguageBean entries from string resources and hands them to
 * the adapter, so the adapter must already exist when initView runs. Tapping an item opens a
 * dialog whose confirm button passes the chosen bean to LanguageSelectListener and whose cancel
 * button gets a CancelClickListener.
 */
package com.dsi.antot.show.mine;

import util.ViewUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dsi.antot.show.R;
import com.dsi.antot.show.adapter.LanguageChangeAdapter;
import com.dsi.antot.show.entity.LanguageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import animation.AnimationFactory;

import app.base.BaseActivity;

import ui.binding.FrameRecyclerBinding;

import localshow.CancelClickListener;
import app.mine.LanguageSelectListener;

import app.ui.DialogHelper;

/**
 * 切换指定的语言
 * */
public class LanguageChangeActivity extends BaseActivity {

    /**
     * Created in initData and filled in initView, so it is null until initData has run.
     */
    public LanguageChangeAdapter languageAdapter;

    @Override
    public final void onPreCreate() {
        // Clears decorHelperEnabled for this screen; SoftManagerActivity shows that this flag
        // decides whether the decorHelper loading, empty and content views are switched.
        decorHelperEnabled = false;
    }

    @Override
    public final void initView() {
        //加载可选的语言列表
        List<LanguageBean> lanList = new ArrayList<>();
        // Keys 1 to 15 become the LanguageBean ids that identify each choice. The list is filled
        // in the HashMap's iteration order, not in the order of the put calls.
        Map<Integer,String> lanMap = new HashMap<>();
        lanMap.put(1,getString(R.string.setting_follower_system));
        lanMap.put(2,getString(R.string.setting_language_english));
        lanMap.put(3,getString(R.string.setting_simplified_chinese));
        lanMap.put(4,getString(R.string.setting_traditional_chinese));
        lanMap.put(5,getString(R.string.setting_language_thailan));
        lanMap.put(6,getString(R.string.setting_language_vietnam));
        lanMap.put(7,getString(R.string.setting_language_japan));
        lanMap.put(8,getString(R.string.setting_language_korea));
        lanMap.put(9,getString(R.string.setting_language_germany));
        lanMap.put(10,getString(R.string.setting_language_russian));
        lanMap.put(11,getString(R.string.setting_language_french));
        lanMap.put(12,getString(R.string.setting_language_portugal));//葡萄牙
        lanMap.put(13,getString(R.string.setting_language_india));
        lanMap.put(14,getString(R.string.setting_language_indonesia));
        lanMap.put(15,getString(R.string.setting_language_spain));
        for(Map.Entry<Integer,String> entry: lanMap.entrySet()){
            lanList.add(new LanguageBean(entry.getKey(), entry.getValue()));
        }
        // Replaces whatever data the adapter held with the full list of choices.
        languageAdapter.setNewData(lanList);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.langguage_change));
        ((FrameRecyclerBinding)binding).recyclerView.setLayoutManager(new GridLayoutManager(hostActivity,1));
        // hostActivity serves as the context for both the adapter and the dialog size conversion.
        languageAdapter = new LanguageChangeAdapter(hostActivity);
        languageAdapter.openLoadAnimation(new AnimationFactory(12));
        ((FrameRecyclerBinding)binding).recyclerView.setAdapter(languageAdapter);
        languageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only taps on the item_language child view open the dialog; other child ids are
                // ignored.
                if (id == R.id.item_language){
                    // position indexes the adapter's current data, which is the list set in
                    // initView.
                    LanguageBean languageBean = (LanguageBean) adapter.getData().get(position);
                    // The dialog helper receives 160 dp converted to pixels.
                    final Dialog mDialog = DialogHelper.showDialog(LanguageChangeActivity.this,
                            R.layout.dialog_change_language,
                            ViewUtils.dpToPx(hostActivity,160.0F));
                    TextView contentv = mDialog.findViewById(R.id.tv_content);
                    TextView cancelv = mDialog.findViewById(R.id.tv_cancel);
                    TextView confirmv = mDialog.findViewById(R.id.tv_confirm);
                    cancelv.setOnClickListener(new CancelClickListener(mDialog));
                    // The tapped bean is handed over directly, so the confirm action does not need
                    // to look up the position again.
                    confirmv.setOnClickListener(new LanguageSelectListener(LanguageChangeActivity.this,mDialog,languageBean));
                }
            }
        });
    }


    @Override
    public final ViewBinding createBinding() {
        // Only rv_language is required; if it is absent, the exception names it.
        View view = getLayoutInflater().inflate(R.layout.activity_change_language, null, false);
        RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(R.id.rv_language, view);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.rv_language);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new FrameRecyclerBinding((FrameLayout) view, recyclerView);
    }

}
