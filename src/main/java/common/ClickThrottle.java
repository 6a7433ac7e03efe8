package common;

/** Lets an action through only when intervalMs have passed since the last one let through. */
public class ClickThrottle {
    /**
     * Shared by all callers, so a click anywhere blocks clicks everywhere for the interval.
     */
    private static long last;

    public static synchronized boolean canClick(long intervalMs) {
        long now = System.currentTimeMillis();
        if (now - last < intervalMs) return false;
        last = now;
        return true;
    }
}
