/*
 * One entry of a working-hours schedule: a start weekday, an optional end weekday and opening and
 * closing times in minutes from midnight. An optional break is stored as text. getWeekHourText and
 * getBreakTime turn these into display strings, formatting minutes as HH:mm in GMT. setWeekEnd can
 * later widen a single day into a day range, and isWorkingHourEqual compares only the times and
 * break.
 */
package uz.avtoelon.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.Date;
import java.util.Locale;

import kz.albevo.sdk.util.Utils;

import uz.avtoelon.R;

public class WorkingHour {

    private final Week mWeekStart;
    private final int mBegin;
    private final int mEnd;
    private final String mBreakTime;
    private Week mWeekEnd;

    public WorkingHour(Week week, int begin, int end, String breakTime) {
        mWeekStart = week;
        mBegin = begin;
        mEnd = end;
        mBreakTime = breakTime;
    }

    public String getWeekHourText(Context context) {
        // A Monday-to-Sunday range gives null, so there is no text for it at all.
        if (getWeek(context) == null) {
            return null;
        }

        // A non-positive begin or end marks a day off, for example "Monday" followed by the
        // holiday string.
        if (mBegin <= 0 || mEnd <= 0) {
            return getWeek(context) + " " + context.getString(R.string.week_holiday);
        } else {
            // Example: begin 540 and end 1080 on Monday give "09:00-18:00 Monday".
            return getTime(mBegin) + "-" + getTime(mEnd) + " " + getWeek(context);
        }
    }

    private String getTime(int minutes) {
        // Minutes become milliseconds from the epoch and are formatted in GMT, so no time-zone
        // shift is added. For example, 540 gives 32,400,000 ms, which shows as "09:00".
        Date date = new Date(minutes * 60 * 1000);
        return Utils.formatDate(date, "HH:mm", Locale.getDefault(), "GMT");
    }

    /**
     * With no end day the result is a single day name. Otherwise it is "Start - End", for example
     * "Monday - Friday".
     */
    private String getWeek(Context context) {
        if (mWeekStart == Week.Monday
                && mWeekEnd == Week.Sunday) {
            return null;
        }

        String textWeek = context.getString(mWeekStart.getWeekTextRes());

        if (mWeekEnd != null) {
            textWeek += " - " + context.getString(mWeekEnd.getWeekTextRes());
        }

        return textWeek;
    }

    /**
     * Возвращает период перерыва.
     *
     * <p>
     * Перерыв задается в формате 00:00~00:00, где 00:00 - количество часов и минут, необходимое
     * для добавления к началу суток. Например, для периода с 12:00 до 13:00 пришлет "720~780"
     * (12 часов * 60 + 00 = 720 минут, 13 часов * 60 + 00 = 780 минут).
     * </p>
     *
     * @return период перерыва, где первым значением выступает час начала, а вторым - конца.
     */
    public Pair<String, String> getBreakTime() {
        if (mBreakTime != null) {
            String[] split = mBreakTime.split("[~]");

            // Anything other than exactly two parts, such as "720" or "1~2~3", yields no break.
            if (split.length == 2) {
                Integer timeFirst = Utils.convertToInt(split[0], -1);
                Integer timeSecond = Utils.convertToInt(split[1], -1);

                // Unparseable parts become -1 and are rejected, and so is zero. "0~60" therefore
                // gives null even though its text parsed.
                if (timeFirst > 0 && timeSecond > 0) {
                    return new Pair<>(getTime(timeFirst), getTime(timeSecond));
                }
            }
        }

        return null;
    }

    public boolean isWorkingHourEqual(WorkingHour workingHour) {
        // Weekdays are not compared, so entries for different days with the same hours count as
        // equal. A null argument throws.
        return (mBegin == workingHour.mBegin && mEnd == workingHour.mEnd
                && TextUtils.equals(mBreakTime, workingHour.mBreakTime));
    }

    @Override
    public String toString() {
        return "WorkingHour{" +
                "mWeekEnd=" + mWeekEnd +
                ", mWeekStart=" + mWeekStart +
                ", mBegin=" + mBegin +
                ", mEnd=" + mEnd +
                ", mBreakTime='" + mBreakTime + '\'' +
                '}';
    }

    public Week getWeekEnd() {
        return mWeekEnd;
    }

    public Week getWeekStart() {
        return mWeekStart;
    }

    public void setWeekEnd(Week weekEnd) {
        mWeekEnd = weekEnd;
    }

    /**
     * Declared Monday to Sunday, and each constant holds the string resource for its display name.
     */
    public enum Week {
        Monday(R.string.week_monday),
        Tuesday(R.string.week_tuesday),
        Wednesday(R.string.week_wednesday),
        Thursday(R.string.week_thursday),
        Friday(R.string.week_friday),
        Saturday(R.string.week_saturday),
        Sunday(R.string.week_sunday);

        int weekTextRes;

        Week(int weekTextRes) {
            this.weekTextRes = weekTextRes;
        }

        public int getWeekTextRes() {
            return weekTextRes;
        }
    }

}
