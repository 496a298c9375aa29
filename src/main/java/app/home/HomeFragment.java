/*
 * Home grid screen: a three-column RecyclerView of built-in show items, with a permission banner
 * above it. initView sets up the adapter, its tap handling and two settings launchers, asks for
 * storage permission, then calls checkPermissions. loadLazyData later fills the adapter and marks
 * the saved default item. The three state fields (-1 missing, 1 granted) are written by
 * checkPermissions, both launcher callbacks, onResult and onCancel. refreshPermissionViews reads
 * them to update the dialog and remove the banner, and SelectionEvent posts move the default mark
 * between items.
 */
package app.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import animation.AnimationFactory;

import app.base.LazyFragment;
import app.permission.OverlayPermissionContract;
import app.permission.PermissionRequester;
import app.ui.BaseCompletableSubscriber;
import app.ui.KvStore;

import util.ViewUtils;

import com.dsi.antot.show.R;
import com.dsi.antot.show.ShowOneApp;
import com.dsi.antot.show.adapter.HomeShowAdapter;
import com.dsi.antot.show.entity.HomeShowBean;
import com.dsi.antot.show.home.ImageViewerActivity;

import contract.ActivityContract;

import androidx.core.content.ContextCompat;

import event.SelectionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.binding.LinearListBinding;
import ui.binding.SwitchableRelativeBinding;

public class HomeFragment extends LazyFragment implements PermissionRequester.PermissionCallback {

    /**
     * Created in initView; loadLazyData and onEvent use it without a null check, so initView must
     * run first.
     */
    public HomeShowAdapter adapter;
    /**
     * Registered in initView; its callback ignores the returned Integer and reads the overlay
     * permission again.
     */
    public ActivityResultLauncher<Void> overlayLauncher;
    /**
     * Registered in initView; SettingsClickListener launches it only when it is non-null.
     */
    public ActivityResultLauncher<Void> packageLauncher;

    /**
     * Passed as the last constructor argument of every item built in loadLazyData.
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * Not assigned in this class; refreshPermissionViews does nothing while it is null, and
     * onDestroyView dismisses and clears it.
     */
    public Dialog dialog;
    public PermissionRequester permissionRequester;
    /**
     * onResult ignores this code and treats every other code as the call permission result.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 111;
    /**
     * Set by checkPermissions when the banner is inflated.
     */
    public SwitchableRelativeBinding permissionBinding;
    /**
     * Each state is -1 when missing and 1 when granted; refreshPermissionViews only reacts to 1.
     */
    public int callPermissionState = -1; // 拨打电话权限状态
    public int overlayState = -1; // 悬浮窗权限状态
    public int packageState = -1; // 通知使用权状态

    @Override
    public void onPreAttach() {
        // Turns on the base class's event bus flag before attach; onEvent is the only @Subscribe
        // method in this class.
        eventBusEnabled = true;
    }

