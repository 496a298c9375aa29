/*
 * Robolectric tests for the locally stored shows on bottom-navigation item 1 and for the Room
 * store behind them. stored writes rows straight through RepositoryHolder's DAO, openMyShows
 * switches the tab and waits for the list, and cell returns a laid-out grid row. Position 0 of the
 * fragment's adapter is an add cell, so stored shows start at position 1. Tapping the add cell
 * opens a photo/video chooser, and the picker's answer is played back through the shadow activity.
 */
package localshow;

import static com.dsi.antot.show.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dsi.antot.show.R;
import com.dsi.antot.show.TestSupport;
import com.dsi.antot.show.db.ShowDB;
import com.dsi.antot.show.entity.HomeShowBean;
import com.dsi.antot.show.entity.LocalShowBean;
import com.dsi.antot.show.home.ImageViewerActivity;
import com.dsi.antot.show.home.MainActivityOne;
import com.dsi.antot.show.home.MainActivityOneTest;
import com.yh.bottomnavigationex.BottomNavigationViewEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import repository.RepositoryHolder;

@RunWith(RobolectricTestRunner.class)
public class LocalShowFragmentTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetApp();
    }

    /**
     * Inserts a local show whose thumbnail name is name, with the given type and video path and a
     * fixed phone and user name, and returns the bean that was inserted.
     */
    static LocalShowBean stored(String name, int type, String videoPath) {
        LocalShowBean bean = new LocalShowBean(name, -1, "555-555-0100", "Alex", false, type, videoPath, 1);
        // blockingAwait holds the caller until the insert on the io scheduler completes, so later
        // queries and list loads already see the row.
        RepositoryHolder.getInstance().showDao.insertLocalShow(bean).subscribeOn(Schedulers.io()).blockingAwait();
        return bean;
    }

    static LocalShowFragment openMyShows(MainActivityOne main) throws Exception {
        ((BottomNavigationViewEx) main.findViewById(R.id.main_tab)).setCurrentItem(1);
        LocalShowFragment local = (LocalShowFragment) MainActivityOneTest.shown(main);
        // The add cell alone makes the count 1, so callers that expect stored rows wait again for
        // the exact count.
        TestSupport.await(() -> local.adapter.getItemCount() > 0);
        return local;
    }

    static View cell(LocalShowFragment local, int position) {
        // Pending layout runs first, because findViewHolderForAdapterPosition gives null for a row
        // that is not laid out yet.
        ShadowLooper.idleMainLooper();
        RecyclerView grid = local.getView().findViewById(R.id.rv_local);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void databaseCreatesItsTablesAndValidatesThemOnReopen() throws Exception {
        MainActivityOneTest.openHome();
        stored("/a.jpg", 1, "");
        HomeShowBean show = new HomeShowBean(R.mipmap.show_2, "show_2", R.mipmap.ic_header_lisa, "123", "Lisa", 1, 1, 0);
        RepositoryHolder.getInstance().showDao.insertShow(show).subscribeOn(Schedulers.io()).blockingAwait();

        // The first ShowDB instance is kept, and it must be closed after the reset. The queries
        // that follow go through a reopened database, so the rows read back show that the tables
        // and data outlived the reopen.
        ShowDB first = ShowDB.instance;
        TestSupport.resetApp();
        assertFalse(first.isOpen());
        assertEquals("/a.jpg", RepositoryHolder.getInstance().showDao.getLocalShows().blockingFirst().get(0).getThumbnailName());
        assertEquals("Lisa", RepositoryHolder.getInstance().showDao.getShowsByPhone("123").blockingFirst().get(0).getUserName());
        // A phone with no shows gives an empty list, not an error.
        assertTrue(RepositoryHolder.getInstance().showDao.getShowsByPhone("456").blockingFirst().isEmpty());
    }

    @Test
    public void storedShowsFollowTheAddCellAndOpenInTheViewer() throws Exception {
        MainActivityOne main = MainActivityOneTest.openHome().get();
        stored("/data/pic.jpg", 1, "");
        LocalShowBean clip = stored("/data/clip.jpg", 2, "/data/clip.mp4");
        // After passing through TestSupport.delivered, the clip keeps its video path. Its item
        // type is 1, the same as every stored row, and separate from its media type 2.
        LocalShowBean copy = TestSupport.delivered(new Intent().putExtra("show", clip)).getParcelableExtra("show");
        assertEquals("/data/clip.mp4", copy.getVideoPath());
        assertEquals(1, copy.getItemType());
        LocalShowFragment local = openMyShows(main);
        // The add cell plus two stored shows makes three rows.
        TestSupport.await(() -> local.adapter.getItemCount() == 3);
        assertEquals(0, local.adapter.getItem(0).getItemType());

        // Cell 2 is the clip, so the viewer intent carries local_type 2 and an image_show bean
        // that keeps the clip's video path.
        tap(cell(local, 2));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("local_type", 0));
        HomeShowBean show = TestSupport.delivered(intent).getParcelableExtra("image_show");
        assertEquals("/data/clip.mp4", show.getVideoPath());
    }

    @Test
    public void addCellSavesAPickedPhotoAndAPickedVideo() throws Exception {
        MainActivityOne main = MainActivityOneTest.openHome().get();
        LocalShowFragment local = openMyShows(main);

        // The first tap opens the chooser and then cancels it, which only closes the dialog.
        tap(cell(local, 0));
        Dialog chooser = ShadowDialog.getLatestDialog();
        tap(chooser.findViewById(R.id.tv_cancle));
        assertFalse(chooser.isShowing());

        tap(cell(local, 0));
        // Choosing a photo starts an activity for result. The shadow records it, and receiveResult
        // below replays the picker's answer.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic));
        Intent pickImage = shadowOf(main).getNextStartedActivityForResult().intent;
        // A 20x30 PNG is registered as the stream for the picked content URI, so the fragment can
        // read real image bytes.
        Uri image = Uri.parse("content://media/external/images/media/5");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pickImage, Activity.RESULT_OK, new Intent().setData(image));
        // The copy is saved asynchronously; when it is done, the add cell and the new photo make
        // two rows.
        TestSupport.await(() -> local.adapter.getItemCount() == 2);
        // The saved photo is a real file inside the fragment's save directory, its path is stored
        // as the thumbnail name, and its type is 1.
        File photo = new File(local.adapter.getItem(1).getThumbnailName());
        assertTrue(photo.exists());
        assertEquals(local.getSaveDirectory(), photo.getParent());
        assertEquals(1, local.adapter.getItem(1).getType());
        tap(cell(local, 1));
        // The viewer is built from the intent of the tap on the new photo; the test waits until
        // its first image has a drawable.
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.await(() -> viewer.binding.firstImage.getDrawable() != null);

        tap(cell(local, 0));
        // The video picker is pointed at MediaStore's external video collection.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_video));
        Intent pickVideo = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pickVideo.getData());
        Uri video = Uri.parse("content://media/external/video/media/9");
        // Queries to the media authority get one row for id 9: title clip, file /sdcard/clip.mp4,
        // duration 3000 and size 1024.
        TestSupport.provide(MediaStore.AUTHORITY, (uri, args) -> {
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE});
            row.addRow(new Object[]{9, "clip", "/sdcard/clip.mp4", 3000, 1024});
            return row;
        });
        // The shadow returns this 16x16 bitmap for every thumbnail request.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(pickVideo, Activity.RESULT_OK, new Intent().setData(video));
        TestSupport.await(() -> local.adapter.getItemCount() == 3);
        List<String> paths = new ArrayList<>();
        for (LocalShowBean bean : local.adapter.getData()) {
            paths.add(bean.getVideoPath());
        }
        // The saved bean takes its video path from the DATA column of that row.
        assertTrue(paths.contains("/sdcard/clip.mp4"));

        // a video MediaStore has no row for gives the empty bean alone, with no error after it
        TestSupport.provide(MediaStore.AUTHORITY, (uri, args) -> new MatrixCursor(new String[]{MediaStore.Video.Media._ID}));
        // The source is run directly with the fragment's inner PickVideoCallback, and test()
        // subscribes at once, so the single value has to be emitted during the subscribe.
        Observable.create(new VideoThumbnailSource(local.new PickVideoCallback(), video)).test().assertValueCount(1).assertNoErrors();
    }

    @Test
    public void editModeSelectsAndDeletesShows() throws Exception {
        MainActivityOne main = MainActivityOneTest.openHome().get();
        stored("/one.jpg", 1, "");
        stored("/two.jpg", 1, "");
        stored("/three.jpg", 1, "");
        LocalShowFragment local = openMyShows(main);
        // Three stored rows plus the add cell.
        TestSupport.await(() -> local.adapter.getItemCount() == 4);
        // The title bar's right button switches the list into edit mode, with select boxes, a
        // select-all box and the delete counter.
        main.titleBarBinding.rightLayout.performClick();
        TextView count = local.getView().findViewById(R.id.tv_delete_num);
        CheckBox all = local.getView().findViewById(R.id.acrb_all_show);

        // Clicking a row's select view twice selects it and then clears it. The counter shows the
        // delete text followed by the count in parentheses.
        cell(local, 1).findViewById(R.id.aciv_select).performClick();
        assertEquals(local.getString(R.string.delete_local_shows) + "(1)", count.getText().toString());
        cell(local, 1).findViewById(R.id.aciv_select).performClick();
        assertEquals(local.getString(R.string.delete_local_shows) + "(0)", count.getText().toString());

        // Select-all counts 3, every stored row but not the add cell, and a second click clears
        // them all. The box is pressed before the first click and released after the second.
        all.setPressed(true);
        all.performClick();
        assertEquals(local.getString(R.string.delete_local_shows) + "(3)", count.getText().toString());
        all.performClick();
        all.setPressed(false);
        assertEquals(local.getString(R.string.delete_local_shows) + "(0)", count.getText().toString());

        // Rows 1 and 2 are selected and row 3's thumbnail is kept. Tapping the counter deletes the
        // selected rows.
        cell(local, 1).findViewById(R.id.aciv_select).performClick();
        cell(local, 2).findViewById(R.id.aciv_select).performClick();
        String kept = local.adapter.getItem(3).getThumbnailName();
        tap(count);
        // Only the add cell and the unselected row remain, the counter goes back to 0 and
        // select-all is unchecked.
        assertEquals(2, local.adapter.getItemCount());
        assertEquals(local.getString(R.string.delete_local_shows) + "(0)", count.getText().toString());
        assertFalse(all.isChecked());
        // The database delete finishes later, so the test polls until one stored row is left and
        // checks that it is the unselected one.
        TestSupport.await(() -> RepositoryHolder.getInstance().showDao.getLocalShows().blockingFirst().size() == 1);
        assertEquals(kept, RepositoryHolder.getInstance().showDao.getLocalShows().blockingFirst().get(0).getThumbnailName());
    }
}
