/*
 * Turns a picked video URI into a single LocalShowBean for an RxJava create source. It reads the
 * first row the content resolver returns, gets a micro thumbnail, saves it as a JPEG in the
 * fragment's save directory, and emits a bean pointing at that file. When no file results, an
 * empty LocalShowBean is emitted instead, so subscribers get one item unless an uncaught exception
 * occurs.
 */
package localshow;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.dsi.antot.show.entity.LocalShowBean;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import util.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class VideoThumbnailSource implements ObservableOnSubscribe<LocalShowBean> {

    public final LocalShowFragment.PickVideoCallback outer;
    public final Uri uri;

    public VideoThumbnailSource (LocalShowFragment.PickVideoCallback outer, Uri uri) {
        this.outer = outer;
        this.uri = uri;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<LocalShowBean> emitter) {

        LocalShowFragment fragment = outer.fragment;
        Uri uri = this.uri;
        int defaultValue = LocalShowFragment.DEFAULT_VALUE;
        Cursor cursor;

        LocalShowBean bean = null;

        ContentResolver contentResolver = fragment.context.getContentResolver();

        // A null cursor or an empty result skips straight to the empty-bean fallback.
        cursor = contentResolver.query(uri, null, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks a
                // column, and Observable.create routes exceptions thrown from subscribe to
                // onError.
                int videoID = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));

                String videoTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));

                // textKey and localPath both come from the DATA column, the file path on disk.
                // textKey is stored in the bean, and localPath feeds the fallback thumbnail.
                String textKey = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                int videoDuration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                long videoSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                String localPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                // Asks MediaStore for a micro thumbnail by the row's _ID; a null result sends
                // control to the ThumbnailUtils path below.
                Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)), MediaStore.Video.Thumbnails.MICRO_KIND, null);

                ViewUtils.formatSize(videoSize);

                if (bitmap != null) {
                    try {
                        bitmap.toString();
                        String fileName = System.currentTimeMillis() + ".jpg";
                        File storeageDir = new File(fragment.getSaveDirectory(), fileName);
                        FileOutputStream outputStream = new FileOutputStream(storeageDir);
                        // The file is written at JPEG quality 60, and a bean is built only if
                        // compress reports success. It passes 2 where the image picker passes 1,
                        // together with the video's path.
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream)) {
                            bean = new LocalShowBean(storeageDir.getAbsolutePath(), -1, "555-555-0100", "Alex", false, 2, textKey, 1);
                        }
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Bitmap b = ThumbnailUtils.createVideoThumbnail(localPath, MediaStore.Video.Thumbnails.MICRO_KIND); // 获取video的缩略图
                    if (b != null) {
                        try {
                            String fileName = System.currentTimeMillis() + ".jpg";
                            File storeageDir = new File(fragment.getSaveDirectory(), fileName);
                            FileOutputStream outputStream = new FileOutputStream(storeageDir);
                            if (b.compress(Bitmap.CompressFormat.JPEG, 60, outputStream)) {
                                bean = new LocalShowBean(storeageDir.getAbsolutePath(), -1, "555-555-0100", "Alex", false, 2, textKey, 1);
                            }
                            outputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }

        // Consumers see an empty LocalShowBean when the query, the thumbnail or the write produced
        // nothing.
        if (bean == null) {
            emitter.onNext(new LocalShowBean());
            return;
        }

        emitter.onNext(bean);
    }
}
