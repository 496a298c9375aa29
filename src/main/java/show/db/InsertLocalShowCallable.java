package show.db;

import com.dsi.antot.show.entity.LocalShowBean;

import java.util.concurrent.Callable;

public final class InsertLocalShowCallable implements Callable<Void> {
    public final ShowDaoImpl dao;

    public final LocalShowBean bean;

    public InsertLocalShowCallable(ShowDaoImpl dao, LocalShowBean bean) {
        this.dao = dao;
        this.bean = bean;
    }

    @Override
    public final Void call() {
        dao.database.assertNotMainThread();
        dao.database.beginTransaction();
        // The insert runs inside the transaction. endTransaction sits in finally so it runs even when the insert
        // throws.
        try {
            dao.localShowInsertionAdapter.insert(bean);
            dao.database.getOpenHelper()
                    .getWritableDatabase()
                    .setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return null;
    }
}
