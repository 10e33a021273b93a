package app.util;

public class BitUtil {

    /**
     * A group is a bit mask of alive flags; it holds the flag when they share a bit.
     */
    public static boolean hasFlag(int group, int flag) {
        // For example group 0b0110 holds flag 0b0100; flag 0 is never held.
        return (group & flag) != 0;
    }
}
