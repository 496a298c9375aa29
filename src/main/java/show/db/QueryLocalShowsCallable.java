/*
 * Runs a prepared Room query on local_screen_show and maps each cursor row into a new
 * LocalShowBean through its setters, copying columns by name. ShowDaoImpl hands this callable to
 * RxRoom.createObservable. call may therefore run again whenever that table changes, and each run
 * reuses the same statement. The statement is released only when this object is finalized.
 */
package show.db;

import android.database.Cursor;

import com.dsi.antot.show.entity.LocalShowBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import util.ViewUtils;

public final class QueryLocalShowsCallable implements Callable<List<LocalShowBean>> {
    public final ShowDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public QueryLocalShowsCallable(ShowDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<LocalShowBean> call() {
        final Cursor cursor = ViewUtils.query(dao.database, statement);
        try {
            // Column positions are resolved by name once, before the row loop, so the column order
            // of SELECT * does not matter here.
            final int thumbnailNameCursorIndex = ViewUtils.getColumnIndex(cursor, "thumbnailName");
            final int phoneCursorIndex = ViewUtils.getColumnIndex(cursor, "phone");
            final int userNameCursorIndex = ViewUtils.getColumnIndex(cursor, "userName");
            final int typeCursorIndex = ViewUtils.getColumnIndex(cursor, "type");
            final int videoPathCursorIndex = ViewUtils.getColumnIndex(cursor, "videoPath");
            final int itemTypeCursorIndex = ViewUtils.getColumnIndex(cursor, "itemType");
            // The list is sized from getCount, and a query with no rows returns an empty list
            // rather than null.
            final List<LocalShowBean> result = new ArrayList<LocalShowBean>(cursor.getCount());
            // moveToNext starts before the first row, so the loop visits every row exactly once.
            while (cursor.moveToNext()) {
                final LocalShowBean item;
                item = new LocalShowBean();
                final String tmpThumbnailName;
                // Text columns are checked with isNull so that SQL NULL becomes a Java null on the
                // bean.
                if (cursor.isNull(thumbnailNameCursorIndex)) {
                    tmpThumbnailName = null;
                } else {
                    tmpThumbnailName = cursor.getString(thumbnailNameCursorIndex);
                }
                item.setThumbnailName(tmpThumbnailName);
                final String tmpPhone;
                if (cursor.isNull(phoneCursorIndex)) {
                    tmpPhone = null;
                } else {
                    tmpPhone = cursor.getString(phoneCursorIndex);
                }
                item.setPhone(tmpPhone);
                final String tmpUserName;
                if (cursor.isNull(userNameCursorIndex)) {
                    tmpUserName = null;
                } else {
                    tmpUserName = cursor.getString(userNameCursorIndex);
                }
                item.setUserName(tmpUserName);
                // Numeric columns are read with getInt and have no null check.
                item.setType(cursor.getInt(typeCursorIndex));
                final String tmpVideoPath;
                if (cursor.isNull(videoPathCursorIndex)) {
                    tmpVideoPath = null;
                } else {
                    tmpVideoPath = cursor.getString(videoPathCursorIndex);
                }
                item.setVideoPath(tmpVideoPath);
                item.setItemType(cursor.getInt(itemTypeCursorIndex));
                result.add(item);
            }
            return result;
        } finally {
            // Closing in finally frees the cursor even if mapping a row throws. The statement
            // itself stays open for later runs.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The pooled query is released only when the garbage collector finalizes this callable, so
        // it lives as long as the callable does.
        statement.release();
    }
}
