package ir.norsavia.hmdrlocation.model;

/**
 * A point in degrees, with the time (epoch milliseconds) and speed (m/s) of the fix it came from.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;
    /**
     * Unlike the coordinates, time and speed can change after construction; both stay 0 until set.
     */
    public long timeSpam;
    private float speed;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public long TimeSpam() {
        return timeSpam;
    }

    public void setTimeSpam(long timeSpam) {
        this.timeSpam = timeSpam;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
