/*
 * Process-wide wrapper around the default MMKV instance, created lazily with double-checked
 * locking, that writes and reads the show_config string. LocaleManager also reads the store
 * directly.
 */
package app.ui;

import com.tencent.mmkv.MMKV;

public final class KvStore {
    public static volatile KvStore instance;
    public static final String SHOW_CONFIG = "show_config";
    public final MMKV store;

    public KvStore() {
        // MMKV has to be initialized before the first getInstance call, or defaultMMKV fails.
        this.store = MMKV.defaultMMKV();
    }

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

    /**
     * Stores the default show, "localType:type:value[:position]", read back by getShowConfig.
     */
    public final void remove(String key) {
        // Overwrites any earlier value, with the argument itself stored as the value.
        store.encode(SHOW_CONFIG, key);
    }

    public final String getShowConfig() {
        // Returns an empty string when nothing has been written yet.
        return store.decodeString(SHOW_CONFIG, "");
    }

}
