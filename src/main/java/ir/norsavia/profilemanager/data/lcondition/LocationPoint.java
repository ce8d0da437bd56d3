package ir.norsavia.profilemanager.data.lcondition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one boundary point of a zone, in degrees.
 */
public class LocationPoint implements Serializable {

    /**
     * Changing this value makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = -1906437410268361523L;

    /**
     * Primitive fields: a missing "lat" or "lon" reads as 0.0, the same as a real zero coordinate.
     */
    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("lon")
    @Expose
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public String toString() {
        return "LocationPoint{" +
                "lat=" + lat +
                ", lon=" + lon +
                '}';
    }
}
