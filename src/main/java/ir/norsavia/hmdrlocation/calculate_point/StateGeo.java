/*
 * Enumerates movement states from start to end, each carrying a lower-case label returned by
 * toString and an integer code 1 to 6 in declaration order.
 */
package ir.norsavia.hmdrlocation.calculate_point;

public enum StateGeo {
    OnStart("start", 1),
    OnIncrease("increase", 2),
    OnDecrease("decrease", 3),
    OnConstSpeed("constSpeed", 4),
    OnStop("stop", 5),
    OnEnd("end", 6);

    private String stringValue;
    private int intValue;

    private StateGeo(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    @Override
    public String toString() {
        return stringValue;
    }
}
