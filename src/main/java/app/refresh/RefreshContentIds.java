/*
 * Holds two integer identifier constants for the refresh package.
 */
package app.refresh;

public final class RefreshContentIds {
    public static final int srl_component_falsify = 2131755238;
    public static final int srl_content_empty     = 2131755239;
}
