package ir.norsavia.schedule2.utils;

import ir.norsavia.schedule2.calendar.MDayOfWeek;

import java.util.ArrayList;
import java.util.List;

public class UtilsSchedule {

    /**
     * Maps day names such as "mon" to weekdays, in order; an unknown name gives MONDAY.
     */
    public static List<MDayOfWeek> buildDayOfWeek(List<String> days) {
        // Same length and order as the input; duplicate names give duplicate entries, and an empty
        // list gives an empty result.
        List<MDayOfWeek> list = new ArrayList<>();
        // A null list throws here.
        for (String day : days)
            list.add(MDayOfWeek.getDatOfWeek(day));
        return list;
    }
}
