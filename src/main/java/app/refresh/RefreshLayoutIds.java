/*
 * Holds integer identifiers named for refresh-layout modes and a tag, as compile-time constants
 * that are inlined wherever they are used.
 */
package app.refresh;

public final class RefreshLayoutIds {

    public static final int MatchLayout = 2131230732;
    public static final int Scale = 2131230739;
    public static final int Translate = 2131230742;
    public static final int srl_tag = 2131231230;
    public static final int FixedBehind = 2131230729;

    public static final int FixedFront = 2131230730;
}
