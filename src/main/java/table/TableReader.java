/*
 * Reads positions from a table in a byte buffer. load records the table offset and subtracts the
 * int stored there to find the vtable, whose first short gives its length. getVtableEntry then
 * reads shorts inside that vtable and returns 0 past its end.
 */
package table;

import java.nio.ByteBuffer;

import shared.Globals;

public class TableReader {
    public int tableOffset;
    public ByteBuffer buffer;
    public int vtablePos;
    public int vtableLength;

    public TableReader() {
        // Creates the shared Globals instance on first construction and leaves an existing one in
        // place.
        if (Globals.instance == null) {
            Globals.instance = new Globals();
        }
    }

    /**
     * elementPosition is a byte offset into the vtable. Example: with vtableLength 8 and vtablePos
     * 80, position 4 reads the short at 84, and position 8 returns 0.
     */
    public final int getVtableEntry(int elementPosition) {
        if (elementPosition < this.vtableLength) {
            return this.buffer.getShort(this.vtablePos + elementPosition);
        }
        return 0;
    }

    public final void load(int index, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.tableOffset = index;
            // Example: load(100, buf) with the int 20 stored at 100 puts the vtable at 80.
            this.vtablePos = index - byteBuffer.getInt(index);
            this.vtableLength = this.buffer.getShort(this.vtablePos);
            return;
        }
        // A null buffer zeroes every position, so getVtableEntry returns 0 for any non-negative
        // position.
        this.tableOffset = 0;
        this.vtablePos = 0;
        this.vtableLength = 0;
    }
}
