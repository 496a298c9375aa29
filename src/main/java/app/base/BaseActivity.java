/*
 * Builds each screen's window content from one shared vertical root layout. attachBaseContext
 * wraps the context through LocaleManager and DialogContextWrapper, records this activity as host
 * and root, and calls onPreCreate before onCreate so a subclass can change the non-final enable
 * flags. onCreate then sets up ImmersionBar and stacks an optional status bar filler, an optional
 * title bar and the subclass's binding, in that order, before calling initData and initView.
 * Clicks on the title bar's back and right areas go through NavClickListener to finish() or
 * onRightClick().
 */
package app.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dsi.antot.show.R;
import com.gyf.immersionbar.ImmersionBar;

import globals.AppGlobals;
import decor.StatusBarOwner;

import display.StatusBarMetrics;

import app.ui.DialogContextWrapper;
import app.ui.LocaleManager;
import ui.binding.ActivityBaseBinding;
import ui.binding.LinearBinding;

import util.ViewUtils;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements StatusBarOwner {

    /**
     * The subclass's content binding, returned by createBinding during onCreate; it is null until
     * then.
     */
    public T binding;
    // 状态栏适配
    public ImmersionBar immersionBar;
    /**
     * Blank view sized to the status bar height and tinted with statusBarColorRes; it stays null
     * when the placeholder is disabled.
     */
    public View statusBarPlaceholder;
    /**
     * Set only when decorHelperEnabled is true; its decorView, built around the content root, is
     * added to the layout in place of the bare content root.
     */
    public AppGlobals decorHelper;
    public LinearBinding rootBinding;
    public ActivityBaseBinding titleBarBinding;
    public LayoutInflater layoutInflater;
    /**
     * Both point at this activity once attachBaseContext runs, so they are already set in
     * onPreCreate; onCreate reads them for colors and status bar metrics.
     */
    public BaseActivity hostActivity;
    public BaseActivity rootActivity;

    /**
     * Passed to ImmersionBar as the dark-font flag, so status bar icons are drawn dark.
     */
    public final boolean statusBarFitEnabled = true;

    public final int statusBarColorRes = R.color.white;

    public final int titleBarColorRes = R.color.white;
    /**
     * These three flags are read only once, in onCreate; set them in onPreCreate or earlier,
     * because later changes have no effect on the layout.
     */
    public boolean statusBarPlaceholderEnabled = true;
    public boolean titleBarEnabled = true;
    public boolean decorHelperEnabled = true;
    /**
     * Both values are -1, which is MATCH_PARENT, so the content fills the rest of the root layout
     * below the bars.
     */
    public final LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(-1, -1);

    @Override
    public void initImmersion() {}

    @Override
    public final void attachBaseContext(Context newBase) {
        LocaleManager localeManager = LocaleManager.getInstance();
        Context base = newBase;
        try {
            Context localized = localeManager.wrapContext(newBase);
            Configuration configuration = localized.getResources().getConfiguration();
            base = new DialogContextWrapper(localized, configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.attachBaseContext(base);
        // Assigned after super.attachBaseContext and before onPreCreate, so the hook can already
        // use them.
        hostActivity = this;
        rootActivity = this;
        onPreCreate();
    }
    /**
     * Hook called from attachBaseContext, before onCreate and before any view exists; empty by
     * default.
     */
    public void onPreCreate() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Assigned before createBinding is called, so a subclass can inflate its binding with it.
        layoutInflater = getLayoutInflater();
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(hostActivity, R.color.color_eeeeee));
        // The null check means a subclass that created immersionBar earlier, for example in
        // onPreCreate, keeps its own setup.
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(statusBarFitEnabled);
            immersionBar.init();
        }
        // Inflated without a parent; the root must be a LinearLayoutCompat or the cast below
        // fails, and every later view is appended to it in order.
        View baseView = layoutInflater.inflate(R.layout.activity_base, null, false);
        if (baseView == null) {
            throw new NullPointerException("rootView");
        }
        rootBinding = new LinearBinding((LinearLayoutCompat) baseView);
        binding = createBinding();
        int statusBarColorResId = statusBarColorRes;
        // Needs both a non-zero color resource and the flag; a zero color resource means no
        // placeholder.
        if (statusBarColorResId != 0 && statusBarPlaceholderEnabled) {
            statusBarPlaceholder = new View(this);
            BaseActivity hostActivity = this.rootActivity;
            // Height comes from the root activity's status bar metrics and overwrites the
            // WRAP_CONTENT height set just before.
            StatusBarMetrics statusBarMetrics = new StatusBarMetrics(hostActivity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
            layoutParams.height = statusBarMetrics.statusBarHeight;
            statusBarPlaceholder.setLayoutParams(layoutParams);
            statusBarPlaceholder.setBackgroundColor(ContextCompat.getColor(this, statusBarColorResId));
            rootBinding.linearLayout.addView(statusBarPlaceholder);
        }
        // Binds the title bar; a missing child view fails with its resource name
        titleBar:
        if (titleBarEnabled) {
            // Each lookup first stores its ID in missingId, so the first null lookup falls through
            // to the throw naming that ID; for example, a layout lacking actv_center_title reports
            // that resource name. The back icon and back text are only checked, not kept.
            View titleBarView = layoutInflater.inflate(R.layout.comment_title_bar, null, false);
            int missingId = R.id.aciv_back;
            if (ViewUtils.findChildViewById(R.id.aciv_back, titleBarView) != null) {
                missingId = R.id.aciv_right_iv;
                AppCompatImageView rightIcon = (AppCompatImageView) ViewUtils.findChildViewById(R.id.aciv_right_iv, titleBarView);
                if (rightIcon != null) {
                    missingId = R.id.actv_back;
                    if (ViewUtils.findChildViewById(R.id.actv_back, titleBarView) != null) {
                        missingId = R.id.actv_center_title;
                        AppCompatTextView centerTitle = (AppCompatTextView) ViewUtils.findChildViewById(R.id.actv_center_title, titleBarView);
                        if (centerTitle != null) {
                            missingId = R.id.actv_right_text;
                            AppCompatTextView rightText = (AppCompatTextView) ViewUtils.findChildViewById(R.id.actv_right_text, titleBarView);
                            if (rightText != null) {
                                missingId = R.id.llc_back;
                                LinearLayoutCompat backLayout = (LinearLayoutCompat) ViewUtils.findChildViewById(R.id.llc_back, titleBarView);
                                if (backLayout != null) {
                                    missingId = R.id.llc_right;
                                    LinearLayoutCompat rightLayout = (LinearLayoutCompat) ViewUtils.findChildViewById(R.id.llc_right, titleBarView);
                                    if (rightLayout != null) {
                                        titleBarBinding = new ActivityBaseBinding((RelativeLayout) titleBarView, rightIcon, centerTitle, rightText, backLayout, rightLayout);
                                        // The bar is tinted with titleBarColorRes, and its height
                                        // is fixed at 48dp converted to pixels for this screen.
                                        titleBarView.setBackgroundColor(ContextCompat.getColor(hostActivity, titleBarColorRes));
                                        // Action 0 finishes the activity, and action 1 calls
                                        // onRightClick.
                                        titleBarBinding.backLayout.setOnClickListener(new NavClickListener(this, 0));
                                        titleBarBinding.rightLayout.setOnClickListener(new NavClickListener(this, 1));
                                        rootBinding.linearLayout.addView(titleBarBinding.root, new LinearLayout.LayoutParams(-1, ViewUtils.dpToPx(hostActivity, 48.0F)));
                                        // Leaves the labeled block on success, so the throw below
                                        // runs only when a required view is missing.
                                        break titleBar;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(titleBarView.getResources().getResourceName(missingId)));
        }
        // Either branch adds the content as the last child of the root and sets the root as the
        // window content with full-size params.
        final boolean decorHelperEnabled = this.decorHelperEnabled;
        LinearLayout.LayoutParams params = contentLayoutParams;
        if (decorHelperEnabled) {
            // The wrapper receives the content root and this activity, and its decorView takes the
            // content's place in the root.
            decorHelper = new AppGlobals(binding.getRoot(), this);
            rootBinding.linearLayout.addView(decorHelper.decorView, params);
            setContentView(rootBinding.linearLayout, params);
        } else {
            rootBinding.linearLayout.addView(binding.getRoot(), new LinearLayout.LayoutParams(-1, -1));
            setContentView(rootBinding.linearLayout, params);
        }
        // Runs after setContentView, so all bound views are attached by the time initData and
        // initView are called; savedInstanceState is null on a first launch.
        initData(savedInstanceState);
        initView();
    }

    public abstract void initData(Bundle bundle);

    public abstract void initView();

    public abstract T createBinding();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by the right title bar area's click listener; empty by default.
     */
    public void onRightClick(){

    }

    /**
     * Does nothing when titleBarEnabled was false, because titleBarBinding is then never set.
     */
    public final void setTitleText(String rightText) {

        ActivityBaseBinding titleBar = titleBarBinding;
        if (titleBar != null) {
            titleBar.titleText.setText(rightText);
        }
    }


}
