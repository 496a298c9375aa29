/*
 * Deletes the local_screen_show rows whose thumbnailName is in a given list and returns how many
 * rows were removed. call builds an IN clause with one placeholder per name and compiles it on the
 * writable database. It then binds the names in list order and runs the delete inside a
 * transaction on the dao's database.
 */
package show.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteLocalShowsCallable implements Callable<Integer> {
    public final ShowDaoImpl dao;

    public final List<String> thumbnailNames;

    public DeleteLocalShowsCallable(ShowDaoImpl dao, ArrayList<String> thumbnailNameList) {
        this.dao = dao;
        this.thumbnailNames = thumbnailNameList;
    }

    @Override
    public final Integer call() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("delete from local_screen_show WHERE thumbnailName in (");
        // Worked example: three names give "in (?,?,?)", and an empty list gives "in ()".
        final int _inputSize = thumbnailNames.size();
        // One "?" placeholder per name, separated by commas.
        for (int _i = 0; _i < _inputSize; _i++) {
            _stringBuilder.append("?");
            if (_i < _inputSize - 1) {
                _stringBuilder.append(",");
            }
        }
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Room's main-thread and suspending-transaction checks run before any statement is
        // compiled.
        dao.database.assertNotMainThread();
        dao.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = dao.database.getOpenHelper().getWritableDatabase().compileStatement(_sql);
        // SQLite parameter indexes start at 1. The list is walked in the same order the
        // placeholders were written, so each name lands on its own placeholder.
        int _argIndex = 1;
        for (final String _item : thumbnailNames) {
            // A null entry is bound as SQL NULL. It matches no row, because NULL is never equal to
            // anything in an IN test.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        dao.database.assertNotMainThread();
        dao.database.beginTransaction();
        // Execution happens inside the transaction. endTransaction runs in finally even if the delete throws.
        try {
            // executeUpdateDelete returns the number of affected rows, and that number becomes the
            // Single's value in ShowDaoImpl.
            final Integer _result = _stmt.executeUpdateDelete();
            dao.database.getOpenHelper()
                    .getWritableDatabase()
                    .setTransactionSuccessful();
            return _result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
