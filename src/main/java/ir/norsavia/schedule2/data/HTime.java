package ir.norsavia.schedule2.data;

/**
 * A time of day as hours (0-23) and minutes; the no-arg constructor gives 00:00 and lets Gson
 * build instances.
 */
public class HTime {
    /**
     * No range check; hours of 25 or minutes of 70 are kept as given.
     */
    private int hours;
    private int minutes;

    public HTime() {

    }

    public HTime(int hours, int minutes) {
        this.hours = hours;
        this.minutes = minutes;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }
}
