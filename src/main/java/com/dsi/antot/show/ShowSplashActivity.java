/*
 * Splash screen: a returning user is forwarded to MainActivityOne by a short timer, and a
 * first-time user is shown a start area. In that area the privacy box must be ticked before Start
 * opens a confirmation dialog whose buttons are handled by SplashStartListener and
 * SplashDismissListener. The timer and the dialog are fields so onDestroy can cancel and dismiss
 * them.
 */
package com.dsi.antot.show;

import app.base.BaseActivity;
import app.flow.SplashDismissListener;
import app.flow.SplashStartListener;
import app.ui.BaseCompletableSubscriber;
import app.ui.DialogHelper;
import app.ui.KvStore;
import util.ViewUtils;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.dsi.antot.show.home.MainActivityOne;
import com.dsi.antot.show.mine.UserPrivacyActivity;

import ui.binding.ActivitySplashBinding;

import androidx.viewbinding.ViewBinding;

public class ShowSplashActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Copied from the "app_start" flag in initData and polled by the timer in initView.
	 */
	public boolean isAppStart =  false;



	public Dialog dialog;
	public CountDownTimer countDownTimer;

	@Override
	public final void onPreCreate()
	{
		// Turns off the base activity's title bar, status bar placeholder and decor helper for
		// this full-screen layout.
		titleBarEnabled = false;
		statusBarPlaceholderEnabled = false;
		decorHelperEnabled = false;
	}


	@Override
	public void onClick(View view) {
		// Clicks that arrive before BaseCompletableSubscriber's interval has elapsed are dropped,
		// which debounces repeated taps.
		if (!BaseCompletableSubscriber.isIntervalElapsed())
		{
			return;
		}
		int id = view.getId();
		if (id == R.id.tv_xy) {
			startActivity(new Intent(hostActivity, UserPrivacyActivity.class));
		} else if (id == R.id.iv_check) {
			// Each tap on the check image flips the flag and swaps the icon, so the icon always
			// shows the current flag value.
			if (isPrivacyChecked) {
				isPrivacyChecked = false;
				((ActivitySplashBinding) binding).ivCheck.setImageResource(R.drawable.ic_privacy_policy_unchecked);
			} else {
				isPrivacyChecked = true;
				((ActivitySplashBinding) binding).ivCheck.setImageResource(R.drawable.ic_privacy_policy_checked);
			}
		}
	}

	public boolean isPrivacyChecked = false;
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// A non-root instance started with the launcher category and main action finishes at once;
		// super.onCreate still runs afterwards, as the base class expects.
		if (!isTaskRoot())
		{
			Intent mainIntent = getIntent();
			if (mainIntent != null)
			{
				String action = mainIntent.getAction();
				if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action)
				{
					finish();
				}
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onDestroy()
	{
		// Both are released and nulled here so neither outlives the activity.
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}

	@Override
	public final void initView()
	{
		// 每100ms检查一次，已启动过则跳转首页
		countDownTimer = new CountDownTimer(800, 100)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				// hasNavigated makes the jump happen once, even if more ticks arrive before
				// finish() takes effect.
				if (isAppStart && !hasNavigated)
				{
					hasNavigated = true;
					startActivity(new Intent(hostActivity, MainActivityOne.class));
					finish();
				}
			}
			@Override
			public void onFinish()
			{
			}
		};
		countDownTimer.start();
	}

	@Override
	public final void initData(Bundle savedInstanceState)
	{
		// A missing key reads as false, so a fresh install shows the start area (llStart).
		isAppStart = KvStore.getInstance().store.decodeBool("app_start");
		if(!isAppStart) {

			((ActivitySplashBinding) binding).llStart.setVisibility(View.VISIBLE);
		}
		((ActivitySplashBinding) binding).tvXy.setOnClickListener(this);

		((ActivitySplashBinding) binding).tvStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!BaseCompletableSubscriber.isIntervalElapsed())
				{
					return;
				}
				// Start is refused with a toast until the privacy box is ticked.
				if (!isPrivacyChecked) {
					Toast.makeText(hostActivity, R.string.checked_read_privacy, Toast.LENGTH_SHORT).show();
					return;
				}
				// The dialog is inflated and wired on the first tap only, then reused; later taps
				// just call show().
				if (dialog == null) {
					dialog = DialogHelper.showDialog(ShowSplashActivity.this, R.layout.splash_tip_install_app_dialog, 0.0f);
					TextView tv_ok = dialog.findViewById(R.id.tv_ok);
					TextView tv_refuse = dialog.findViewById(R.id.tv_refuse);
					TextView dialog_tx = dialog.findViewById(R.id.actv_premission_content);
					// Lets long permission text scroll inside its TextView.
					dialog_tx.setMovementMethod(ScrollingMovementMethod.getInstance());
					tv_ok.setOnClickListener(new SplashStartListener(ShowSplashActivity.this));
					tv_refuse.setOnClickListener(new SplashDismissListener(ShowSplashActivity.this));
				}
				dialog.show();
			}
		});

		((ActivitySplashBinding) binding).ivCheck.setOnClickListener(this);
	}

	@Override
	public final ViewBinding createBinding()
	{
		// Manual view binding. The id variable tracks the view currently being looked up, so the
		// exception names the first one missing. For example, if iv_check is found but ll_start is
		// not, the message names ll_start.
		View view = layoutInflater.inflate(R.layout.activity_splash, null, false);
		int id = R.id.iv_check;
		ImageView ivCheck = (ImageView) ViewUtils.findChildViewById(R.id.iv_check, view);
		if (ivCheck != null)
		{
			id = R.id.ll_start;
			LinearLayout llStart = (LinearLayout) ViewUtils.findChildViewById(R.id.ll_start, view);
			if (llStart != null)
			{
				id = R.id.tv_start;
				TextView tvStart = (TextView) ViewUtils.findChildViewById(R.id.tv_start, view);
				if (tvStart != null)
				{
					id = R.id.tv_xy;
					AppCompatTextView tvXy = (AppCompatTextView) ViewUtils.findChildViewById(R.id.tv_xy, view);
					if (tvXy != null)
					{
						return new ActivitySplashBinding((FrameLayout) view, ivCheck, llStart, tvStart, tvXy);
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}


	/**
	 * Set by the timer's first navigation and never cleared.
	 */
	public boolean hasNavigated = false;
}
