package ir.norsavia.profilemanager.data.lcondition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a location condition's data: the zone's id and name and its boundary points in
 * order. The id must be the condition's id, because geo events are matched back by it.
 */
public class Data implements Serializable {

    /**
     * Changing this value makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 2461380785021544907L;

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("zone")
    @Expose
    private List<LocationPoint> zone = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<LocationPoint> getZone() {
        return zone;
    }

    @Override
    public String toString() {
        return "Data{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", zone=" + zone +
                '}';
    }
}