    @Override
    public void initView() {
        // The requester reports back through onResult and onCancel here, so both fragment and
        // callback must be set before requestPermissions is called.
        permissionRequester = new PermissionRequester();
        permissionRequester.fragment = this;
        permissionRequester.callback = this;

        ((LinearListBinding) binding).recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new HomeShowAdapter(context);
        adapter.openLoadAnimation(new AnimationFactory(12));
        ((LinearListBinding) binding).recyclerView.setAdapter(adapter);
        // 设置点击监听
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps are ignored until BaseCompletableSubscriber.isIntervalElapsed() returns true.
            if (BaseCompletableSubscriber.isIntervalElapsed()) {
                // 1. 定义用于记录正确位置的变量
                int defaultPosition = -1;

                // 2. 获取适配器的数据
                List<HomeShowBean> showDatas = HomeFragment.this.adapter.getData();

                // 3. 遍历查找 defaultShow == 1 的项
                for (int i = 0; i < showDatas.size(); i++) {
                    // The scan stops at the first item whose defaultShow is 1, so defaultPosition
                    // is that index, or -1 when no item is marked; a marked item 3 and a tap on
                    // item 5 send position 5 and cureentDefault 3.
                    HomeShowBean bean2 = showDatas.get(i);
                    if (bean2.getDefaultShow() == 1) {
                        defaultPosition = i;
                        break; // 找到后立即停止遍历
                    }
                }

                // 4. 获取当前点击的 Bean
                HomeShowBean bean = showDatas.get(position);

                // 5. 根据 Bean 的类型处理 Intent
                if (bean.getType() == 1) {
                    // Type 1 items open ImageViewerActivity with local_type 1, the tapped bean,
                    // its adapter index and the current default index.
                    Intent intent = new Intent(hostActivity, ImageViewerActivity.class);

                    intent.putExtra("local_type", 1);
                    intent.putExtra("image_show", bean);

                    intent.putExtra("position", position);

                    intent.putExtra("cureentDefault", defaultPosition);

                    startActivity(intent);
                } else {
                    // 处理 type 不为 1 的情况
                    Intent intent = new Intent(hostActivity, ImageViewerActivity.class);

                    // Other types send the same four extras to the same activity.
                    intent.putExtra("image_show", bean);
                    intent.putExtra("local_type", 1);

                    intent.putExtra("position", position);

                    intent.putExtra("cureentDefault", defaultPosition);

                    startActivity(intent);
                }
            }
        });

        // Opens the overlay settings; the state is set from Settings.canDrawOverlays, so coming
        // back without granting leaves it at -1.
        overlayLauncher = registerForActivityResult(new OverlayPermissionContract(), new ActivityResultCallback<Integer>() {
            @Override
            public void onActivityResult(Integer result) {
                if (!Settings.canDrawOverlays(ShowOneApp.instance.getApplicationContext())) {
                    overlayState = -1;
                } else {
                    overlayState = 1;
                }
                refreshPermissionViews();
            }
        });

        // 2. 注册通知使用权检测的启动器
        packageLauncher = registerForActivityResult(new ActivityContract(2), new ActivityResultCallback<Integer>() {
            @Override
            public void onActivityResult(Integer result) {

                // Access counts as granted only when the host activity's package is in the enabled
                // listener set; with no host activity the state falls to -1.
                boolean await = false;
                final FragmentActivity activity = hostActivity;
                if (activity != null) {
                    Set<String> packages = NotificationManagerCompat.getEnabledListenerPackages(activity);
                    String packageName = activity.getPackageName();
                    await = packages.contains(packageName);
                }
                if (await) {
                    packageState = 1;
                } else {
                    packageState = -1;
                }
                refreshPermissionViews();
            }
        });

        // 3. 检查存储权限
        boolean readGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // Both READ and WRITE external storage must be granted; if either is missing, both are
        // requested together under code 111.
        boolean writeGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!readGranted || !writeGranted) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            permissionRequester.permissions = perms;
            // onResult ignores code 111, so a storage grant changes none of the three states.
            permissionRequester.requestPermissions(111);
        }

        // 4. 检查权限状态
        checkPermissions();
    }

    /**
     * Inflates fragment_home without a parent and builds the binding by hand; id holds the view
     * being looked up, so the exception names the first one missing, fl_tip before rv_show.
     */
    @Override
    public ViewBinding createBinding() {
        // 手动创建 binding
        LayoutInflater inflater = getLayoutInflater();
        View actualRootView = inflater.inflate(
                R.layout.fragment_home,
                (ViewGroup) null, // 1. 创建 binding 时不需要父 ViewGroup
                false // 2. 不立即附加
        );
        int id = R.id.fl_tip;

        FrameLayout flTip = (FrameLayout) ViewUtils.findChildViewById(R.id.fl_tip, actualRootView);

        if (flTip != null) {
            id = R.id.rv_show;

            RecyclerView rvShow = (RecyclerView) ViewUtils.findChildViewById(R.id.rv_show, actualRootView);

            if (rvShow != null) {
                // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
                return new LinearListBinding((LinearLayoutCompat) actualRootView,
                        flTip,
                        rvShow
                );
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(actualRootView.getResources().getResourceName(id)));
    }

    /**
     * Builds 24 fixed items on each call, 20 pictures (type 1) and 4 videos (type 2), all with the
     * same phone, then marks the saved default and replaces the adapter data.
     */
    @Override
    public void loadLazyData() {
        List<HomeShowBean> showData =  new ArrayList<>();
        int thubNail;
        int headImg;
        String phone;
        String name;
        int type;

        thubNail = R.mipmap.show_1;
        headImg = R.mipmap.ic_header_jetty;
        phone = "555-555-0100";
        name = "Jetty";
        type = 1;
        // Every item follows the same argument order: thumbnail resource, thumbnail name, header
        // resource, phone, name, type, then 1 and DEFAULT_TYPE.
        showData.add(new HomeShowBean(thubNail, "show_1", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.video_1;
        headImg = R.mipmap.ic_header_angus;
        phone = "555-555-0100";
        name = "Angus";
        type = 2;
        showData.add(new HomeShowBean(thubNail, "video_1", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_2;
        headImg = R.mipmap.ic_header_debbie;
        phone = "555-555-0100";
        name = "Debbie";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_2", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_3;
        headImg = R.mipmap.ic_header_dolly;
        phone = "555-555-0100";
        name = "Dolly";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_3", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.video_2;
        headImg = R.mipmap.ic_header_luke;
        phone = "555-555-0100";
        name = "Luke";
        type = 2;
        showData.add(new HomeShowBean(thubNail, "video_2", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_4;
        headImg = R.mipmap.ic_header_emily;
        phone = "555-555-0100";
        name = "Emily";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_4", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_5;
        headImg = R.mipmap.ic_header_gary;
        phone = "555-555-0100";
        name = "Gary";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_5", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.video_3;
        headImg = R.mipmap.ic_header_toby;
        phone = "555-555-0100";
        name = "Toby";
        type = 2;
        showData.add(new HomeShowBean(thubNail, "video_3", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_6;
        headImg = R.mipmap.ic_header_helen;
        phone = "555-555-0100";
        name = "Helen";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_6", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_7;
        headImg = R.mipmap.ic_header_jane;
        phone = "555-555-0100";
        name = "Jane";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_7", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.video_4;
        headImg = R.mipmap.ic_header_solene;
        phone = "555-555-0100";
        name = "Solene";
        type = 2;
        showData.add(new HomeShowBean(thubNail, "video_4", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_8;
        headImg = R.mipmap.ic_header_jeff;
        phone = "555-555-0100";
        name = "Jeff";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_8", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_9;
        headImg = R.mipmap.ic_header_karl;
        phone = "555-555-0100";
        name = "Karl";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_9", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_10;
        headImg = R.mipmap.ic_header_linda;
        phone = "555-555-0100";
        name = "Linda";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_10", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_11;
        headImg = R.mipmap.ic_header_lisa;
        phone = "555-555-0100";
        name = "Lisa";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_11", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_12;
        headImg = R.mipmap.ic_header_martin;
        phone = "555-555-0100";
        name = "Martin";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_12", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_13;
        headImg = R.mipmap.ic_header_mary;
        phone = "555-555-0100";
        name = "Mary";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_13", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_14;
        headImg = R.mipmap.ic_header_melody;
        phone = "555-555-0100";
        name = "Melody";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_14", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_15;
        headImg = R.mipmap.ic_header_michael;
        phone = "555-555-0100";
        name = "Michael";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_15", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_16;
        headImg = R.mipmap.ic_header_sam;
        phone = "555-555-0100";
        name = "Sam";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_16", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_17;
        headImg = R.mipmap.ic_header_selina;
        phone = "555-555-0100";
        name = "Selina";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_17", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_18;
        headImg = R.mipmap.ic_header_stephen;
        phone = "555-555-0100";
        name = "Stephen";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_18", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_19;
        headImg = R.mipmap.ic_header_thera;
        phone = "555-555-0100";
        name = "Thera";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_19", headImg, phone, name, type, 1, DEFAULT_TYPE));

        thubNail = R.mipmap.show_20;
        headImg = R.mipmap.ic_header_william;
        phone = "555-555-0100";
        name = "William";
        type = 1;
        showData.add(new HomeShowBean(thubNail, "show_20", headImg, phone, name, type, 1, DEFAULT_TYPE));

        // The stored config is read as colon-separated fields: field 0 must be 1 for any marking,
        // field 1 picks pictures (1) or videos (2), and field 2 is the thumbnail to match. A
        // non-numeric field 0 or 1 throws NumberFormatException.
        String thumNail = KvStore.getInstance().getShowConfig();
        if (!thumNail.equals("")){
            String[] split = thumNail.split(":");

            int selectAlbumType = Integer.parseInt(split[0]);
            if (selectAlbumType == 1){
                //专辑缩略图
                int thumbnailPos = Integer.parseInt(split[1]);
                // For pictures, field 2 is parsed as an int and compared with the thumbnail
                // resource id; for videos, it is compared as text with the thumbnail name, so
                // "1:2:video_3" marks the item named video_3. Only items that match both type and
                // thumbnail get defaultShow 1.
                for (HomeShowBean showBean : showData){
                    if (thumbnailPos == 1 && thumbnailPos == showBean.getType()){
                        //图片专辑
                        int cureentPositon = Integer.parseInt(split[2]);
                        if (cureentPositon == showBean.getThumbnail()){
                            showBean.setDefaultShow(1);
                        }
                    }else if (thumbnailPos == 2 && thumbnailPos == showBean.getType()){
                        //视频专辑thumbnailName
                        if (split[2].equals(showBean.getThumbnailName())){
                            showBean.setDefaultShow(1);
                        }
                    }
                }
            }
        }

        // setNewData replaces the whole list, so the grid shows the default mark set above.
        adapter.setNewData(showData);
    }

    /**
     * Recomputes the three states, then adds the permission banner only when some state is -1 and
     * the banner frame is still empty, so repeated calls do not stack banners.
     */
    public void checkPermissions() {
        // 1. 检查拨打电话权限
        boolean callLogGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        if (!callLogGranted) {
            callPermissionState = -1;
        } else {
            callPermissionState = 1;
        }
        if (!Settings.canDrawOverlays(ShowOneApp.instance.getApplicationContext())) {
            overlayState = -1;
        } else {
            overlayState = 1;
        }


        final FragmentActivity activity = hostActivity;
        // If the listener check throws, the exception is printed and packageState keeps its
        // previous value.
        try {
            boolean await = false;
            if (activity != null) {
                Set<String> packages = NotificationManagerCompat.getEnabledListenerPackages(activity);
                String packageName = activity.getPackageName();
                await = packages.contains(packageName);
            }
            if (await) {
                packageState = 1;
            } else {
                packageState = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if ((callPermissionState == -1
                || overlayState == -1
                || packageState == -1
        ) && ((LinearListBinding) binding).frameLayout.getChildCount() <= 0 ){
            // Inflates layout_home_permission without a parent; id tracks whether aciv_tip or
            // actv_setting is being looked up, for the exception message.
            View actualRootView = getLayoutInflater()
                    .inflate(
                            R.layout.layout_home_permission,
                            (ViewGroup) null, // 1. 创建 binding 时不需要父 ViewGroup
                            false // 2. 不立即附加
                    );

            int id = R.id.aciv_tip;

            AppCompatImageView acivTip = (AppCompatImageView) ViewUtils.findChildViewById(R.id.aciv_tip, actualRootView);

            if (acivTip != null) {
                id = R.id.actv_setting;

                AppCompatTextView actvSetting = (AppCompatTextView) ViewUtils.findChildViewById(R.id.actv_setting, actualRootView);

                if (actvSetting != null) {
                    RelativeLayout root = (RelativeLayout) actualRootView;

                    permissionBinding = new SwitchableRelativeBinding(
                            root,
                            acivTip,
                            actvSetting
                    );
                    actvSetting.setOnClickListener(new PermissionClickListener(this, 0));

                    // The banner spans the frame width, with 15dp side margins and a 10dp top
                    // margin.
                    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(ViewUtils.dpToPx(context, 15.0F), ViewUtils.dpToPx(context, 10.0F),
                            ViewUtils.dpToPx(context, 15.0F), 0);
                    ((LinearListBinding) binding).frameLayout.addView((RelativeLayout) permissionBinding.container, layoutParams);
                    // Returning here skips the exception below, which is reached only when a
                    // required view is missing.
                    return;
                }
            }

            throw new NullPointerException("Missing required view with ID: ".concat(actualRootView.getResources().getResourceName(id)));

        }

    }

    @Override
    public void onResult(int requestCode) {
        // Every request code other than storage (111) is taken as a granted call permission; the
        // storage result changes no state.
        if (requestCode != REQUEST_STORAGE_PERMISSION) {
            // 非存储权限请求的回调：标记通话权限已授予
            callPermissionState = 1;
            refreshPermissionViews(); // 刷新UI
        }
    }

    @Override
    public void onCancel() {
        // Sets the call state back to -1 without refreshing, so the dialog keeps what it already
        // shows.
        callPermissionState = -1;
    }

    /**
     * Does nothing while dialog is null, and only switches rows from the setting link to the
     * granted icon, never back. callPermissionState drives the phone_person row, overlayState the
     * overlay row and packageState the call row. All six ids must exist in the dialog's layout,
     * since the views are used without null checks.
     */
    public void refreshPermissionViews() {
        if (dialog != null) {
            final AppCompatTextView actv_phone_person_setting = dialog.findViewById(R.id.actv_phone_person_setting);
            final AppCompatImageView actv_phone_person_have = dialog.findViewById(R.id.actv_phone_person_have);
            final AppCompatTextView actv_overlay_setting = dialog.findViewById(R.id.actv_overlay_setting);
            final AppCompatImageView actv_overlay_have = dialog.findViewById(R.id.actv_overlay_have);
            final AppCompatTextView actv_call_setting = dialog.findViewById(R.id.actv_call_setting);
            final AppCompatImageView actv_call_have = dialog.findViewById(R.id.actv_call_have);

            if (callPermissionState == 1) {
                actv_phone_person_setting.setVisibility(View.GONE);
                actv_phone_person_have.setVisibility(View.VISIBLE);
            }

            if (overlayState == 1) {
                actv_overlay_setting.setVisibility(View.GONE);
                actv_overlay_have.setVisibility(View.VISIBLE);
            }
            if (packageState == 1) {
                actv_call_setting.setVisibility(View.GONE);
                actv_call_have.setVisibility(View.VISIBLE);
            }

            // When all three states are granted, the banner is removed and its frame is detached
            // from the outer linear layout, so the banner area disappears.
            if ( callPermissionState == 1 && overlayState == 1 && packageState == 1 ){
                if (((LinearListBinding) binding).frameLayout.getChildCount() > 0){
                    ((LinearListBinding) binding).frameLayout.removeAllViews();
                }
                ((LinearListBinding) binding).linearLayout.removeView(((LinearListBinding) binding).frameLayout);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing dialog also turns later refreshPermissionViews calls into no-ops.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Runs on the main thread because it touches the adapter. previous == -1 means there was no
     * earlier selection, so nothing is cleared. Indices other than -1 must be in range of the adapter
     * data. If selected equals previous, that item stays marked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectionEvent event) {
        // When there is no earlier selection, or the same item is picked again, only the selected
        // index is marked and redrawn.
        if (event != null && (event.previous == -1 || event.previous == event.selected)) {
            adapter.getData().get( event.selected ).setDefaultShow(1);
            adapter.notifyItemChanged( event.selected );
            return;
        }
        // Moves the mark: previous 2 and selected 5 set item 5 to 1 and item 2 to 0, then redraw
        // rows 2 and 5. A null event does nothing.
        if (event != null
                && event.previous != -1 ) {
            adapter.getData().get( event.selected ).setDefaultShow(1);
            adapter.getData().get( event.previous ).setDefaultShow(0);
            adapter.notifyItemChanged( event.selected );
            adapter.notifyItemChanged( event.previous );
        }
    }
}
