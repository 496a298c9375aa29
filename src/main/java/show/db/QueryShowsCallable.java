/*
 * Runs the prepared screen_show query and turns each cursor row into a HomeShowBean. All columns
 * except videoPath go through the eight-argument constructor; videoPath is set afterwards with a
 * setter. ShowDaoImpl passes this callable to RxRoom.createObservable with the phone already
 * bound, so every rerun of call reuses that statement and binding. The statement is released only
 * when this object is finalized.
 */
package show.db;

import android.database.Cursor;

import com.dsi.antot.show.entity.HomeShowBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import util.ViewUtils;

public final class QueryShowsCallable implements Callable<List<HomeShowBean>> {
    public final ShowDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public QueryShowsCallable(ShowDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<HomeShowBean> call() {
        final Cursor cursor = ViewUtils.query(dao.database, statement);
        try {
            // All nine column positions are looked up by name once, before the row loop.
            final int thumbnailCursorIndex = ViewUtils.getColumnIndex(cursor, "thumbnail");
            final int thumbnailNameCursorIndex = ViewUtils.getColumnIndex(cursor, "thumbnailName");
            final int imageHeaderCursorIndex = ViewUtils.getColumnIndex(cursor, "imageHeader");
            final int phoneCursorIndex = ViewUtils.getColumnIndex(cursor, "phone");
            final int userNameCursorIndex = ViewUtils.getColumnIndex(cursor, "userName");
            final int typeCursorIndex = ViewUtils.getColumnIndex(cursor, "type");
            final int videoPathCursorIndex = ViewUtils.getColumnIndex(cursor, "videoPath");
            final int localTypeCursorIndex = ViewUtils.getColumnIndex(cursor, "localType");
            final int defaultShowCursorIndex = ViewUtils.getColumnIndex(cursor, "defaultShow");
            // The list is sized from getCount, so no matching rows gives an empty list.
            final List<HomeShowBean> result = new ArrayList<HomeShowBean>(cursor.getCount());
            while (cursor.moveToNext()) {
                final HomeShowBean item;
                final int tmpThumbnail;
                // Integer columns are read with getInt and no null check; only text columns map
                // SQL NULL to null.
                tmpThumbnail = cursor.getInt(thumbnailCursorIndex);
                final String tmpThumbnailName;
                if (cursor.isNull(thumbnailNameCursorIndex)) {
                    tmpThumbnailName = null;
                } else {
                    tmpThumbnailName = cursor.getString(thumbnailNameCursorIndex);
                }
                final int tmpImageHeader;
                tmpImageHeader = cursor.getInt(imageHeaderCursorIndex);
                final String tmpPhone;
                if (cursor.isNull(phoneCursorIndex)) {
                    tmpPhone = null;
                } else {
                    tmpPhone = cursor.getString(phoneCursorIndex);
                }
                final String tmpUserName;
                if (cursor.isNull(userNameCursorIndex)) {
                    tmpUserName = null;
                } else {
                    tmpUserName = cursor.getString(userNameCursorIndex);
                }
                final int tmpType;
                tmpType = cursor.getInt(typeCursorIndex);
                final int tmpLocalType;
                tmpLocalType = cursor.getInt(localTypeCursorIndex);
                final int tmpDefaultShow;
                tmpDefaultShow = cursor.getInt(defaultShowCursorIndex);
                // Argument order matters: thumbnail, thumbnailName, imageHeader, phone, userName,
                // type, localType, defaultShow. Swapping two int arguments or two String arguments
                // would still compile but would fill the wrong fields.
                item = new HomeShowBean(tmpThumbnail, tmpThumbnailName, tmpImageHeader
                        , tmpPhone, tmpUserName, tmpType, tmpLocalType, tmpDefaultShow);
                // videoPath is not a constructor argument, so it is read after the bean exists and
                // applied through setVideoPath.
                final String tmpVideoPath;
                if (cursor.isNull(videoPathCursorIndex)) {
                    tmpVideoPath = null;
                } else {
                    tmpVideoPath = cursor.getString(videoPathCursorIndex);
                }
                item.setVideoPath(tmpVideoPath);
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed even if a row fails to map, while the statement stays bound for
            // reuse.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The bound query returns to Room only when the garbage collector finalizes this callable.
        statement.release();
    }
}
