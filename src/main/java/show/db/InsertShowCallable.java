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
        dao.database.a();
        dao.database.i();
        // The insert runs between i and j. j sits in finally so it runs even when the insert
        // throws.
        try {
            dao.homeShowInsertionAdapter.c(bean);
            dao.database.f()
                    .M()
                    .E();
        } finally {
            dao.database.j();
        }
        return null;
    }
}
