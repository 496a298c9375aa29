/*
 * Shows one bundled or external picture or video full screen and lets the user attach a picked
 * contact's number to it. initView reads the intent extras and chooses between a static image and
 * video playback. initData wires the back, contact and apply buttons, registers the result
 * launchers and records three permission states. Tapping apply either runs submitShow or opens a
 * dialog listing the missing permissions, after first requesting the answer-calls permission on
 * API 28 and above. Permission results arrive through onResult and the registered callbacks, which
 * receive this activity, and the dialog reads the same state fields; onDestroy releases the player
 * and the pending database work.
 */
package com.dsi.antot.show.home;

import util.ViewUtils;

import app.base.BaseActivity;
import app.home.ImageViewerClickListener;
import app.home.OverlayPermissionCallback;
import app.home.PackagePermissionCallback;
import app.home.ImageViewerRunnable;
import app.permission.OverlayPermissionContract;
import app.permission.PermissionRequester;
import app.ui.DebouncedClickListener;
import app.ui.DialogHelper;
import app.ui.KvStore;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dsi.antot.show.R;
import com.dsi.antot.show.ShowOneApp;
import com.dsi.antot.show.entity.ContactsBean;
import com.dsi.antot.show.entity.HomeShowBean;
import com.google.android.material.snackbar.Snackbar;

import app.flow.PermissionFlow;

import event.SelectionEvent;
import player.VideoPlayer;

import androidx.core.app.NotificationManagerCompat;

import contract.ActivityContract;

import repository.RepositoryHolder;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.schedulers.Schedulers;

import display.StatusBarMetrics;

import ui.binding.RelativeMediaBinding;

import java.io.File;
import java.util.Set;

public class ImageViewerActivity extends BaseActivity<RelativeMediaBinding> implements PermissionRequester.PermissionCallback {
    /**
     * 1 means a bundled item: the thumbnail is a resource id and the video is an asset. Any other
     * value means an external item loaded through Glide or from a file path. It is also the first
     * part of every KvStore key built in submitShow.
     */
    public int localType;
    /**
     * Holds the database insert started by submitShow; onDestroy disposes it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last dialog built by showPermissionDialog; null until it is first shown, and
     * refreshPermissionDialog does nothing while it is null.
     */
    public Dialog permissionDialog;
    /**
     * Read from the "image_show" extra. Type 1 is shown as an image and type 2 is played as video;
     * the pause and resume handling acts only on type 2.
     */
    public HomeShowBean homeShow;
    public PermissionRequester permissionRequester;
    /**
     * The three states are 1 when granted and -1 otherwise, and apply needs all three at 1. This
     * one covers both READ_CALL_LOG and READ_PHONE_STATE.
     */
    public int phonePermissionState = -1;
    /**
     * Whether this app may draw overlays.
     */
    public int overlayPermissionState = -1;
    /**
     * Whether this app's package is an enabled notification listener.
     */
    public int callPermissionState = -1;
    public ActivityResultLauncher contactPicker;
    public ActivityResultLauncher overlayPermissionLauncher;
    public ActivityResultLauncher callSettingLauncher;
    /**
     * Null until a contact is picked. A phone of "-1" means the contact had no number row; an
     * empty phone means the number held no digits.
     */
    public ContactsBean contact;
    /**
     * A value of -1 means the item has no list position, and then no SelectionEvent is posted after
     * applying.
     */
    public int position = -1;
    /**
     * Created lazily in initView and only for type 2 items, so the lifecycle methods must check it
     * for null.
     */
    public VideoPlayer videoPlayer;
    /**
     * Taken from the intent and passed along unchanged in the SelectionEvent.
     */
    public int currentDefault = -1;
    public static final int DEFAULT_INDEX = 0x0;

    @Override
    public final void onPreCreate() {
        // These three base-class flags are cleared. initData instead sizes the placeholder view to
        // the status bar height.
        titleBarEnabled = false;
        statusBarPlaceholderEnabled = false;
        decorHelperEnabled = false;
    }

