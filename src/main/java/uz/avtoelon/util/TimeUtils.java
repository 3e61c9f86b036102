/*
 * Compares millisecond timestamps by whole days counted from the epoch, so day boundaries fall at
 * UTC midnight, not local midnight.
 */
package uz.avtoelon.util;

import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static boolean isSameDay(long timestamp, long anotherTimestamp) {
        return TimeUnit.MILLISECONDS.toDays(timestamp) == TimeUnit.MILLISECONDS
                .toDays(anotherTimestamp);
    }

    public static boolean isSameYear(long timestamp, long anotherTimestamp) {
        // This means within 365 days, not the same calendar year: the last day of one year and the
        // first day of the next count as the same year.
        return Math.abs(TimeUnit.MILLISECONDS.toDays(timestamp) - TimeUnit.MILLISECONDS
                .toDays(anotherTimestamp)) < 365;
    }

    public static boolean isToday(long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        return TimeUnit.MILLISECONDS.toDays(currentTimeMillis) == TimeUnit.MILLISECONDS
                .toDays(timestamp);
    }

    public static boolean isYesterday(long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        return TimeUnit.MILLISECONDS.toDays(currentTimeMillis) - TimeUnit.MILLISECONDS
                .toDays(timestamp) == 1;
    }
}
