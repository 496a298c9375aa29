/*
 * Lists LanguageBean rows and marks the one whose type matches the stored "locale_config" value
 * with a checked icon. The value and both icons are read once in the constructor, so a stored
 * change shows only in a new adapter.
 */
package com.dsi.antot.show.adapter;

import app.ui.KvStore;
import app.ui.LocaleManager;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.base.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dsi.antot.show.R;
import com.dsi.antot.show.entity.LanguageBean;

import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class LanguageChangeAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder>{

    public final int currentLanguage;

    public final Drawable checkedIcon;

    public final Drawable uncheckedIcon;

    public LanguageChangeAdapter(BaseActivity context) {
        super(R.layout.rv_item_language);
        //读取当前语言配置，默认为1
        LocaleManager localeManager = LocaleManager.getInstance();
        // A missing "locale_config" key reads as 1.
        int language = KvStore.getInstance().store.decodeInt("locale_config", 1);
        Iterator<Map.Entry<Integer, Locale>> iterator = localeManager.localeMap.entrySet().iterator();
        while (iterator.hasNext() && language != iterator.next().getKey().intValue()) {
        }
        // Final for the adapter's lifetime; each row compares its languageType with it in convert.
        currentLanguage = language;
        // Both drawables are loaded once and shared by every row.
        checkedIcon = ContextCompat.getDrawable(context, R.drawable.ic_local_checked);
        uncheckedIcon = ContextCompat.getDrawable(context, R.drawable.ic_local_unchecked);
    }

    @Override
    public final void convert(BaseViewHolder helper, LanguageBean item) {
        // Taps on item_language are reported through the child-click callback.
        helper.addOnClickListener(R.id.item_language);
        AppCompatImageView languageCheck = helper.getView(R.id.iv_check);
        AppCompatTextView languageName = helper.getView(R.id.tv_language_name);
        languageName.setText(item.getLanguageName());
        //当前使用的语言显示选中图标，其余显示未选中图标
        if (currentLanguage ==item.getLanguageType())
        {
            languageCheck.setImageDrawable(checkedIcon);
        } else {
            languageCheck.setImageDrawable(uncheckedIcon);
        }
    }
}
