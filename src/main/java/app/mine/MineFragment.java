/*
 * Inflates fragment_mine through LazyFragment, points five rows at their screens and ties two
 * switches to KvStore. The flash switch saves its value at once and then asks for CAMERA. A denial
 * comes back through onCancel, which unchecks the switch. That uncheck passes through
 * onCheckedChanged again and stores false, so the saved value and the switch stay in step.
 */
package app.mine;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import app.base.LazyFragment;
import app.permission.PermissionRequester;
import app.ui.KvStore;

import com.dsi.antot.show.R;
import com.dsi.antot.show.mine.AboutMineActivity;
import com.dsi.antot.show.mine.LanguageChangeActivity;
import com.dsi.antot.show.mine.ProposeActivity;
import com.dsi.antot.show.mine.SoftManagerActivity;
import com.dsi.antot.show.mine.UserPrivacyActivity;

import ui.binding.LinearBinding;

/**
 * 我的: entries to the other screens, and the two call-screen settings that CallScreenController
 * reads ("isflash": blink the flash on a call; "hide": 1 shows the call screen, 2 hides it).
 */
public final class MineFragment extends LazyFragment<LinearBinding> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        PermissionRequester.PermissionCallback {

    /**
     * This code is passed to requestPermissions for the camera request. onResult receives it but
     * does not read it.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 333;

    @Override
    public final LinearBinding createBinding() {
        // With a null parent, the root's layout_ attributes are not applied. The cast fails unless
        // the layout's root is a LinearLayoutCompat.
        return new LinearBinding((LinearLayoutCompat) getLayoutInflater().inflate(R.layout.fragment_mine, null, false));
    }

    @Override
    public final void initView() {
        View root = binding.getRoot();
        root.findViewById(R.id.actv_feed_back).setOnClickListener(this);
        root.findViewById(R.id.actv_soft_manager).setOnClickListener(this);
        root.findViewById(R.id.actv_language).setOnClickListener(this);
        root.findViewById(R.id.actv_about).setOnClickListener(this);
        root.findViewById(R.id.actv_privacy).setOnClickListener(this);
        SwitchCompat flash = root.findViewById(R.id.sc_flash);
        // setChecked runs before the listener is attached, so restoring the saved value neither
        // writes it back nor triggers a permission request.
        flash.setChecked(KvStore.getInstance().store.decodeBool("isflash"));
        flash.setOnCheckedChangeListener(this);
        SwitchCompat callShow = root.findViewById(R.id.sc_call_show);
        // An unset "hide" reads as 1, so the switch starts checked. Any stored value except 2
        // counts as shown.
        callShow.setChecked(KvStore.getInstance().store.decodeInt("hide", 1) != 2);
        callShow.setOnCheckedChangeListener(this);
    }

    @Override
    public final void loadLazyData() {
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        Class<?> screen;
        if (id == R.id.actv_feed_back) {
            screen = ProposeActivity.class;
        } else if (id == R.id.actv_soft_manager) {
            screen = SoftManagerActivity.class;
        } else if (id == R.id.actv_language) {
            screen = LanguageChangeActivity.class;
        } else if (id == R.id.actv_about) {
            screen = AboutMineActivity.class;
        } else {
            // Any id that matches none of the four checks above opens UserPrivacyActivity, not
            // only actv_privacy.
            screen = UserPrivacyActivity.class;
        }
        startActivity(new Intent(hostActivity, screen));
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only two switches use this listener, so the else branch always means sc_call_show.
        if (button.getId() == R.id.sc_flash) {
            KvStore.getInstance().store.encode("isflash", checked);
            // The flash opens the camera, which needs the CAMERA runtime permission.
            if (checked) {
                // A new requester is made for each check. It holds this fragment for the request
                // and reports back through onResult or onCancel.
                PermissionRequester requester = new PermissionRequester();
                requester.fragment = this;
                requester.callback = this;
                requester.permissions = new String[]{Manifest.permission.CAMERA};
                // Unchecking does not ask for anything; only turning the switch on requests the
                // camera.
                requester.requestPermissions(REQUEST_CAMERA_PERMISSION);
            }
        } else {
            // Only 1 and 2 are ever written here; unchecking stores 2.
            KvStore.getInstance().store.encode("hide", checked ? 1 : 2);
        }
    }

    @Override
    public final void onResult(int requestCode) {
        // Granted: the stored setting stands.
    }

    /** Without the camera the flash cannot blink: the switch goes off again. */
    @Override
    public final void onCancel() {
        ((CompoundButton) binding.getRoot().findViewById(R.id.sc_flash)).setChecked(false);
    }
}
