package app.ui;

import com.tencent.mmkv.MMKV;

public final class KvStore {
    public static volatile KvStore instance;
    public final MMKV store;

    public KvStore() {
        this.store = MMKV.d();
    }

    /**
     * Lazily created. The volatile field and the second null check stop two threads from each
     * building a store.
     */
    public static KvStore getInstance() {
        if (instance == null) {
            synchronized (KvStore.class) {
                if (instance == null) {
                    instance = new KvStore();
                }
            }
        }
        return instance;
    }

    public final void remove(String key) {
        store.f(key);
    }
}
