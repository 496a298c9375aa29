/*
 * Lists installed user apps and lets the user select one and uninstall it. initView scans packages
 * on an RxJava io thread, drops this app, system apps and packages whose names contain certain
 * words, and delivers the list on the main thread either to SoftAdapter or to an empty state.
 * initData builds the list, the single-selection logic tracked by SoftAdapter.selectPosition, and
 * the uninstall button, which opens a confirmation dialog handled by UninstallConfirmListener.
 * When the screen resumes with awaitingUninstall set, onResume checks whether uninstallPackage is
 * still installed and removes the row at position once it is gone.
 */
package com.dsi.antot.show.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dsi.antot.show.R;
import com.dsi.antot.show.ShowOneApp;
import com.dsi.antot.show.adapter.SoftAdapter;
import com.dsi.antot.show.entity.InstallAppBean;
import com.dylanc.loadingstateview.ViewType;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import animation.AnimationFactory;

import app.base.BaseActivity;

import ui.binding.RelativeListBinding;

import localshow.CancelClickListener;
import app.mine.UninstallConfirmListener;

import delegates.EmptyDelegate;

import app.ui.DebouncedClickListener;
import app.ui.DialogHelper;
import util.ViewUtils;
import globals.AppGlobals;

/**
 * 软件管理
 * */
public class SoftManagerActivity extends BaseActivity {

    /**
     * Created in initData; the observer in initView fills it, so initData must have run before the
     * scan result arrives.
     */
    public SoftAdapter softAdapter;
    /**
     * Row last tapped in the list; onResume removes this row once the pending package turns out to
     * be uninstalled.
     */
    public int position = 0;
    /**
     * Set in initView, and set again in onResume if it is still null.
     */
    public PackageManager packageManager;
    /**
     * An empty name means there is no pending uninstall, and onResume skips its check while it
     * stays empty.
     */
    public String uninstallPackage = "";//卸载的包名
    /**
     * onResume checks the package only while this is true, and clears it once the package is gone.
     */
    public boolean awaitingUninstall = false;

