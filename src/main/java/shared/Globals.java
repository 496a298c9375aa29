/*
 * Holds one shared instance in a mutable static field that starts as null.
 */
package shared;

/**
 * The process-wide instance TableReader creates on first use (emoji2 flatbuffer's default Utf8 codec).
 */
public class Globals {
    public static Globals instance;
}
