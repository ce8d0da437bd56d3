package ir.norsavia.schedule2.utils;

/**
 * How a time window repeats: once on the date given in data, several times, every day, or on the
 * weekdays listed in data.
 */
public enum RepeatSchedule {
    /**
     * Reordering the constants changes their ordinal values wherever those are used.
     */
    ON_TIME,
    MULTI_TIME,
    DAILY,
    CUSTOM
}