    @Override
    public final void initView() {
        // Obtained before subscribing, because the background subscribe body reads this field.
        packageManager = ShowOneApp.instance.getPackageManager();
        //查询全部app
        ObservableCreate<List<InstallAppBean>> observable = new ObservableCreate<>(new ObservableOnSubscribe<List<InstallAppBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<InstallAppBean>> e) {
                // Runs on an io thread (see subscribeOn), so nothing in this body touches views.
                List<InstallAppBean> installAppBeanList = new ArrayList<>();
                @SuppressLint("QueryPermissionsNeeded") List<PackageInfo> packages = packageManager.getInstalledPackages(0);
                for (PackageInfo packageInfo : packages) {
                    // Leaves this app out of its own list.
                    if (Objects.equals(packageInfo.packageName, ShowOneApp.instance.getPackageName())) {
                        continue;
                    }
                    InstallAppBean installAppBean = new InstallAppBean();
                    installAppBean.setPackageName(packageInfo.packageName);
                    Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
                    installAppBean.setDrawable(icon);
                    String name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    installAppBean.setName(name);
                    String versionName = packageInfo.versionName;
                    installAppBean.setVersionName(versionName);
                    long firstInstallTime = packageInfo.firstInstallTime;
                    // firstInstallTime is in milliseconds, so dividing by 1000 stores seconds:
                    // 1,700,000,000,000 becomes 1,700,000,000.
                    installAppBean.setAppTime(firstInstallTime / 1000);
                    String publicSourceDir = packageInfo.applicationInfo.sourceDir;
                    File file = new File(publicSourceDir);
                    // File.length gives the APK size in bytes, or 0 if the file cannot be read;
                    // the click handler treats 0 as no known size.
                    long appSize = file.length();
                    installAppBean.setAppSize(appSize);
                    int appflags = packageInfo.applicationInfo.flags;
                    boolean isSystemApp = false;
                    // FLAG_SYSTEM has the value 1, so masking with it yields exactly 1 when the
                    // flag is set and 0 otherwise.
                    if ((appflags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                        installAppBean.setSystemApp(true);
                        isSystemApp = true;
                    } else {
                        installAppBean.setSystemApp(false);
                    }
                    // Besides system apps, any package whose name contains one of these substrings
                    // is dropped; a user app with "android" in its package name is hidden too.
                    if (installAppBean.getPackageName().contains("android") || installAppBean.getPackageName().contains("pplication") || installAppBean.getPackageName().contains("plugin") || installAppBean.getPackageName().contains("flyme") || installAppBean.getPackageName().contains("vivo") || installAppBean.getPackageName().contains("oppo") || installAppBean.getPackageName().contains("huawei") || installAppBean.getPackageName().contains("miui") || isSystemApp) {
                        continue;
                    }
                    installAppBeanList.add(installAppBean);
                }
                // Emits the whole list once; onComplete is not signalled.
                e.onNext(installAppBeanList);
            }
        });
        Observer<List<InstallAppBean>> result = new Observer<List<InstallAppBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<InstallAppBean> installAppBeans) {
                //成功加载数据后
                if (installAppBeans.size() > 0) {
                    // The state views are switched only when decorHelperEnabled is true, but the
                    // adapter is filled either way.
                    if (decorHelperEnabled) {
                        decorHelper.showView(ViewType.CONTENT);
                    }
                    // 放入列表
                    softAdapter.setNewData(installAppBeans);
                } else {
                    if (decorHelperEnabled) {
                        decorHelper.showView(ViewType.EMPTY);
                    }
                    // 修改view
                    String text = getString(R.string.empty_software);
                    // The empty view's image and text are replaced even when decorHelperEnabled is
                    // false; the instanceof check skips a null delegate or one of another type.
                    AppGlobals.Delegate viewDelegate = decorHelper.getViewDelegate(ViewType.EMPTY);
                    if (viewDelegate instanceof EmptyDelegate) {
                        EmptyDelegate emptyViewState = (EmptyDelegate) viewDelegate;
                        emptyViewState.binding.ivEmpty.setImageResource(R.drawable.ic_favorite_empty);
                        emptyViewState.binding.tvEmpty.setText(text);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        //异步订阅
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.me_soft_manager));
        // Shows the loading state until the scan started in initView delivers its result.
        if (decorHelperEnabled) {
            //展示加载数据
            decorHelper.showView(ViewType.LOADING);
        }
        //设置adapter与画线
        softAdapter = new SoftAdapter(hostActivity);
        // Adds a vertical divider between rows, drawn with divider_v_1dp.
        DividerItemDecoration dividerItem = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        softAdapter.openLoadAnimation(new AnimationFactory(12));
        Drawable drawable = ContextCompat.getDrawable(hostActivity, R.drawable.divider_v_1dp);
        // Throws rather than adding a divider that has no drawable.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        dividerItem.setDrawable(drawable);
        ((RelativeListBinding) binding).recyclerView.addItemDecoration(dividerItem);
        ((RelativeListBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((RelativeListBinding) binding).recyclerView.setAdapter(softAdapter);
        softAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.item_root) {
                    // Stored so that onResume can remove this row after an uninstall.
                    SoftManagerActivity.this.position = position;
                    //切换选中项
                    int selected = softAdapter.selectPosition;
                    // Three cases. If another row was selected, it is unchecked, this one is
                    // checked and both are redrawn. If nothing was selected, this row is checked.
                    // If this row is already selected, nothing changes. For example, with row 2
                    // selected, a tap on row 5 unchecks 2 and checks 5, and a second tap on row 5
                    // leaves it checked.
                    if (selected != position && selected != -1) {
                        ((InstallAppBean) softAdapter.getData().get(softAdapter.selectPosition)).setCheck(false);
                        softAdapter.notifyItemChanged(softAdapter.selectPosition);
                        softAdapter.selectPosition = position;
                        ((InstallAppBean) softAdapter.getData().get(softAdapter.selectPosition)).setCheck(true);
                        softAdapter.notifyItemChanged(position);
                    } else if (selected == -1) {
                        softAdapter.selectPosition = position;
                        ((InstallAppBean) softAdapter.getData().get(softAdapter.selectPosition)).setCheck(true);
                        softAdapter.notifyItemChanged(position);
                    }
                    // Redraws the tapped row once more in every case, including a tap on the row
                    // that is already selected.
                    adapter.notifyItemChanged(position);
                    //通过具体的选择项，来确定按钮的显示
                    InstallAppBean bean;
                    // -1 in selectPosition means no row is selected.
                    if (softAdapter.selectPosition != -1) {
                        bean = (InstallAppBean) softAdapter.getData().get(softAdapter.selectPosition);
                    } else {
                        bean = null;
                    }
                    if (bean != null) {
                        // A size of 0, for example when the APK length could not be read, shows
                        // the plain uninstall label with no size in brackets.
                        if (bean.getAppSize() > 0) {
                            String size = ViewUtils.formatSize(bean.getAppSize());
                            String mcontent = getString(R.string.uninstall) + "(" + size + ")";
                            ((RelativeListBinding) binding).textView.setText(mcontent);
                        } else {
                            ((RelativeListBinding) binding).textView.setText(getString(R.string.uninstall));
                        }
                    }
                }
            }
        });
        //卸载应用
        ((RelativeListBinding) binding).textView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                InstallAppBean bean;
                if (softAdapter.selectPosition != -1) {
                    bean = (InstallAppBean) softAdapter.getData().get(softAdapter.selectPosition);
                } else {
                    bean = null;
                }
                // Stays empty when no app is selected, and in that case only a toast is shown.
                String packageName = "";
                if (bean != null) {
                    packageName = bean.getPackageName();
                    // Reuses the language dialog layout with its texts replaced; the helper
                    // receives 190 dp converted to pixels.
                    final Dialog mDialog = DialogHelper.showDialog(hostActivity, R.layout.dialog_change_language,
                            ViewUtils.dpToPx(hostActivity, 190.0F));
                    TextView warn = mDialog.findViewById(R.id.tv_warn_tip);
                    TextView contentv = mDialog.findViewById(R.id.tv_content);
                    TextView cancelv = mDialog.findViewById(R.id.tv_cancel);
                    TextView confirmv = mDialog.findViewById(R.id.tv_confirm);
                    warn.setText(getString(R.string.uninstall_app));
                    contentv.setText(getString(R.string.uninstall_tip));
                    confirmv.setText(getString(R.string.uninstall_now));
                    cancelv.setOnClickListener(new CancelClickListener(mDialog));
                    // The confirm listener receives this activity, the dialog and the selected
                    // package name.
                    confirmv.setOnClickListener(new UninstallConfirmListener(SoftManagerActivity.this, mDialog, packageName));
                } else {//未选中应用的提示
                    Toast.makeText(hostActivity, getString(R.string.uninstall_app_tip), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs only for a pending uninstall with a non-empty package name. If the package is still
        // installed, the flag stays set and the check repeats on the next resume.
        if (awaitingUninstall && !Objects.equals(uninstallPackage, "")) {
            //查询应用是否不存在
            PackageInfo packageInfo;
            try {
                // The field can still be null here if initView has not run.
                if (packageManager == null) {
                    packageManager = ShowOneApp.instance.getPackageManager();
                }
                // PackageManager throws NameNotFoundException when the package is not installed;
                // the catch turns any exception into null, which is treated as uninstalled.
                packageInfo = packageManager.getPackageInfo(uninstallPackage, 0);
            } catch (Exception e) {
                e.printStackTrace();
                packageInfo = null;
            }
            if (packageInfo == null) {
                // Removes the row last tapped and clears the selection so that no row stays
                // checked.
                softAdapter.remove(position);
                softAdapter.selectPosition = -1;
                ((RelativeListBinding) binding).textView.setText(getString(R.string.uninstall));
                awaitingUninstall = false;
            }
        }
    }

    @Override
    public final ViewBinding createBinding() {
        View view = layoutInflater.inflate(R.layout.activity_soft_manager, null, false);
        // id follows the view being checked, so the exception names the first missing view; the
        // root is cast to RelativeLayout.
        int id = R.id.rv_app;
        RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(R.id.rv_app, view);
        if (recyclerView != null) {
            id = R.id.tv_uninstall_app;
            TextView textView = (TextView) ViewUtils.findChildViewById(R.id.tv_uninstall_app, view);
            if (textView != null) {
                return new RelativeListBinding((RelativeLayout) view, recyclerView, textView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
