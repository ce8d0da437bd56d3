package ir.norsavia.hmdrlocation.calculate_point;

/**
 * A min and max band around a measured difference; the increase flag defaults to true when the
 * two-argument constructor is used.
 */
public class ToleranceModel {

    private double min;
    private double max;
    private boolean isIncrease = true;


    public ToleranceModel(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public boolean isIncrease() {
        return isIncrease;
    }

    /**
     * Returns the same flag as isIncrease.
     */
    public boolean isSpeedIncrease() {
        return isIncrease;
    }

    public void setIncrease(boolean increase) {
        isIncrease = increase;
    }

    public ToleranceModel(double min, double max, boolean isIncrease) {
        this.min = min;
        this.max = max;
        this.isIncrease = isIncrease;
    }

}
