/*
 * Compares epoch-millisecond timestamps by the whole-day counts TimeUnit gives, so day boundaries
 * fall at UTC midnight and not in the local time zone.
 */
package uz.torvilio.util;

import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static boolean isSameDay(long firstTime, long secondTime) {
        long firstDays = TimeUnit.MILLISECONDS.toDays(firstTime);
        long secondDays = TimeUnit.MILLISECONDS.toDays(secondTime);
        return firstDays == secondDays;
    }

    /**
     * True when the two day counts are fewer than 365 apart: days 100 and 464 differ by 364 and
     * give true even across a new year, while days 0 and 365 give false.
     */
    public static boolean isSameYear(long firstTime, long secondTime) {
        long firstDays = TimeUnit.MILLISECONDS.toDays(firstTime);
        long secondDays = TimeUnit.MILLISECONDS.toDays(secondTime);
        return Math.abs(firstDays - secondDays) < 365;
    }

    public static boolean isToday(long timestamp) {
        long currentDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        long inputDays = TimeUnit.MILLISECONDS.toDays(timestamp);
        return currentDays == inputDays;
    }

    /**
     * True only for the UTC day right before today; a future timestamp gives a negative difference
     * and false.
     */
    public static boolean isYesterday(long timestamp) {
        long currentDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        long inputDays = TimeUnit.MILLISECONDS.toDays(timestamp);
        return currentDays - inputDays == 1;
    }
}
