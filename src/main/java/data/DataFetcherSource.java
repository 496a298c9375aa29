/*
 * Wraps either a byte array (type 0) or a File (type 1) as a DataSource. The constructor chosen
 * fixes type, and type decides every switch in getSize, getDataClass and get.
 */
package data;

import java.io.File;

import resource.DataSource;
import util.ViewUtils;

public final class DataFetcherSource implements DataSource {
    public final int type;
    public final Object data;

    public DataFetcherSource(byte[] bytes) {
        type = 0;
        ViewUtils.checkNotNull(bytes);
        data = bytes;
    }

    public DataFetcherSource(File file) {
        type = 1;
        ViewUtils.checkNotNull(file);
        data = file;
    }

    @Override
    public int getSize() {
        // A byte array reports its length, for example 1024 for a 1 KB array, while a file always
        // reports 1 and not its size on disk.
        switch (type) {
            case 0: return ((byte[]) data).length;
            default: return 1;
        }
    }

    @Override
    public Class<?> getDataClass() {
        switch (type) {
            case 0: return byte[].class;
            default: return data.getClass();
        }
    }

    @Override
    public void cleanup() {
    }

    @Override
    public Object get() {
        Object data = this.data;

        switch (type) {
            case 0:
                byte[] bytes = (byte[]) data;
                return bytes;
            default:
                return data;
        }
    }


}
