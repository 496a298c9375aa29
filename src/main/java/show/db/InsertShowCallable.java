package show.db;

import com.dsi.antot.show.entity.HomeShowBean;

import java.util.concurrent.Callable;

public final class InsertShowCallable implements Callable<Void> {
    public final ShowDaoImpl dao;

    public final HomeShowBean bean;

    public InsertShowCallable(ShowDaoImpl dao, HomeShowBean bean) {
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
            dao.homeShowInsertionAdapter.insert(bean);
            dao.database.getOpenHelper()
                    .getWritableDatabase()
                    .setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return null;
    }
}
