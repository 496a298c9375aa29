/*
 * Defines a ladder of tiers from level 0 to 10, each with an exclusive flag, listed by ascending
 * level in VALUES. Odd levels are exclusive and even ones are not, except that VALUES ends with
 * two level-10 entries, one of each kind. covers orders tiers by level, and exclusivity decides
 * ties.
 */
package priority;

public final class Tier {

    public static final Tier NONE = new Tier(0, false);
    public static final Tier LOW;
    public static final Tier MEDIUM;
    public static final Tier HIGH;
    public static final Tier MAX;
    public static final Tier[] VALUES;

    public final int level;
    public final boolean exclusive;

    static {
        Tier levelOne = new Tier(1, true);
        LOW = new Tier(2, false);
        Tier levelThree = new Tier(3, true);
        MEDIUM = new Tier(4, false);
        Tier levelFive = new Tier(5, true);
        HIGH = new Tier(6, false);
        Tier levelSeven = new Tier(7, true);
        Tier levelEight = new Tier(8, false);
        MAX = new Tier(9, true);
        // For the first ten entries, the array index equals the level; indexes 10 and 11 are both
        // level 10.
        VALUES = new Tier[]{
                NONE, levelOne, LOW, levelThree, MEDIUM, levelFive, HIGH, levelSeven, levelEight, MAX,
                new Tier(10, false), new Tier(10, true),
        };
    }

    public Tier(int level, boolean exclusive) {
        this.level = level;
        this.exclusive = exclusive;
    }

    // True when this tier is below the given one, or on the same level and not exclusive (MAX always counts).
    public final boolean covers(Tier tier) {
        int otherLevel = tier.level;
        int ownLevel = level;
        // Examples: LOW covers MEDIUM (2 < 4), LOW covers LOW (same level, not exclusive), level 3
        // does not cover level 3 (exclusive), and MAX covers MAX through the identity check.
        return ownLevel < otherLevel || (!exclusive || MAX == this) && ownLevel == otherLevel;
    }
}
