/*
 * Initializes MMKV storage and attaches a base context wrapped by LocaleManager before anything
 * else runs, and re-wraps the locale when the configuration changes. On creation it publishes
 * itself as the static instance and may create the global PermissionFlow.
 */
package com.dsi.antot.show;

import app.base.BaseApplication;
import globals.AppGlobals;
import app.flow.PermissionFlow;
import app.ui.LocaleManager;

import android.content.Context;
import android.content.res.Configuration;

import com.dsi.antot.show.receicer.CallStateListener;
import com.tencent.mmkv.MMKV;

/**
 * 应用入口业务类
 */
public class ShowOneApp extends BaseApplication
{
	public static ShowOneApp instance;

	public CallStateListener showReceiver;


	@Override
	public final void attachBaseContext(Context base)
	{
		MMKV.initialize(base);
		super.attachBaseContext(LocaleManager.getInstance().wrapContext(base));
	}



	/**
	 * 系统语言发生改变，回调Context
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		LocaleManager.getInstance().wrapContext(this);
	}

	@Override
	public final void onCreate()
	{
		super.onCreate();
		instance = this;
		getPackageName();
		// The global PermissionFlow is created with argument 0 only when the package name equals
		// this literal.
		if ("com.dsi.antot.show".equals(getPackageName()))
		{
			AppGlobals.permissionFlow = new PermissionFlow(0);
		}
	}

}
