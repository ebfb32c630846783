/*
 * One static int, CountValue, shared process-wide; it starts at zero.
 */
package obderel.minimoviemaker;

public class GllobalItem {
    public static int CountValue;
}
