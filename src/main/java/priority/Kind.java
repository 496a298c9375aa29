/*
 * Defines five fixed instances, indexed 0 to 4 and each with two flags, collected in index order
 * in VALUES. Index 1 has no named field and is reached through VALUES[1]; it is the only one with
 * secondaryFlag set. THIRD is the only one with primaryFlag cleared.
 */
package priority;

public final class Kind {

    public static final Kind FIRST = new Kind(0, true, false);
    public static final Kind THIRD;
    public static final Kind FOURTH;
    public static final Kind FIFTH;
    public static final Kind[] VALUES;

    public final int index;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;

    static {
        Kind second = new Kind(1, true, true);
        THIRD = new Kind(2, false, false);
        FOURTH = new Kind(3, true, false);
        FIFTH = new Kind(4, true, false);
        VALUES = new Kind[]{
                FIRST, second, THIRD, FOURTH, FIFTH,
        };
    }

    public Kind(int index, boolean primaryFlag, boolean secondaryFlag) {
        this.index = index;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }
}
