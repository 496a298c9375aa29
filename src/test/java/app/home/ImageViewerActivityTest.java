/*
 * Robolectric tests of the show viewer: applying a show as the default, applying it to a picked
 * contact, refusing a contact without a number, and asking for missing permissions before anything
 * is stored. Helpers open the viewer from an intent or a grid tile, grant every needed permission,
 * and fake the contacts picker by answering its provider queries. KvStore's show config records
 * the default, and the Room dao records the per-contact shows.
 */
package app.home;

import static com.dsi.antot.show.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dsi.antot.show.AppStart;
import com.dsi.antot.show.R;
import com.dsi.antot.show.TestSupport;
import com.dsi.antot.show.entity.HomeShowBean;
import com.dsi.antot.show.home.ImageViewerActivity;
import com.dsi.antot.show.home.MainActivityOne;
import com.dsi.antot.show.home.MainActivityOneTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ui.KvStore;
import repository.RepositoryHolder;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetApp();
    }

    public static ImageViewerActivity open(Intent intent) {
        // Every media source reports a 1000 ms duration and no preparation delay, so video shows
        // prepare as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Robolectric.buildActivity(ImageViewerActivity.class, TestSupport.delivered(intent)).setup().get();
    }

    /** Home grid, tap the show at position, viewer opens on it. */
    static ImageViewerActivity openFromGrid(MainActivityOne main, int position) {
        RecyclerView grid = MainActivityOneTest.shown(main).getView().findViewById(R.id.rv_show);
        tap(grid.findViewHolderForAdapterPosition(position).itemView);
        // Robolectric only records the start request, so the viewer is built from the intent the
        // home activity recorded.
        return open(shadowOf(main).getNextStartedActivity());
    }

    static void grantAll() {
        HomeFragmentTest.grantCallShowPermissions();
        // Adds ANSWER_PHONE_CALLS and READ_CONTACTS to the call-show grants, covering both
        // applying a show and picking a contact.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS);
    }

    /** Picks a contact through the system picker, answering its queries with the given number. */
    static void pickContact(ImageViewerActivity viewer, String name, String number) {
        // Tapping secondImage starts the contact picker for a result.
        tap(viewer.binding.secondImage);
        Intent pick = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        // The fake provider answers two queries. The contact URI gets one row of id and name. Any
        // other query is treated as the phone lookup and gets the number only when its first
        // selection argument is "7".
        TestSupport.provide(ContactsContract.AUTHORITY, (uri, args) -> {
            if (uri.equals(contact)) {
                MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                contacts.addRow(new Object[]{"7", name});
                return contacts;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // A null number leaves the phone cursor empty, which is the case
            // contactWithoutNumberIsRefused relies on.
            if (number != null && "7".equals(args[0])) {
                phones.addRow(new Object[]{number});
            }
            return phones;
        });
        // Returning RESULT_OK with the contact URI as data triggers the viewer's contact lookup.
        shadowOf(viewer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
    }

    @Test
    public void applyAsDefaultStoresItAndMovesTheGridMark() throws Exception {
        KvStore.getInstance().remove("1:1:" + R.mipmap.show_1 + ":0");
        grantAll();
        MainActivityOne main = MainActivityOneTest.openHome().get();
        HomeFragment home = (HomeFragment) MainActivityOneTest.shown(main);
        assertEquals(1, home.adapter.getItem(0).getDefaultShow());
        int image = 1;
        // Finds the first show of type 1 (an image) after tile 0, so the mark has to move away
        // from tile 0.
        while (home.adapter.getItem(image).getType() != 1) {
            image++;
        }
        ImageViewerActivity viewer = openFromGrid(main, image);
        HomeShowBean show = home.adapter.getItem(image);

        tap(viewer.binding.textView);
        // The stored config is "1:1:" + thumbnail + ":" + position; an image at position 3, for
        // example, stores "1:1:" then its thumbnail then ":3".
        assertEquals("1:1:" + show.getThumbnail() + ":" + image, KvStore.getInstance().getShowConfig());
        // AppStart.texts collects the texts under the decor view, and the success message must be
        // among them.
        assertTrue(AppStart.texts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.set_show_suc)));
        assertEquals(1, home.adapter.getItem(image).getDefaultShow());
        // The mark moves: the applied tile reports 1 and tile 0 drops to 0.
        assertEquals(0, home.adapter.getItem(0).getDefaultShow());
    }

    @Test
    public void applyToContactSavesTheShowForTheNumber() throws Exception {
        grantAll();
        MainActivityOne main = MainActivityOneTest.openHome().get();
        ImageViewerActivity viewer = openFromGrid(main, 1);
        pickContact(viewer, "Ann", "+1 (555) 010-0199");
        // Once a contact is picked, the apply button's text changes to set_number.
        assertEquals(viewer.getString(R.string.set_number), viewer.binding.textView.getText().toString());
        // Only the digits of the number are kept: "+1 (555) 010-0199" becomes "15550100199".
        assertEquals("15550100199", viewer.contact.getPhone());

        tap(viewer.binding.textView);
        // The save is asynchronous, so the test polls the dao's query until one show is stored for
        // the number.
        TestSupport.await(() -> RepositoryHolder.getInstance().showDao.getShowsByPhone("15550100199").blockingFirst().size() == 1);
        List<HomeShowBean> saved = RepositoryHolder.getInstance().showDao.getShowsByPhone("15550100199").blockingFirst();
        assertEquals(viewer.homeShow.getThumbnail(), saved.get(0).getThumbnail());
        TestSupport.await(() -> AppStart.texts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.set_show_suc)));
        // Applying to a contact leaves the default show config empty.
        assertEquals("", KvStore.getInstance().getShowConfig());
    }

    @Test
    public void contactWithoutNumberIsRefused() throws Exception {
        grantAll();
        ImageViewerActivity viewer = openFromGrid(MainActivityOneTest.openHome().get(), 1);
        pickContact(viewer, "Bob", null);
        // Picking a contact with no number shows one toast, and a later apply is refused with
        // another.
        assertEquals(viewer.getString(R.string.contacts_not_phone_tip), ShadowToast.getTextOfLatestToast());
        tap(viewer.binding.textView);
        assertEquals(viewer.getString(R.string.contacts_unavailability), ShadowToast.getTextOfLatestToast());
        assertEquals("", KvStore.getInstance().getShowConfig());
    }

    @Test
    public void missingPermissionsAreAskedBeforeApplying() throws Exception {
        // Nothing is granted in this test.
        ImageViewerActivity viewer = openFromGrid(MainActivityOneTest.openHome().get(), 1);
        tap(viewer.binding.secondImage);
        // Tapping the contact picker requests READ_CONTACTS first.
        assertTrue(List.of(shadowOf(viewer).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_CONTACTS));

        tap(viewer.binding.textView);
        // Applying requests ANSWER_PHONE_CALLS before anything else.
        assertTrue(List.of(shadowOf(viewer).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ANSWER_PHONE_CALLS));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        tap(viewer.binding.textView);
        // With that permission granted, overlay and notification access are still missing, so the
        // permission dialog opens with both of those rows visible.
        assertTrue(viewer.permissionDialog.isShowing());
        assertEquals(View.VISIBLE, viewer.permissionDialog.findViewById(R.id.actv_overlay_setting).getVisibility());
        assertEquals(View.VISIBLE, viewer.permissionDialog.findViewById(R.id.actv_call_setting).getVisibility());
        // Nothing is stored while permissions are missing.
        assertEquals("", KvStore.getInstance().getShowConfig());
    }
}
