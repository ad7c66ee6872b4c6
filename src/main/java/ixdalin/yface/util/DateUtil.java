/*
 * Date helpers built on Calendar.getInstance, so days follow the default time zone and locale.
 * Comparisons and differences go by local calendar day, not by elapsed time. DayOfWeek maps
 * Calendar's day constants to short labels in the app's current language.
 */
package ixdalin.yface.util;

import java.util.Calendar;
import java.util.Date;

import ixdalin.yface.YFaceApp;

/**
 * Date helpers that work on calendar days in the default time zone.
 */
public class DateUtil {

    /**
     * A fixed 24 hours; it is only used where rounding absorbs days shortened or lengthened by
     * daylight saving.
     */
    private static final long MILLISECONDS_PER_DAY = 24L * 60 * 60 * 1000;

    public enum DayOfWeek {
        SUNDAY(Calendar.SUNDAY, "일", "Sun"),
        MONDAY(Calendar.MONDAY, "월", "Mon"),
        TUESDAY(Calendar.TUESDAY, "화", "Tue"),
        WEDNESDAY(Calendar.WEDNESDAY, "수", "Wed"),
        THURSDAY(Calendar.THURSDAY, "목", "Thu"),
        FRIDAY(Calendar.FRIDAY, "금", "Fri"),
        SATURDAY(Calendar.SATURDAY, "토", "Sat");

        private int rawValue;
        private String koreanShortString;
        private String englishShortString;

        DayOfWeek(int rawValue, String koreanShortString, String englishShortString) {
            this.rawValue = rawValue;
            this.koreanShortString = koreanShortString;
            this.englishShortString = englishShortString;
        }

        /**
         * Returns null for a value outside 1 to 7; Calendar's DAY_OF_WEEK stays within that range,
         * so getDayOfWeek gets a value.
         */
        private static DayOfWeek fromRawValue(int rawValue) {
            for (DayOfWeek value : values()) {
                if (value.rawValue == rawValue) {
                    return value;
                }
            }

            return null;
        }

        /**
         * @return Calendar's day of week: SUNDAY 1 to SATURDAY 7
         */
        public int getRawValue() {
            return rawValue;
        }

        public String toShortString() {
            // Chosen on every call, so a language change shows in the next label without
            // rebuilding anything.
            if (YFaceApp.isUsingKoreanLanguage()) {
                return koreanShortString;
            }

            return englishShortString;
        }
    }

    /**
     * @return the same day at 00:00:00.000
     */
    public static Date getNormalizedMidnightDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public static DayOfWeek getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return DayOfWeek.fromRawValue(calendar.get(Calendar.DAY_OF_WEEK));
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        // ERA is compared as well because YEAR alone repeats across eras in the Gregorian
        // calendar.
        return calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA)
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * @return the number of whole days between the two dates' midnights, whichever comes first
     * (never negative)
     */
    public static int getDateDifferenceInDays(Date date1, Date date2) {
        // Both dates are first moved to midnight. Example: 23:59 on one day and 00:01 on the next
        // give 1, not 0.
        long midnight1 = getNormalizedMidnightDate(date1).getTime();
        long midnight2 = getNormalizedMidnightDate(date2).getTime();

        // Rounded, because a daylight saving change makes a day 23 or 25 hours long.
        return (int) Math.round(Math.abs(midnight2 - midnight1) / (double) MILLISECONDS_PER_DAY);
    }
}
