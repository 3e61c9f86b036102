package uz.torvilio.model;

import android.content.Context;
import android.util.Pair;

import java.util.Date;
import java.util.Locale;

import kz.albevo.sdk.util.Utils;

import uz.torvilio.R;

/**
 * Часы работы или вкладки "Производство"
 */

public class WorkingHour {
    /**
     * Opening hours for one day, or for a range of days when mWeekEnd is set. A null mWeekEnd
     * means a single day.
     */
    private final Week mWeekStart;
    private final String mBreakTime;
    private final int mBegin;
    private final int mEnd;
    private Week mWeekEnd;

    /**
     * Declaration order runs Monday to Sunday. getWeek relies on Monday and Sunday to detect the
     * whole week.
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

    /**
     * Конструктор
     *
     * @param start     день недели, с которого начинаются часы работы
     * @param begin     начало работы в минутах, с 00
     * @param end       конец работы в минутах, с 00
     * @param breakTime начало и конец перерыва, данные приходят таким образом:
     *                  xxx~xxx, где x - это минута с 00, раздеители "~", например: "120~150"
     */
    public WorkingHour(Week start, int begin, int end, String breakTime) {
        mWeekStart = start;
        mBegin = begin;
        mEnd = end;
        mBreakTime = breakTime;
    }

    public void setWeekEnd(Week end) {
        mWeekEnd = end;
    }

    public Week getWeekEnd() {
        return mWeekEnd;
    }

    public Week getWeekStart() {
        return mWeekStart;
    }

    /**
     * Возвращает строку со временем работы для дней недели, или null для всей недели
     */
    public String getWeekHourText(Context context) {

        if (getWeek(context) == null)
            return null;

        String result;

        // если время начала или конца не задано, день считается выходным
        if (mBegin > 0 && mEnd > 0)
            result = getTime(mBegin) + "-" + getTime(mEnd) + " " + getWeek(context);
        else
            result = getWeek(context) + " " + context.getString(R.string.week_holiday);

        return result;
    }

    /**
     * Форматирует минуты от начала суток в ЧЧ:ММ
     */
    private String getTime(int min) {
        return Utils.formatDate(new Date(min * 60 * 1000), "HH:mm", Locale.getDefault(), "GMT");
    }

    /**
     * Возвращает день недели, чтобы правильно добавить строку к времени работы
     */
    private String getWeek(Context context) {
        if (mWeekStart == Week.Monday && mWeekEnd == Week.Sunday)
            return null;
        String week = context.getString(mWeekStart.getWeekTextRes());
        if (mWeekEnd != null)
            week += " - " + context.getString(mWeekEnd.getWeekTextRes());
        return week;
    }

    /**
     * Возвращает пару из времени начала и времени конца перерыва. Формат времени - ЧЧ:ММ.
     *
     * @return - пара из двух значений, если все нормально, и null, если ошибка парсинга строки
     */
    public Pair<String, String> getBreakTime() {
        if (mBreakTime != null) {
            String[] split = mBreakTime.split("[~]");

            if (split.length == 2) {
                Integer start = Utils.convertToInt(split[0], -1);
                Integer end = Utils.convertToInt(split[1], -1);

                if (start > 0 && end > 0)
                    return new Pair<>(getTime(start), getTime(end));
            }
        }

        return null;
    }

    /**
     * Эквивалентны ли два {@link WorkingHour}
     *
     * @param day часы работы, с которыми сравнивают
     * @return если все переменные класса равны то дни равны. Иначе нет.
     */
    public boolean isWorkingHourEqual(WorkingHour day) {
        return mBegin == day.mBegin
                && mEnd == day.mEnd
                && (mBreakTime == null ? day.mBreakTime == null : mBreakTime.equals(day.mBreakTime));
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
}
