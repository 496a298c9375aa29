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
        dao.database.a();
        dao.database.i();
        // The insert runs between i and j. j sits in finally so it runs even when the insert
        // throws.
        try {
            dao.localShowInsertionAdapter.c(bean);
            dao.database.f()
                    .M()
                    .E();
        } finally {
            dao.database.j();
        }
        return null;
    }
}
