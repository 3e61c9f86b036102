/*
 * Defines the day keys "0" (Sunday) through "6" (Saturday), matching Calendar.DAY_OF_WEEK minus
 * one, and keeps them in a Monday-first list. Schedule uses it to validate keys, to map between
 * list positions and keys, and to read a Calendar's day in the same numbering.
 */
package uz.avtoelon.advert.scheduler;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class ScheduleWeek {
    /**
     * Returned by getWeekDay for positions outside the list.
     */
    static final String UNDEFINED = "-1";
    static final String MONDAY = "1";
    static final String TUESDAY = "2";
    static final String WEDNESDAY = "3";
    static final String THURSDAY = "4";
    static final String FRIDAY = "5";
    static final String SATURDAY = "6";
    static final String SUNDAY = "0";

    /**
     * This Monday-first order, not the key values, defines the positions used by getWeekDay and
     * getWeekDayIndex.
     */
    private final List<String> mPossibleDays;

    ScheduleWeek() {
        super();

        mPossibleDays = new ArrayList<String>() {{
            add(MONDAY);
            add(TUESDAY);
            add(WEDNESDAY);
            add(THURSDAY);
            add(FRIDAY);
            add(SATURDAY);
            add(SUNDAY);
        }};
    }

    /**
     * Source-only annotation that limits annotated string parameters to the seven keys during lint
     * checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY})
    @interface DayWeek {
    }

    public boolean contains(String day) {
        return mPossibleDays.contains(day);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        ScheduleWeek that = (ScheduleWeek) o;

        // Every instance builds the same list, so any two instances are equal.
        return mPossibleDays != null ? mPossibleDays.equals(that.mPossibleDays) : (that.mPossibleDays == null);
    }

    @Override
    public int hashCode() {
        return mPossibleDays != null ? mPossibleDays.hashCode() : 0;
    }

    @NonNull
    String getWeekDay(int dayWeekPosition) {
        // Position 0 gives "1" (Monday), 6 gives "0" (Sunday), and 7 gives "-1".
        if (dayWeekPosition >= 0 && mPossibleDays.size() > dayWeekPosition) {
            return mPossibleDays.get(dayWeekPosition);
        }

        return UNDEFINED;
    }

    @SuppressWarnings("WeakerAccess")
    int getWeekDayIndex(@NonNull String dayWeek) {
        // Returns -1 for a string that is not one of the seven keys.
        return mPossibleDays.indexOf(dayWeek);
    }

    /**
     * @param calendar - Calendar
     *
     * @return day of week where SUNDAY - 0, Monday - 1,....
     */
    int getCurrentDayIndex(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one matches the keys;
        // Wednesday, which is 4, becomes 3.
        int result = calendar.get(Calendar.DAY_OF_WEEK);

        return result - 1;
    }
}
