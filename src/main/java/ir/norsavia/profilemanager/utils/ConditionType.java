package ir.norsavia.profilemanager.utils;

/**
 * ConditionType
 *
 * default is as zero.
 * Do not change priority.
 * if want to add new type, check ConditionType and Helper typesWithoutDefault function.
 * default ConditionType type ، GEO type, SCHEDULE type
 */

public enum ConditionType {
    /**
     * Priority 0 and an empty value; both getType overloads fall back here for any unknown input.
     */
    DEFAULT(0, ""),
    GEO(1, "location"),
    SCHEDULE(2, "time");

    private final int priority;
    private final String value;

    /**
     * Helper.typesWithoutDefault drops the first constant, so DEFAULT must stay declared first.
     */
    ConditionType(int priority, String value) {
        this.priority = priority;
        this.value = value;
    }

    /**
     * Any int other than 1 or 2, including 0 and negatives, maps to DEFAULT.
     */
    public static ConditionType getType(int type) {
        switch (type) {
            case 1:
                return GEO; // location
            case 2:
                return SCHEDULE; //time schedule => time
        }

        return DEFAULT; //default
    }

    public int getPriority() {
        return this.priority;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * A null argument throws NullPointerException, because switch on a String dereferences it.
     */
    public static ConditionType getType(String type) {
        switch (type) {
            case "location":
                return GEO;
            case "time":
                return SCHEDULE;
        }
        return DEFAULT;
    }
}
