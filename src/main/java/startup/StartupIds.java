/*
 * Holds the resource id of the string whose value marks bundle entries as startup initializers.
 */
package startup;

public final class StartupIds {
    public final static int androidx_startup = 2131755036;
}
