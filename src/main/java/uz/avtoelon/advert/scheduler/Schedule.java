/*
 * Holds an advert's weekly schedule as a map from day keys ("0" for Sunday through "6" for
 * Saturday, as defined by ScheduleWeek) to lists of ScheduleHour times. setDay, setHours,
 * removeDay and processHours change that map, and toParams turns it into a JSON request string.
 * getScheduleHoursString and getScheduleDaysString render it as text, and getNearestStartDate
 * computes the next start Date from a Calendar. Several methods use getHours, which reads the list
 * of whichever day the HashMap iterator returns first, and lists are shared by reference, so
 * changing one list can affect several days. Parcelling writes and restores only the day map.
 */
package uz.avtoelon.advert.scheduler;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kz.albevo.sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Schedule implements Parcelable {
    private static final String TAG = Logger.makeLogTag(Schedule.class.getSimpleName());
    private static final String COMMA_SPACE_SIGN = ", ";
    /**
     * Used only by getDiffOfDaysWeek to wrap from the current day into the following week.
     */
    private static final int LENGTH_OF_THE_WEEK = 7;
    /**
     * Start hour of the default one-entry list, and the base from which processHours numbers the
     * hours it adds.
     */
    private static final int NINE_AM = 9;

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel source) {
            return new Schedule(source);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    /**
     * Both constructors build this the same way, so it holds no per-schedule state and never makes
     * two schedules differ in equals or hashCode.
     */
    private final ScheduleWeek mScheduleWeek;
    /**
     * HashMap, so the order in which days are iterated is unspecified, and getHours, processHours
     * and toParams all depend on whichever entry comes first.
     */
    private Map<String, List<ScheduleHour>> mItems;

    public Schedule() {
        super();

        mScheduleWeek = new ScheduleWeek();
        mItems = new HashMap<>();
    }

    /**
     * Restores only mItems from the Bundle written by writeToParcel; the week helper is built
     * fresh.
     */
    protected Schedule(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mItems = mapFrom(bundle);

        mScheduleWeek = new ScheduleWeek();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each day becomes one ParcelableArrayList entry in the Bundle, under the day key.
        dest.writeBundle(makeBundleFromMap(mItems));
    }

    @Override
    public String toString() {
        return "Schedule{" +
                "mItems=" + mItems +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        Schedule that = (Schedule) o;

        if (!mItems.equals(that.mItems)) { return false; }

        return mScheduleWeek.equals(that.mScheduleWeek);
    }

    @Override
    public int hashCode() {
        int result = mItems.hashCode();
        result = 31 * result + mScheduleWeek.hashCode();
        return result;
    }

    /**
     * Builds a JSON object with one key per stored day, for example {"1":{"9":[0],"10":[30]}}.
     * With no days the result is "{}". If JSON building fails, the error is logged and an empty
     * string is returned.
     */
    public String toParams() {
        try {
            JSONObject params = new JSONObject();
            List<ScheduleHour> scheduleHours = getHours();
            Map<Integer, List<Integer>> hours = getHoursMap(scheduleHours);
            JSONObject value = getHourObject(hours);

            // Every day key receives the same hour object, built from getHours(), rather than one
            // built from its own list.
            for (Map.Entry<String, List<ScheduleHour>> entry : mItems.entrySet()) {
                params.put(entry.getKey(), value);
            }

            return params.toString();
        } catch (JSONException e) {
            Logger.e(TAG, "Error toString Schedule");

            return "";
        }
    }

    public Map<String, List<ScheduleHour>> getItems() {
        return mItems;
    }

    /**
     * Rejects keys that ScheduleWeek does not list. An empty list is replaced by a single 9:00
     * entry, and any existing entry for the day is overwritten; the given list is stored as is,
     * not copied.
     */
    public void setDay(String dayWeek, List<ScheduleHour> hours) {
        if (!mScheduleWeek.contains(dayWeek)) {
            throw new IllegalArgumentException("The day should be one of DayWeek");
        }

        List<ScheduleHour> scheduleHours = (hours.isEmpty()) ? defaultHours() : hours;
        mItems.put(dayWeek, scheduleHours);
    }

    /**
     * Puts the same list instance under every existing day and adds no new days, so an empty map
     * stays empty. Replacing the values of existing keys does not change the key set, so the loop
     * over it is not disturbed.
     */
    void setHours(List<ScheduleHour> hours) {
        Set<String> days = mItems.keySet();

        for (String day : days) {
            mItems.put(day, hours);
        }
    }

    /**
     * Adds the day with the longest hour list found among the existing days, shared by reference.
     * It starts from a fresh 9:00 list of size 1, so with an empty map, or when every list has a
     * single entry, the new day gets its own 9:00 list.
     */
    void setDay(String dayWeek) {
        Iterator<Map.Entry<String, List<ScheduleHour>>> iterator = mItems.entrySet().iterator();
        List<ScheduleHour> hours = defaultHours();

        while (iterator.hasNext()) {
            Map.Entry<String, List<ScheduleHour>> entry = iterator.next();

            // The comparison is strict, so when two lists are the same length the one met first is
            // kept.
            if (hours.size() < entry.getValue().size()) {
                hours = entry.getValue();
            }
        }

        setDay(dayWeek, hours);
    }

    /**
     * @param hoursCount - int
     *
     * @return false if you can't change frequency for selected advert
     */
    boolean processHours(int hoursCount) {
        // Acts only on the first iterated day's list, in place, so every day sharing that list
        // changes too. An empty map makes iterator.next() throw NoSuchElementException.
        Iterator<Map.Entry<String, List<ScheduleHour>>> iterator = mItems.entrySet().iterator();
        Map.Entry<String, List<ScheduleHour>> entry = iterator.next();
        List<ScheduleHour> hoursList = entry.getValue();
        // Counts entries beyond the first: a list of 3 gives 2, so asking for 2 changes nothing
        // and returns false. Lists of 11 or more entries are never changed.
        int curHoursCount = hoursList.size() - 1;
        if (curHoursCount < 10 && hoursCount != curHoursCount) {
            if (hoursCount < curHoursCount) {
                // Removes indices from the difference down to 1 and always keeps index 0. For
                // example, with 4 entries (current count 3) and a request of 1, it removes index 2
                // and then index 1.
                for (int i = (curHoursCount - hoursCount); i > 0; i--) {
                    hoursList.remove(i);
                }
            } else {
                if (hoursCount > curHoursCount) {
                    int step = hoursCount - curHoursCount;
                    for (int i = 0; i < step; i++) {
                        // New hours follow on from 9 + current count + 1, always on the hour. For
                        // example, with current count 1 and a request of 3, it adds 11:00 and
                        // 12:00.
                        ScheduleHour hour = new ScheduleHour((curHoursCount + i + NINE_AM + 1), 0);
                        hoursList.add(hour);
                    }
                }
            }

            return true;
        }

        return false;
    }

    void removeDay(String dayWeek) {
        mItems.remove(dayWeek);
    }

    List<ScheduleHour> getHours() {
        Iterator<Map.Entry<String, List<ScheduleHour>>> iterator = mItems.entrySet().iterator();
        // Returns the stored list itself, not a copy, so callers that sort it reorder the
        // schedule. Only an empty map yields a fresh 9:00 list.
        return (iterator.hasNext()) ? iterator.next().getValue() : defaultHours();
    }

    @SuppressWarnings("WeakerAccess")
    boolean isEmptyHours(String day) {
         List<ScheduleHour> hours = mItems.get(day);

         return (hours != null && !hours.isEmpty());
    }

    @SuppressWarnings("unused")
    @NonNull
    String getWeekDay(int dayWeekPosition) {
        // Returns "-1" (UNDEFINED) for positions outside 0..6.
        return mScheduleWeek.getWeekDay(dayWeekPosition);
    }

    @SuppressWarnings("WeakerAccess")
    int getWeekDayIndex(@NonNull String dayWeek) {
        // The index counts from Monday: "1" gives 0, "0" (Sunday) gives 6, and an unknown key
        // gives -1.
        return mScheduleWeek.getWeekDayIndex(dayWeek);
    }

    /**
     * Builds a new mutable list on each call, so callers that change it affect no other day.
     */
    private List<ScheduleHour> defaultHours() {
        return new ArrayList<ScheduleHour>() {{
            add(new ScheduleHour(NINE_AM, 0));
        }};
    }

    /**
     * Each list is copied into an ArrayList because putParcelableArrayList requires that type.
     */
    private static Bundle makeBundleFromMap(Map<String, List<ScheduleHour>> map) {
        Bundle bundle = new Bundle();

        for (Map.Entry<String, List<ScheduleHour>> entry : map.entrySet()) {
            List<ScheduleHour> hours = entry.getValue();

            bundle.putParcelableArrayList(entry.getKey(), new ArrayList<>(hours));
        }

        return bundle;
    }

    /**
     * Keeps only list values, and drops any element that is not a ScheduleHour, so a malformed
     * Bundle yields partial lists rather than an error.
     */
    private static Map<String, List<ScheduleHour>> mapFrom(Bundle bundle) {
        Map<String, List<ScheduleHour>> map = new HashMap<>();

        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);

            if (value instanceof List<?>) {
                List<?> numbers = (List<?>) value;
                List<ScheduleHour> array = new ArrayList<>();

                for (Object object : numbers) {
                    if (object instanceof ScheduleHour) {
                        array.add((ScheduleHour) object);
                    }
                }

                map.put(key, array);
            }
        }

        return map;
    }

    /**
     * Hour keys become strings and minutes become a JSON array, for example {9:[0,30]} becomes
     * {"9":[0,30]}.
     */
    private JSONObject getHourObject(Map<Integer, List<Integer>> hours) throws JSONException {
        JSONObject result = new JSONObject();

        for (Map.Entry<Integer, List<Integer>> entry : hours.entrySet()) {
            List<Integer> minutes = entry.getValue();
            JSONArray minutesObject = new JSONArray();

            for (Integer value : minutes) {
                minutesObject.put(value);
            }

            result.put(String.valueOf(entry.getKey()), minutesObject);
        }

        return result;
    }

    /**
     * Groups minutes under their hour and drops repeated minutes; for example 9:00, 9:30, 9:00
     * gives {9:[0,30]}.
     */
    private Map<Integer, List<Integer>> getHoursMap(List<ScheduleHour> scheduleHours) {
        Map<Integer, List<Integer>> hoursMap = new HashMap<>();

        for (ScheduleHour scheduleHour : scheduleHours) {
            Integer minute = scheduleHour.getMinute();

            if (hoursMap.containsKey(scheduleHour.getHour())) {
                List<Integer> minutes = hoursMap.get(scheduleHour.getHour());

                if (!minutes.contains(minute)) {
                    minutes.add(minute);
                }
            } else {
                List<Integer> minutes = new ArrayList<>();

                if (!minutes.contains(minute)) {
                    minutes.add(minute);
                }

                hoursMap.put(scheduleHour.getHour(), minutes);
            }
        }

        return hoursMap;
    }

    /**
     * The format receives the hour and then the minute as ints; for example "%02d:%02d" gives
     * "09:00, 10:30". Sorting acts on the list returned by getHours, which is stored data.
     */
    String getScheduleHoursString(String format) {
        List<ScheduleHour> scheduleHours = getHours();
        Collections.sort(scheduleHours);
        StringBuilder sb = new StringBuilder();

        for (ScheduleHour hour : scheduleHours) {
            sb.append(String.format(format, hour.getHour(), hour.getMinute()));
            sb.append(COMMA_SPACE_SIGN);
        }

        // Cuts off the separator left after the last time.
        sb.replace(sb.lastIndexOf(COMMA_SPACE_SIGN), sb.length(), "");

        return sb.toString();
    }

    /**
     * daysOfTheWeek must be indexed Monday-first, as getWeekDayIndex is. For example, keys
     * {"0","2"} are ordered "2","0" and produce names[1] and names[6]. Unknown keys are skipped,
     * and an empty map gives "".
     */
    String getScheduleDaysString(String[] daysOfTheWeek) {
        List<String> days = getSortedDays();
        StringBuilder sb = new StringBuilder();

        for (String day : days) {
            int dayIndex = mScheduleWeek.getWeekDayIndex(day);

            if (dayIndex > -1) {
                sb.append(daysOfTheWeek[dayIndex]);
                sb.append(COMMA_SPACE_SIGN);
            }
        }

        int lastSeparator = sb.lastIndexOf(COMMA_SPACE_SIGN);
        if (lastSeparator > -1) {
            sb.replace(lastSeparator, sb.length(), "");
        }

        return sb.toString();
    }

    /**
     * Changes the passed calendar and returns its time, or null when no day is stored. It tries a
     * later time today, then the earliest time on a later stored day this week, then the earliest
     * time on the first sorted day of the next week. Seconds and milliseconds are left as they
     * were in the calendar.
     */
    Date getNearestStartDate(Calendar calendar) {
        if (mItems.isEmpty()) { return null; }

        // Keys are single digits, so sorting the strings also sorts them numerically.
        final Map<String, List<ScheduleHour>> items = new HashMap<>(mItems);
        List<String> allDays = new ArrayList<>(items.keySet());
        Collections.sort(allDays);

        int currentDay = getCurrentDayIndex(calendar);

        if (allDays.contains(String.valueOf(currentDay))) {
            List<ScheduleHour> scheduleHours = items.get(String.valueOf(currentDay));
            ScheduleHour nearestHour = getBiggerScheduleHourThanCurrent(scheduleHours, calendar);

            if (nearestHour != null) {
                calendar.set(Calendar.HOUR_OF_DAY, nearestHour.getHour());
                calendar.set(Calendar.MINUTE, nearestHour.getMinute());

                return calendar.getTime();
            }
        }

        // A Sunday key "0" is compared here as 1. For example, on Monday (1) with key "3", the
        // result is the day of month + 2; a lenient calendar carries a day past the month's end
        // into the next month.
        for (String day : allDays) {
            int dayOfTheWeek = Integer.parseInt(day);
            int nextDay = (dayOfTheWeek == 0) ? dayOfTheWeek + 1 : dayOfTheWeek;

            if (currentDay < nextDay) {
                // Sorts a copy, so the stored list keeps its order, and index 0 is the earliest
                // time.
                List<ScheduleHour> scheduleHours = new ArrayList<>(items.get(day));
                Collections.sort(scheduleHours);
                ScheduleHour nearestHour = scheduleHours.get(0);

                if (nearestHour != null) {
                    int diffOfDays = nextDay - currentDay;
                    int nextDayValue = calendar.get(Calendar.DAY_OF_MONTH) + diffOfDays;

                    calendar.set(Calendar.DAY_OF_MONTH, nextDayValue);
                    calendar.set(Calendar.HOUR_OF_DAY, nearestHour.getHour());
                    calendar.set(Calendar.MINUTE, nearestHour.getMinute());

                    return calendar.getTime();
                }
            }
        }

        // Only reached when no stored day qualified; wraps to the smallest day key.
        return getNextWeekDate(allDays.get(0), calendar);
    }

    private int getCurrentDayIndex(Calendar calendar) {
        return mScheduleWeek.getCurrentDayIndex(calendar);
    }

    private ScheduleHour getBiggerScheduleHourThanCurrent(@NonNull List<ScheduleHour> scheduleHours, Calendar calendar) {
        // Works on a sorted copy and returns null when every time is earlier than the calendar's
        // hour and minute.
        int hourOfTheDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteOfTheHour = calendar.get(Calendar.MINUTE);

        List<ScheduleHour> sortedHours = new ArrayList<>(scheduleHours);
        Collections.sort(sortedHours);

        for (ScheduleHour scheduleHour : sortedHours) {
            // Scans in time order. An hour equal to the current minute still counts as upcoming.
            if (scheduleHour.getHour() > hourOfTheDay) {
                return scheduleHour;
            } else if (scheduleHour.getHour() == hourOfTheDay && scheduleHour.getMinute() >= minuteOfTheHour) {
                return scheduleHour;
            }
        }

        return null;
    }

    /**
     * For example, on Friday (5) with day "1", the difference is 7 - 5 + 1 = 3 days, which is
     * Monday. When the day equals today, the result is a full 7 days ahead.
     */
    private Date getNextWeekDate(@NonNull String nextWeekDay, Calendar calendar) {
        int day = Integer.parseInt(nextWeekDay);
        int diffOfDays = getDiffOfDaysWeek(getCurrentDayIndex(calendar), day);
        int nextDayValue = calendar.get(Calendar.DAY_OF_MONTH) + diffOfDays;

        calendar.set(Calendar.DAY_OF_MONTH, nextDayValue);
        setScheduleTime(calendar, nextWeekDay);

        return calendar.getTime();
    }

    /**
     * Sorts the stored list for that day in place. If that list is empty, it falls back to the
     * first iterated day's hours.
     */
    private void setScheduleTime(Calendar calendar, String nextWeekDay) {
        List<ScheduleHour> scheduleHours = mItems.get(nextWeekDay);

        if (scheduleHours.isEmpty()) {
            scheduleHours = getHours();
        }

        Collections.sort(scheduleHours);

        int hour = scheduleHours.get(0).getHour();
        int minute = scheduleHours.get(0).getMinute();

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
    }

    /**
     * Sunday "0" sorts first as a string, so rotating by -1 moves it to the end: ["0","1","5"]
     * becomes ["1","5","0"], which is Monday-first order.
     */
    private List<String> getSortedDays() {
        Set<String> keySet = mItems.keySet();
        List<String> days = new ArrayList<>(mItems.keySet());

        if (days.isEmpty()) { return days; }

        Collections.sort(days);

        if (keySet.contains(ScheduleWeek.SUNDAY)) {
            Collections.rotate(days, -1);
        }

        return days;
    }

    /**
     * A negative argument yields 0. From Sunday (0) the target index is already the distance;
     * otherwise the result is the days left in the week plus the target, for example current 3 and
     * next 2 gives 6.
     */
    int getDiffOfDaysWeek(int current, int next) {
        if (current < 0) { return 0; }
        if (next < 0) { return 0; }
        if (current == 0) { return next; }

        return ((LENGTH_OF_THE_WEEK - current) + next);
    }
}