    @Override
    public final void onDestroy() {
        // Disposing first means an insert that finishes after the screen closes no longer reaches
        // its callbacks.
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
        if (videoPlayer != null) {
            try {
                MediaPlayer player = videoPlayer.mediaPlayer;
                // stop() is only called while the player reports playing; the player is then
                // released, and the field nulled, whether or not that succeeded.
                if (player != null && videoPlayer.playing) {
                    player.stop();
                    videoPlayer.playing = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                videoPlayer.mediaPlayer.release();
            }
            videoPlayer.playing = false;
            MediaPlayer player = videoPlayer.mediaPlayer;
            if (player != null) {
                player.release();
                videoPlayer.mediaPlayer = null;
            }
            // Dropping the player lets a second lifecycle pass skip all of this.
            videoPlayer = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only video items have playback to pause. The playing flag is left as it is.
        if (homeShow != null && homeShow.getType() == 2) {
            if (videoPlayer != null) {
                try {
                    MediaPlayer player = videoPlayer.mediaPlayer;
                    if (player != null && videoPlayer.playing) {
                        player.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    videoPlayer.mediaPlayer.release();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (homeShow != null && homeShow.getType() == 2) {
            if (videoPlayer != null) {
                // Resuming is delegated to VideoPlayer and, as with pause, is skipped for images.
                videoPlayer.resume();
            }
        }
    }

    @Override
    public final void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, nothing is shown and homeShow stays null, so submitShow later does
            // nothing for the no-contact path.
            localType = bundle.getInt("local_type");
            homeShow = bundle.getParcelable("image_show");
            if (localType == 1) {
                position = bundle.getInt("position");
                // The extra keys "position" and "cureentDefault" must match exactly what the
                // launching screen puts.
                currentDefault = bundle.getInt("cureentDefault");
                if (homeShow.getType() == 1) {
                    // For bundled images getThumbnail() is a drawable resource id.
                    binding.firstImage.setImageResource(homeShow.getThumbnail());
                    binding.surfaceView.setVisibility(View.GONE);
                    binding.firstImage.setVisibility(View.VISIBLE);
                } else if (homeShow.getType() == 2) {
                    binding.surfaceView.setVisibility(View.VISIBLE);
                    binding.firstImage.setVisibility(View.GONE);
                    if (videoPlayer == null) videoPlayer = new VideoPlayer();
                    // A bundled video is an asset named after the thumbnail, for example thumbnail
                    // name "clip3" opens "clip3.mp4".
                    String videoName = homeShow.getThumbnailName() + ".mp4";
                    try {
                        AssetFileDescriptor afd = getAssets().openFd(videoName);
                        videoPlayer.playAsset(afd, binding.surfaceView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (homeShow.getType() == 1) {
                    // For external images the thumbnail name is handed to Glide as the load
                    // source.
                    Glide.with(hostActivity).load(homeShow.getThumbnailName()).into(binding.firstImage);
                    binding.surfaceView.setVisibility(View.GONE);
                    binding.firstImage.setVisibility(View.VISIBLE);
                } else if (homeShow.getType() == 2) {
                    binding.surfaceView.setVisibility(View.VISIBLE);
                    binding.firstImage.setVisibility(View.GONE);
                    if (videoPlayer == null) videoPlayer = new VideoPlayer();
                    try {
                        String savePath = homeShow.getVideoPath();
                        File file = new File(savePath);
                        // A missing file simply leaves the surface blank, with no message.
                        if (file.exists()) {
                            videoPlayer.playPath(savePath, binding.surfaceView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        StatusBarMetrics statusBarMetrics = new StatusBarMetrics(rootActivity);
        // The cast requires the placeholder's parent to give LinearLayoutCompat params. Its height
        // is set to the measured status bar height so content starts below the bar.
        LinearLayout.LayoutParams params = (LinearLayoutCompat.LayoutParams) binding.placeholder.getLayoutParams();
        params.height = statusBarMetrics.statusBarHeight;
        binding.placeholder.setLayoutParams(params);
        binding.thirdImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });
        // The requester calls back into onResult with the request code passed to
        // requestPermissions.
        permissionRequester = new PermissionRequester();
        permissionRequester.activity = ImageViewerActivity.this;
        permissionRequester.callback = ImageViewerActivity.this;
        binding.textView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // On API 28 and above, a missing answer-calls permission is requested with code
                // 102. onResult then runs the same three-state check used in the branch below.
                if (Build.VERSION.SDK_INT >= 28) {
                    boolean hasAnswerPerm = ContextCompat.checkSelfPermission(
                            hostActivity, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED;
                    if (!hasAnswerPerm) {
                        permissionRequester.permissions = new String[]{Manifest.permission.ANSWER_PHONE_CALLS};
                        permissionRequester.requestPermissions(102);
                    } else {
                        if (phonePermissionState == 1 && overlayPermissionState == 1 && callPermissionState == 1) {
                            submitShow();
                        } else {
                            // 不完整，把剩下的弹窗一次弹给用户看
                            showPermissionDialog();
                        }
                    }
                } else {
                    if (phonePermissionState == 1 && overlayPermissionState == 1 && callPermissionState == 1) {
                        submitShow();
                    } else {
                        // 不完整，把剩下的弹窗一次弹给用户看
                        showPermissionDialog();
                    }
                }
            }
        });
        binding.secondImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                boolean hasReadContactsPerm = ContextCompat.checkSelfPermission(
                        hostActivity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                // Without contact access the request uses code 100, and onResult launches the
                // picker once access is granted.
                if (!hasReadContactsPerm) {
                    permissionRequester.permissions = new String[]{Manifest.permission.READ_CONTACTS};
                    permissionRequester.requestPermissions(100);
                } else {
                    // 权限已拿完，直接选联系人
                    contactPicker.launch(null);
                }
            }
        });
        // Launchers must be registered before the activity reaches STARTED, so these three
        // registrations have to stay in setup code that runs before then.
        contactPicker = registerForActivityResult(new ActivityContract(0), result -> {
            Uri uri = (Uri) result;
            if (uri != null) {
                // The button label changes as soon as a contact is returned, before its number is
                // read.
                binding.textView.setText(getString(R.string.set_number));
                contact = new ContactsBean();
                ContentResolver resolver = getContentResolver();
                Cursor contactCursor = resolver.query(uri, null, null, null, null);
                if (contactCursor != null && contactCursor.moveToFirst()) {
                    String name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    contact.setName(name);
                    // The picked row's _ID is used to look up its phone rows. Only the first phone
                    // row is read.
                    String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
                    if (phoneCursor != null && phoneCursor.moveToFirst()) {
                        String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim();
                        String newPhone = "";
                        if (phone != null && !"".equals(phone)) {
                            // Only ASCII digits are kept, so "+1 (555) 010-2000" becomes
                            // "15550102000". A number with no digits becomes "", which submitShow
                            // treats like having no contact.
                            for (int i = 0; i < phone.length(); i++) {
                                if ((phone.charAt(i) >= '0' && phone.charAt(i) <= '9'))
                                    newPhone += phone.charAt(i);
                            }
                        }
                        contact.setPhone(newPhone);
                        phoneCursor.close();
                    } else {
                        if (phoneCursor != null) {
                            phoneCursor.close();
                        }
                        // The "-1" marker makes submitShow show an error toast and store nothing.
                        contact.setPhone("-1");
                        Toast.makeText(hostActivity, getString(R.string.contacts_not_phone_tip), Toast.LENGTH_LONG).show();
                    }
                    contactCursor.close();
                }
            }
        });
        // Both result callbacks are given this activity; they do not go through onResult.
        overlayPermissionLauncher = registerForActivityResult(new OverlayPermissionContract(),
                new OverlayPermissionCallback(ImageViewerActivity.this));
        callSettingLauncher = registerForActivityResult(new ActivityContract(2), new PackagePermissionCallback(ImageViewerActivity.this));
        // The phone state counts as granted only if both permissions are held.
        boolean phase1Done = ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        if (!phase1Done) {
            phonePermissionState = -1;//拒绝
        } else {
            phonePermissionState = 1;
        }
        // The overlay check uses the application-wide context rather than this activity.
        if (!Settings.canDrawOverlays(ShowOneApp.instance.getApplicationContext())) {
            overlayPermissionState = -1;//拒绝
        } else {
            overlayPermissionState = 1;
        }
        boolean packageEnabled = false;
        if (rootActivity != null) {
            // The call state is 1 only when this app's own package appears in the enabled listener
            // set. A null rootActivity leaves it at -1.
            Set<String> set = NotificationManagerCompat.getEnabledListenerPackages(rootActivity);
            packageEnabled = set.contains(rootActivity.getPackageName());
        }
        if (packageEnabled) {
            callPermissionState = 1;
        } else {
            callPermissionState = -1;
        }
    }

    @Override
    public final RelativeMediaBinding createBinding() {
        // Every lookup below jumps out of the labeled block on its first miss. The constructor is
        // reached only when all ten ids are present, including the three whose views are not kept.
        View rootView = layoutInflater.inflate(R.layout.activity_image_viewer, null, false);
        int id;
        missingId:
        {
            id = R.id.aciv_answer;
            if (ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.aciv_apply_image;
            AppCompatTextView applyImage = (AppCompatTextView) ViewUtils.findChildViewById(id, rootView);
            if (applyImage == null) {
                break missingId;
            }
            id = R.id.aciv_image_show;
            AppCompatImageView imageShow = (AppCompatImageView) ViewUtils.findChildViewById(id, rootView);
            if (imageShow == null) {
                break missingId;
            }
            id = R.id.aciv_select_contact;
            AppCompatImageView selectContact = (AppCompatImageView) ViewUtils.findChildViewById(id, rootView);
            if (selectContact == null) {
                break missingId;
            }
            id = R.id.aciv_viewer_back;
            AppCompatImageView viewerBack = (AppCompatImageView) ViewUtils.findChildViewById(id, rootView);
            if (viewerBack == null) {
                break missingId;
            }
            id = R.id.actv_user_name;
            if (ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.actv_user_phone;
            if (ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.siv_user_header;
            if (ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.status_view;
            View statusView = ViewUtils.findChildViewById(id, rootView);
            if (statusView == null) {
                break missingId;
            }
            id = R.id.surface;
            SurfaceView surface = (SurfaceView) ViewUtils.findChildViewById(id, rootView);
            if (surface == null) {
                break missingId;
            }
            return new RelativeMediaBinding((RelativeLayout) rootView, applyImage, imageShow, selectContact, viewerBack,
                    statusView, surface);
        }
        // id still holds the id that failed, so the message names the first missing view in check
        // order.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Codes 100 and 102 come from the requests made in initData. The code-100 branch checks the
     * permission again before opening the picker.
     */
    @Override
    public final void onResult(int requestCode) {
        switch (requestCode) {
            case 100:
                boolean hasReadContactsPerm = ContextCompat.checkSelfPermission(
                        hostActivity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                if (hasReadContactsPerm) {
                    contactPicker.launch(null);
                }
                break;
            // The phone state is set to granted without checking the permissions again, and any
            // open dialog is updated.
            case 10010:
                phonePermissionState = 1;
                refreshPermissionDialog();
                break;
            case 102:
                // The code-102 branch does not check whether the answer-calls permission was
                // granted; it only applies the three-state rule.
                if (phonePermissionState == 1 && overlayPermissionState == 1 && callPermissionState == 1) {
                    submitShow();
                } else {
                    // 不完整，把剩下的弹窗一次弹给用户看
                    showPermissionDialog();
                }
                break;
        }

    }

    /**
     * Cancelling a request leaves every state as it was.
     */
    @Override
    public final void onCancel() {
    }

    /**
     * Rows are only ever switched to their granted look, never back. A row that is already granted
     * stays that way until a new dialog is built.
     */
    public final void refreshPermissionDialog() {
        if (permissionDialog != null) {
            AppCompatTextView actvPhonePersonSetting = permissionDialog.findViewById(R.id.actv_phone_person_setting);
            AppCompatImageView actvPhonePersonHave = permissionDialog.findViewById(R.id.actv_phone_person_have);
            AppCompatTextView actvOverlaySetting = permissionDialog.findViewById(R.id.actv_overlay_setting);
            AppCompatImageView actvOverlayHave = permissionDialog.findViewById(R.id.actv_overlay_have);
            AppCompatTextView actvCallSetting = permissionDialog.findViewById(R.id.actv_call_setting);
            AppCompatImageView actvCallHave = permissionDialog.findViewById(R.id.actv_call_have);
            if (phonePermissionState == 1) {
                actvPhonePersonSetting.setVisibility(View.GONE);
                actvPhonePersonHave.setVisibility(View.VISIBLE);
            }
            if (overlayPermissionState == 1) {
                actvOverlaySetting.setVisibility(View.GONE);
                actvOverlayHave.setVisibility(View.VISIBLE);
            }
            if (callPermissionState == 1) {
                actvCallSetting.setVisibility(View.GONE);
                actvCallHave.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void showPermissionDialog() {
        // Each call builds a new dialog and replaces the field. The width passed in is 280dp
        // converted to pixels for this screen.
        permissionDialog = DialogHelper.showDialog(hostActivity,
                R.layout.dialog_permission,
                ViewUtils.dpToPx(hostActivity, 280f));
        AppCompatTextView actvPhonePersonSetting = permissionDialog.findViewById(R.id.actv_phone_person_setting);
        AppCompatImageView actvPhonePersonHave = permissionDialog.findViewById(R.id.actv_phone_person_have);
        AppCompatTextView actvOverlaySetting = permissionDialog.findViewById(R.id.actv_overlay_setting);
        AppCompatImageView actvOverlayHave = permissionDialog.findViewById(R.id.actv_overlay_have);
        AppCompatTextView actvCallSetting = permissionDialog.findViewById(R.id.actv_call_setting);
        AppCompatImageView actvCallHave = permissionDialog.findViewById(R.id.actv_call_have);
        AppCompatImageView aciv_close = permissionDialog.findViewById(R.id.aciv_close);
        // The close, phone and overlay rows share one listener class, told apart by index 0, 1 and
        // 2.
        aciv_close.setOnClickListener(new ImageViewerClickListener(this, 0));
        if (phonePermissionState == 1) {
            actvPhonePersonSetting.setVisibility(View.GONE);
            actvPhonePersonHave.setVisibility(View.VISIBLE);
        } else {
            actvPhonePersonSetting.setVisibility(View.VISIBLE);
            actvPhonePersonHave.setVisibility(View.GONE);
        }
        if (overlayPermissionState == 1) {
            actvOverlaySetting.setVisibility(View.GONE);
            actvOverlayHave.setVisibility(View.VISIBLE);
        } else {
            actvOverlaySetting.setVisibility(View.VISIBLE);
            actvOverlayHave.setVisibility(View.GONE);
        }

        if (callPermissionState == 1) {
            actvCallSetting.setVisibility(View.GONE);
            actvCallHave.setVisibility(View.VISIBLE);
        } else {
            actvCallSetting.setVisibility(View.VISIBLE);
            actvCallHave.setVisibility(View.GONE);
        }
        // The call-setting row opens its settings screen directly; its result goes to
        // PackagePermissionCallback.
        actvCallSetting.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (callSettingLauncher != null) {
                    callSettingLauncher.launch(null);
                }
            }
        });
        actvPhonePersonSetting.setOnClickListener(new ImageViewerClickListener(this, 1));
        actvOverlaySetting.setOnClickListener(new ImageViewerClickListener(this, 2));

    }

    /**
     * With no contact, or a contact whose digits came out empty, KvStore.remove stores it. Its
     * value is localType:type:source:position. For example, bundled image resource 42 at position 3
     * gives "1:1:42:3", and an external video gives "0:2:/path/v.mp4:-1". Key parts must match
     * whatever writes these entries.
     */
    public final void submitShow() {
        // There are four outcomes. With no contact, or a contact phone of "", a KvStore entry is
        // removed and success is shown. A phone of "-1" gives an error toast only. Any other phone
        // is stored on the item and inserted into the database.
        if (contact == null) {
            if (homeShow != null) {
                if (localType == 1) {
                    if (homeShow.getType() == 1) {
                        // Bundled images are keyed by resource id and bundled videos by thumbnail
                        // name, each with the real list position.
                        KvStore.getInstance().remove(localType + ":" + homeShow.getType() + ":" + homeShow.getThumbnail() + ":" + position);
                    } else {
                        KvStore.getInstance().remove(localType + ":" + homeShow.getType() + ":" + homeShow.getThumbnailName() + ":" + position);
                    }
                    showSuccessSnackbar();
                    // Only bundled items carry a list position, so only they post a SelectionEvent.
                    if (position != -1) {
                        EventBus.getDefault().post(new SelectionEvent(position, currentDefault));
                    }
                } else {
                    if (homeShow.getType() == 1) {
                        // External items are keyed by thumbnail name (images) or video path
                        // (videos), and always end in ":-1".
                        KvStore.getInstance().remove(localType + ":" + homeShow.getType() + ":" + homeShow.getThumbnailName() + ":-1");
                    } else {
                        KvStore.getInstance().remove(localType + ":" + homeShow.getType() + ":" + homeShow.getVideoPath() + ":-1");
                    }
                    showSuccessSnackbar();
                }
            }
        } else {
            if (contact.getPhone().equals("-1")) {
                Toast.makeText(hostActivity, getString(R.string.contacts_unavailability), Toast.LENGTH_LONG).show();
            } else if (contact.getPhone().equals("")) {
                if (homeShow != null) {
                    if (localType == 1) {
                        if (homeShow.getType() == 1) {
                            KvStore.getInstance().remove(localType + ":" + homeShow.getType() + ":" + homeShow.getThumbnail() + ":" + position);
                        } else {
                            KvStore.getInstance().remove(localType + ":" + homeShow.getType() + ":" + homeShow.getThumbnailName() + ":" + position);
                        }
                        showSuccessSnackbar();
                        if (position != -1) {
                            EventBus.getDefault().post(new SelectionEvent(position, currentDefault));
                        }
                    } else {
                        if (homeShow.getType() == 1) {
                            KvStore.getInstance().remove(localType + ":" + homeShow.getType() + ":" + homeShow.getThumbnailName() + ":-1");
                        } else {
                            KvStore.getInstance().remove(localType + ":" + homeShow.getType() + ":" + homeShow.getVideoPath() + ":-1");
                        }
                        showSuccessSnackbar();
                    }
                }
            } else {
                if (homeShow != null) {
                    // The phone is written onto the parcelled item itself before it is inserted.
                    homeShow.setPhone(contact.getPhone());
                    String phone = homeShow.getPhone();
                    // The insert runs on the IO scheduler and its result is delivered on the main
                    // thread. The first consumer receives success and the second receives errors.
                    // Adding it to disposables lets onDestroy cancel it.
                    disposables.add(RepositoryHolder.getInstance().showDao
                            .insertShow(homeShow)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ImageViewerRunnable(0, this), new PermissionFlow(1)));
                }
            }
        }
    }

    public final void showSuccessSnackbar() {
        SuccessTipAction action = new SuccessTipAction();
        // The snackbar's own text is empty; its view is made transparent, with no elevation or
        // padding, so only the inflated custom layout shows.
        Snackbar snackbar = Snackbar.make(binding.firstImage, "", Snackbar.LENGTH_LONG);
        snackbar.getView().setElevation(0);
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        snackbar.getView().setPadding(0, 0, 0, 0);
        // New frame params copy the current width and height but set gravity to CENTER, moving the
        // tip from the bottom edge to the middle of the screen.
        FrameLayout.LayoutParams customLayoutParams = new FrameLayout.LayoutParams(
                snackbar.getView().getLayoutParams().width,
                snackbar.getView().getLayoutParams().height
        );
        customLayoutParams.gravity = Gravity.CENTER;
        snackbar.getView().setLayoutParams(customLayoutParams);
        LayoutInflater inflater = LayoutInflater.from(rootActivity);
        // With attachToRoot true, inflate returns the snackbar layout itself, so the lookup below
        // searches the whole snackbar.
        View snackView = inflater.inflate(R.layout.layout_snackbar_view, (Snackbar.SnackbarLayout) snackbar.getView(), true);
        TextView actionText = snackView.findViewById(R.id.textView);
        actionText.setText(getString(R.string.set_show_suc));
        // This listener is the app.ui class, not the app.home one imported above, hence the full
        // name; it is given a SuccessTipAction.
        actionText.setOnClickListener(new app.ui.ImageViewerClickListener(action, 0));
        snackbar.show();

    }
}
