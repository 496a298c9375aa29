/*
 * Shows the locally saved shows in a two-column grid where they can be added, opened and deleted.
 * loadLazyData reads them from the show DAO, puts the add entry first through AddHeaderMapper, and
 * subscribes OnResultCallback on the main thread. The add entry opens a chooser whose photo and
 * video options launch pickers registered in initView, and each result becomes a JPEG thumbnail
 * file and a new LocalShowBean. In select mode, driven by the host's modeState, checks update the
 * delete counter and select-all box, and delete removes checked entries from the adapter and the
 * DAO. Every subscription goes into one CompositeDisposable disposed in onDestroy.
 */
package localshow;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LazyFragment;
import app.flow.PermissionFlow;
import app.home.ImageViewerRunnable;
import app.permission.PermissionRequester;
import app.permission.PickMediaContract;
import app.ui.BaseCompletableSubscriber;
import app.ui.DebouncedClickListener;
import app.ui.DialogHelper;
import androidx.activity.result.ActivityResultCallback;
import callback.OnResultCallback;
import androidx.core.content.ContextCompat;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.lifecycle.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import repository.RepositoryHolder;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import ui.binding.FragmentLocalBinding;
import util.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dsi.antot.show.R;
import com.dsi.antot.show.adapter.LocalShowOneAdapter;
import com.dsi.antot.show.entity.HomeShowBean;
import com.dsi.antot.show.entity.LocalShowBean;
import com.dsi.antot.show.home.ImageViewerActivity;
import com.dsi.antot.show.home.MainActivityOne;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn;
import io.reactivex.rxjava3.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapMaybe;
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn;
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LocalShowFragment extends LazyFragment implements PermissionRequester.PermissionCallback {

	public static final int DEFAULT_VALUE = 0;

	public LocalShowOneAdapter adapter;

	/**
	 * Both launchers are assigned in initView, and PhotoClickListener and VideoOptionClickListener
	 * call launch on them, so initView must have run before either option is tapped.
	 */
	public ActivityResultLauncher<Integer> pickImageLauncher;
	public ActivityResultLauncher<Integer> pickVideoLauncher;

	/**
	 * A value of 1 means select mode, copied from the host's modeState; any other value means
	 * normal browsing.
	 */
	public int selectMode = 0;

	/**
	 * Holds the Rx subscriptions the fragment starts, so onDestroy can cancel pending DAO work and
	 * its callbacks together.
	 */
	public final CompositeDisposable disposables = new CompositeDisposable();

	@Override
	public final void onResult(int code) {
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void initView() {
		final FragmentActivity hostActivity = this.hostActivity;
		// Select mode is wired up only when the host is MainActivityOne; under any other host,
		// selectMode stays 0.
		if (hostActivity instanceof MainActivityOne) {
			((MainActivityOne) hostActivity).modeState.observe(
				this,
				new Observer<Integer>() {
					@Override
					public void onChanged(@NonNull Integer state) {
						// The fragment and the adapter each keep their own copy of the mode, so
						// both are set before the full redraw.
						selectMode = state;
						adapter.selectMode = state;
						adapter.notifyDataSetChanged();
						final FragmentLocalBinding binding = (FragmentLocalBinding) LocalShowFragment.this.binding;
						// The modify bar, which holds select-all and delete, is visible only in
						// mode 1.
						if (selectMode == 1) {
							((FragmentLocalBinding) binding).modifyLayout.setVisibility(View.VISIBLE);
						} else {
							((FragmentLocalBinding) binding).modifyLayout.setVisibility(View.GONE);
						}
					}
				}
			);
		}

		adapter = new LocalShowOneAdapter();
		adapter.closeLoadAnimation();
		((FragmentLocalBinding) binding).recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
		((FragmentLocalBinding) binding).recyclerView.setAdapter(adapter);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
				// Entries of item type 0 are the add tile and never toggle.
				int type = ((LocalShowBean) adapter.getData().get(position)).getItemType();
				if (type == 0) {
					return;
				} else {
					// Toggling happens only in select mode, and only for taps on the aciv_select
					// view inside the item.
					if ((selectMode != 1) || (view.getId() != R.id.aciv_select)) {
						return;
					} else {
						final LocalShowBean bean = (LocalShowBean) adapter.getItem(position);
						if (bean != null) {
							bean.setChecked(!bean.isChecked());
							// Passing a payload lets the adapter rebind just this row partially
							// rather than fully.
							adapter.notifyItemChanged(position, 0);
							// Recounts every checked entry on each tap; here the collected names
							// are used only for their count.
							ArrayList<String> selectList = new ArrayList<String>();
							for (LocalShowBean b : LocalShowFragment.this.adapter.getData()) {
								if (b.isChecked()) {
									selectList.add(b.getThumbnailName());
								}
							}
							if(selectList.size() > 0) {
								((FragmentLocalBinding) binding).deleteNumView.setText(getString(R.string.delete_local_shows) + "(" + selectList.size() + ")");
								// All-checked means every entry except the single add tile: with 5
								// entries and 4 checked, the select-all box is ticked.
								if (selectList.size() == LocalShowFragment.this.adapter.getData().size() - 1) {
									((FragmentLocalBinding) binding).allShowCheckBox.setChecked(true);
								} else {
									((FragmentLocalBinding) binding).allShowCheckBox.setChecked(false);
								}
							} else {
								((FragmentLocalBinding) binding).deleteNumView.setText(getString(R.string.delete_local_shows) + "(0)");
								((FragmentLocalBinding) binding).allShowCheckBox.setChecked(false);
							}
						}
					}
				}
			}
		});
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

				// Taps that arrive while BaseCompletableSubscriber.isIntervalElapsed() reports
				// false are dropped entirely.
				if (BaseCompletableSubscriber.isIntervalElapsed()) {

					boolean isReadAccept = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

					boolean isWriteAccept = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

					// When both storage permissions already report granted, a PermissionRequester
					// with this fragment as its callback asks for them with request code 222.
					if (isReadAccept && isWriteAccept) {
						PermissionRequester callback = new PermissionRequester();
						callback.fragment = LocalShowFragment.this;
						callback.callback = LocalShowFragment.this;
						String[] permissions = new String[]{
							"android.permission.READ_EXTERNAL_STORAGE",
							"android.permission.WRITE_EXTERNAL_STORAGE"
						};
						callback.permissions = permissions;
						callback.requestPermissions(222);
					}

				} else {
					return;
				}

				final LocalShowBean bean = (LocalShowBean) adapter.getData().get(position);
				// In select mode, taps on real entries do nothing because checking is handled by
				// the child click; the add tile still opens the chooser.
				if (!((bean.getItemType() != 0) && (selectMode == 1))) {
					if (bean.getItemType() == 0) {
						final LocalShowFragment fragment = LocalShowFragment.this;
						final Context context = fragment.context;
						// The third argument is 155 dp converted to pixels for the current screen
						// density.
						final Dialog dialog = DialogHelper.showDialog(context, R.layout.dialog_select_local_type, ViewUtils.dpToPx(context, 155.0F));
						final TextView pic = dialog.findViewById(R.id.tv_pic);
						final TextView video = dialog.findViewById(R.id.tv_video);
						final TextView cancel = dialog.findViewById(R.id.tv_cancle);
						pic.setOnClickListener(new PhotoClickListener(fragment, dialog));
						video.setOnClickListener(new VideoOptionClickListener(fragment, dialog));
						cancel.setOnClickListener(new CancelClickListener(dialog));
					} else {
						// Opens the viewer with local_type 2 and a HomeShowBean built from the
						// entry; only entries whose type is not 1 also carry the video path.
						Intent intent = new Intent(LocalShowFragment.this.hostActivity, ImageViewerActivity.class);
						intent.putExtra("local_type", 2);
						if (bean.getType() == 1) {
							HomeShowBean bean1 = new HomeShowBean(-1, bean.getThumbnailName(), -1, "555-555-0100", "Alex", bean.getType(), 2, 0);
							intent.putExtra("image_show", bean1);
						} else {
							HomeShowBean bean1 = new HomeShowBean(-1, bean.getThumbnailName(), -1, "555-555-0100", "Alex", bean.getType(), 2, 0);
							bean1.setVideoPath(bean.getVideoPath());
							intent.putExtra("image_show",bean1);
						}
						startActivity(intent);
					}
				}
			}
		});

		// registerForActivityResult has to be called during setup, before the fragment is started,
		// which is why both launchers are created here.
		pickImageLauncher = registerForActivityResult(
			new PickMediaContract(),
			new ActivityResultCallback<Uri>() {
			@Override
			public void onActivityResult(@Nullable Uri uri) {
				if (uri != null) {
					try {
						// The picked image is decoded and recompressed as JPEG at quality 60 into
						// a new file named by the current time in milliseconds, inside
						// getSaveDirectory.
						InputStream s = context.getContentResolver().openInputStream(uri);
						String fileName = System.currentTimeMillis() + ".jpg";
						File file = new File(getSaveDirectory(), fileName);
						FileOutputStream fos = new FileOutputStream(file);
						// decodeStream returns null for data it cannot decode, so compress then
						// throws, the catch below prints the error, and no row is inserted.
						boolean compressed = BitmapFactory.decodeStream(s).compress(Bitmap.CompressFormat.JPEG, 60, fos);
						s.close();
						fos.close();
						if (compressed) {
							// Image entries pass 1 in the position where VideoThumbnailSource
							// passes 2, and an empty string where it passes the video path.
							final LocalShowBean bean = new LocalShowBean(file.getAbsolutePath(), -1, "555-555-0100", "Alex", false, 1, "", 1);
							final Completable completable = RepositoryHolder.getInstance().showDao.insertLocalShow(bean);
							final Scheduler ioScheduler = Schedulers.io();
							// Fails fast if Schedulers has no io scheduler set.
							Objects.requireNonNull(ioScheduler, "scheduler is null");
							// The insert runs on the io scheduler and completes on the main
							// thread; its disposable is tracked so onDestroy cancels it.
							final CompletableSubscribeOn subscribeOn = new CompletableSubscribeOn(completable, ioScheduler);
							final Scheduler mainScheduler = AndroidSchedulers.mainThread();
							final CompletableObserveOn observeOn = new CompletableObserveOn(subscribeOn, mainScheduler);
							final ClickRunnable onComplete = new ClickRunnable(0);
							disposables.add(observeOn.subscribe(onComplete, new PermissionFlow(2)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Video results go to PickVideoCallback, which builds the entry from a MediaStore query.
		pickVideoLauncher = registerForActivityResult(
			new PickMediaContract(),
			new PickVideoCallback()
		);

		((FragmentLocalBinding) binding).allShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// isPressed separates real taps from the setChecked calls made by the child-click
				// and delete handlers, which must not rewrite every entry.
				if (!buttonView.isPressed()) {
					return;
				} else {
					if (isChecked) {
						// Only entries of item type 1 change, so the add tile stays unchecked, and
						// the counter shows size minus one: 4 for 5 entries.
						for (LocalShowBean bean : adapter.getData()) {
							if (bean.getItemType() == 1) {
								bean.setChecked(true);
							}
						}
						((FragmentLocalBinding) binding).deleteNumView.setText(getString(R.string.delete_local_shows) + "("  + (adapter.getData().size() - 1) + ")");
					} else {
						for (LocalShowBean bean : adapter.getData()) {
							if (bean.getItemType() == 1) {
								bean.setChecked(false);
							}
						}
						((FragmentLocalBinding) binding).deleteNumView.setText(getString(R.string.delete_local_shows) + "(0)");
					}
					// The whole grid is redrawn because the check state of every row may have
					// changed.
					adapter.notifyDataSetChanged();
				}
			}
		});

		((FragmentLocalBinding) binding).deleteNumView.setOnClickListener(
			new DebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					final List<LocalShowBean> data = adapter.getData();
					final int dataSize = data.size();
					// A list holding only the add tile has nothing to delete.
					if (dataSize == 1) {
						return;
					}
					final ArrayList<String> deleteList = new ArrayList<String>();
					for (int i = 0; i < data.size(); i++) {
						boolean checked = data.get(i).isChecked();
						if (checked) {
							deleteList.add(data.get(i).getThumbnailName());
							// data and adapter.getData() come from the same getter, so each
							// removal shifts later entries one index left.
							adapter.getData().remove(data.get(i));
							adapter.notifyItemRemoved(i);
							adapter.notifyItemChanged(i);
							// the next item has moved into this index
							i--;
						}
					}

					// The DAO deletes by the collected thumbnail names on the io scheduler and
					// reports to PermissionFlow 6 or 7 on the main thread; the observer is tracked
					// for disposal.
					if (deleteList.size() > 0) {
						final Single<Integer> deleteShows = RepositoryHolder.getInstance().showDao.deleteLocalShows(deleteList);
						final Scheduler ioScheduler = Schedulers.io();
						Objects.requireNonNull(ioScheduler, "scheduler is null");
						final SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(deleteShows, ioScheduler);
						final Scheduler mainScheduler = AndroidSchedulers.mainThread();
						final SingleObserveOn observeOn = new SingleObserveOn<>(subscribeOn, mainScheduler);
						final ConsumerSingleObserver callbacks = new ConsumerSingleObserver<>(
							new PermissionFlow(6),
							new PermissionFlow(7)
						);
						observeOn.subscribe(callbacks);
						disposables.add(callbacks);
					}

					// After a delete nothing is selected, so the checkbox and counter are reset. setChecked
					// here is not a press, so the select-all listener does nothing.
					if (deleteList.size() > 0) {
						((FragmentLocalBinding) binding).allShowCheckBox.setChecked(false);
						((FragmentLocalBinding) binding).deleteNumView.setText(getString(R.string.delete_local_shows) + "(0)");
					}
				}
			}
		);

	}

	@Override
	public final FragmentLocalBinding createBinding() {
		// Each required child is looked up in turn, and id always holds the one being checked. The
		// exception therefore names the first missing view, for example rl_modify when only the
		// checkbox was found.
		View view = getLayoutInflater().inflate(R.layout.fragment_local, null, false);
		int id = R.id.acrb_all_show;
		AppCompatCheckBox allShowCheckBox = (AppCompatCheckBox) ViewUtils.findChildViewById(R.id.acrb_all_show, view);
		if (allShowCheckBox != null) {
			id = R.id.rl_modify;
			RelativeLayout modifyLayout = (RelativeLayout) ViewUtils.findChildViewById(R.id.rl_modify, view);
			if (modifyLayout != null) {
				id = R.id.rv_local;
				RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(R.id.rv_local, view);
				if (recyclerView != null) {
					id = R.id.tv_delete_num;
					TextView deleteNumView = (TextView) ViewUtils.findChildViewById(R.id.tv_delete_num, view);
					if (deleteNumView != null) {
						return new FragmentLocalBinding((FrameLayout) view, allShowCheckBox, modifyLayout, recyclerView, deleteNumView);
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public final void initData() {
	}

	@Override
	public final void loadLazyData() {
		// The DAO list is mapped through AddHeaderMapper on the io scheduler and delivered on the
		// main thread to OnResultCallback 2, with PermissionFlow 3 for errors and
		// ImageViewerRunnable 1 on completion.
		final Observable<List<LocalShowBean>> localShows = RepositoryHolder.getInstance().showDao.getLocalShows();
		final AddHeaderMapper mapper = new AddHeaderMapper();
		final Disposable observer = localShows.map(mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
			new OnResultCallback(2, this),
			new PermissionFlow(3),
			new ImageViewerRunnable(1, this)
		);
		disposables.add(observer);
	}

	public final String getSaveDirectory() {
		Context context = this.context;
		// Uses the app-specific external files directory and creates it if it is absent; both
		// pickers write their JPEGs here.
		File file = new File(context.getExternalFilesDir((String) null).getAbsolutePath());
		if (!file.exists()) {
			file.mkdirs();
		}
		String savePath = file.getAbsolutePath();
		return savePath;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (disposables != null) {
			// Cancels every tracked subscription so no DAO callback reaches the fragment after it
			// is destroyed.
			disposables.dispose();
		}
	}

	/**
	 * Handles the video picker's result by running a VideoThumbnailSource and passing its single
	 * LocalShowBean to OnResultCallback 3.
	 */
	public final class PickVideoCallback implements ActivityResultCallback<Uri> {

		public final LocalShowFragment fragment;

		public PickVideoCallback () {
			this.fragment = LocalShowFragment.this;
		}

		@Override
		public void onActivityResult(@Nullable Uri uri) {
			// A cancelled pick delivers a null Uri, which is ignored.
			if (uri != null) {
				final CompositeDisposable disposables = LocalShowFragment.this.disposables;
				final VideoThumbnailSource source = new VideoThumbnailSource(this, uri);
				// No scheduler is applied, so the MediaStore query and thumbnail writing run
				// synchronously on the thread that delivers the picker result.
				disposables.add(new ObservableCreate<>(source).subscribe(
					new OnResultCallback(3, this),
					new PermissionFlow(5),
					new ClickRunnable(2)
				));
			}
		}

	}

}
