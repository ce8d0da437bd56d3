/*
 * Lists six zone states, each with a text label given by toString, a number given by getId (1 to 6
 * in declaration order), and an inner flag that is true only for INNER and ON_EDGE_INNER_TRUE.
 */
package ir.norsavia.hmdrlocation.model;

public enum ZoneArea {

    INNER("inner", 1,true),
    ON_EDGE_INNER("inedge", 2,false),
    ON_EDGE_OUT("outedge", 3,false),
    OUTSIDE("out", 4,false),
    ON_EDGE_INNER_TRUE("inedge_true", 5,true),
    ON_EDGE_OUT_TRUE("outedge_true", 6,false);

    private String stringValue;
    private int intValue;
    private boolean isInner;

    private ZoneArea(String toString, int value,boolean isInner) {
        stringValue = toString;
        intValue = value;
        this.isInner = isInner;
    }

    public Integer getId() {
        return intValue;
    }

    public boolean isInner() {return isInner;}

    @Override
    public String toString() {
        return stringValue;
    }

}
