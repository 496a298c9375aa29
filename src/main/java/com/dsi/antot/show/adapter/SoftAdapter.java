/*
 * Binds InstallAppBean items into item_apps rows with icon, name, version, formatted size and a
 * check image. The activity is kept as a Context for string formatting, and taps on the row root
 * go through the child-click callback.
 */
package com.dsi.antot.show.adapter;

import util.ViewUtils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dsi.antot.show.R;
import com.dsi.antot.show.entity.InstallAppBean;

public class SoftAdapter extends BaseQuickAdapter<InstallAppBean, BaseViewHolder>{

    public final Context context;
    public int selectPosition = -1;

    public SoftAdapter(BaseActivity activity) {

        super(R.layout.item_apps);

        context = activity;
    }

    @Override
    public final void convert(BaseViewHolder helper, InstallAppBean item) {
        ImageView softImg =  helper.getView(R.id.iv_app_image);
        TextView softTitle = helper.getView(R.id.tv_app_name);
        TextView softVersion = helper.getView(R.id.tv_app_version);
        ImageView checkBox = helper.getView(R.id.cb_select_memory);
        TextView softSize = helper.getView(R.id.tv_app_size);

        helper.addOnClickListener(R.id.item_root);

        softImg.setImageDrawable(item.getDrawable());
        softTitle.setText(item.getName());
        // Inserts the version name into the soft_version format string.
        softVersion.setText(String.format(context.getResources().getString(R.string.soft_version), item.getVersionName()));
        // ViewUtils.formatSize turns the raw size value into display text.
        softSize.setText(ViewUtils.formatSize(item.getAppSize()));

        // Row check state comes only from the bean, so toggling it means updating the bean and
        // rebinding.
        if (item.isCheck()) {
            checkBox.setImageResource(R.drawable.ic_local_checked);
        } else {
            checkBox.setImageResource(R.drawable.ic_local_unchecked);
        }

    }
}
