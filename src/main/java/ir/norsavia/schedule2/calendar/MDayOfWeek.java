/*
 * Maps weekdays between two forms the calendar code produces, three-letter lowercase keys and
 * Calendar DAY_OF_WEEK values. Each constant's index follows Calendar's numbering, from Sunday 1
 * to Saturday 7, and both lookups answer MONDAY when they find no match.
 */
package ir.norsavia.schedule2.calendar;

import android.icu.util.Calendar;
import android.os.Build;

public enum MDayOfWeek {
    MONDAY(2, "mon"),
    TUESDAY(3, "tue"),
    WEDNESDAY(4, "wed"),
    THURSDAY(5, "thu"),
    FRIDAY(6, "fri"),
    SATURDAY(7, "sat"),
    SUNDAY(1, "sun");

    private final int index;
    private final String value;

    MDayOfWeek(int index, String value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive after trimming, so "Tue" gives MONDAY through the
     * default branch; a null name throws on trim.
     */
    public static MDayOfWeek getDatOfWeek(String name) {
        name = name.trim();
        switch (name) {
            case "mon":
                return MDayOfWeek.MONDAY;
            case "tue":
                return MDayOfWeek.TUESDAY;
            case "wed":
                return MDayOfWeek.WEDNESDAY;
            case "thu":
                return MDayOfWeek.THURSDAY;
            case "fri":
                return MDayOfWeek.FRIDAY;
            case "sat":
                return MDayOfWeek.SATURDAY;
            case "sun":
                return MDayOfWeek.SUNDAY;
            default:
                return MDayOfWeek.MONDAY;
        }
    }

    public static MDayOfWeek getDatOfWeek(Calendar calendar) {
        // Below API level N this always answers MONDAY, whatever the calendar holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    return MDayOfWeek.MONDAY;
                case Calendar.TUESDAY:
                    return MDayOfWeek.TUESDAY;
                case Calendar.WEDNESDAY:
                    return MDayOfWeek.WEDNESDAY;
                case Calendar.THURSDAY:
                    return MDayOfWeek.THURSDAY;
                case Calendar.FRIDAY:
                    return MDayOfWeek.FRIDAY;
                case Calendar.SATURDAY:
                    return MDayOfWeek.SATURDAY;
                case Calendar.SUNDAY:
                    return MDayOfWeek.SUNDAY;
                default:
                    return MDayOfWeek.MONDAY;

            }
        } else {
            return MDayOfWeek.MONDAY;
        }
    }
}
