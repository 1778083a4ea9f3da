/*
 * Static helpers that build, compare, parse and format java.util.Date values using
 * Calendar.getInstance and a fixed Russian locale. The same-day checks compare calendar year plus
 * day-of-year in the device time zone. Parsing tries two ISO-like patterns in turn and then shifts
 * the result by a zone's offset at that instant. Every formatter is created fresh on each call, so no
 * SimpleDateFormat state is shared between callers.
 */
package ru.telvolin.search.presentation.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtil {


    /**
     * Every pattern below is formatted with this locale, so month names in the text formats come
     * out in Russian.
     */
    public static final Locale LOCALE = new Locale("ru", "RU");

    static {
        // Runs once, when the class is first loaded, and replaces the process-wide default locale,
        // so every later locale-sensitive call in the app is affected, not only this class.
        Locale.setDefault(LOCALE);
    }

    public static Date getNowDate() {
        return Calendar.getInstance().getTime();
    }

    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    public static Date getStartOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date getEndOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // Year and day-of-year together identify one calendar day; comparing day-of-year alone
        // would also match the same day in a different year.
        return ((now.get(Calendar.YEAR) == c.get(Calendar.YEAR))
                && (now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)));
    }

    public static boolean isYesterday(Date date) {
        Calendar now = Calendar.getInstance();
        // step back one calendar day so that year boundaries are handled
        now.add(Calendar.DATE, -1);
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        return ((now.get(Calendar.YEAR) == c.get(Calendar.YEAR))
                && (now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)));
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Either argument being null gives false rather than an exception.
        if (date1 != null && date2 != null) {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);

            return ((cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR))
                    && (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)));
        }

        return false;
    }

    public static boolean isFuture(Date date) {
        // True only when the date is strictly later than now; a null date counts as not in the
        // future.
        return date != null && getNowDate().before(date);
    }

    public static Date getDate(String stringDate) {
        return getDate(stringDate, TimeZone.getDefault());
    }

    public static Date getDate(String stringDate, TimeZone timeZone) {
        Date date = null;
        try {
            // Tries the pattern with milliseconds first; any failure, including a null input,
            // leaves date null and falls through to the second pattern.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LOCALE);
            date = new Date(format1.parse(stringDate).getTime());
        } catch (Throwable e) {
            // nothing to do
        }

        if (date == null) try {
            // Fallback for strings that have no fractional-seconds part.
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", LOCALE);
            date = new Date(format2.parse(stringDate).getTime());
        } catch (Throwable e) {
            // nothing to do
        }

        // Adds the zone's offset at that instant, daylight saving included: for a zone at UTC+3 the
        // parsed time moves forward by 10800000 ms. If both patterns failed, null is returned.
        return date != null
                ? new Date(date.getTime() + timeZone.getOffset(date.getTime()))
                : date;
    }

    public static String toFormatDate(Date date) {
        return (new SimpleDateFormat("dd.MM.yyyy", LOCALE)).format(date);
    }

    public static String toFormatDateServer(Date date) {
        return (new SimpleDateFormat("yyyy-MM-dd", LOCALE)).format(date);
    }

    public static String toFormatDateShort(Date date) {
        return (new SimpleDateFormat("dd.MM.yy", LOCALE)).format(date);
    }

    public static String toFormatHoursMinutes(Date date) {
        return (new SimpleDateFormat("HH:mm", LOCALE)).format(date);
    }

    public static String toFormatTimeZone(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("Z", LOCALE);
        String formatTimeZone = format.format(date);
        // The Z pattern yields a sign plus four digits, for example +0300. That is split into +03
        // and 00 and joined as +03:00.
        return formatTimeZone.substring(0, 3) + ":" + formatTimeZone.substring(3, 5);
    }

    public static String toFormatWithMilliseconds(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LOCALE);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static String toFormatOnlyDateText(Date date) {
        return (new SimpleDateFormat("d MMMM yyyy", LOCALE)).format(date);
    }

    public static String toFormatMonthAndYearText(Date date) {
        // LLLL is the standalone month-name form, used here because no day number precedes it.
        return (new SimpleDateFormat("LLLL yyyy", LOCALE)).format(date);
    }

    public static long getDifferenceInSeconds(Date date) {
        long millis = Calendar.getInstance().getTimeInMillis() - date.getTime();
        // Positive for past dates and negative for future ones; integer division truncates toward
        // zero, so 1999 ms gives 0.
        return millis / 1000L;
    }

    public static long getDifferenceInMinutes(Date date) {
        long millis = Calendar.getInstance().getTimeInMillis() - date.getTime();
        // For example, 150000 ms elapsed gives 150 seconds and then 2 minutes, with the remainder
        // discarded.
        return millis / 1000L / 60L;
    }

    public static String toFormatIso8601(Date date) {
        String format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", LOCALE).format(date);
        // The offset comes out as +0300. A 23-character date-time plus this 5-character offset
        // makes 28 characters, so a colon is inserted before the last two digits to give +03:00.
        // Any other length is returned unchanged.
        return format.length() == 28
                ? format.substring(0, 26) + ":" + format.substring(26, 28)
                : format;
    }
}
