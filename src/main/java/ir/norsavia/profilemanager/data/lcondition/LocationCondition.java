/*
 * Gson-mapped holder for a location condition. proto2model copies the id and type from a Condition
 * and parses its data string as JSON into Data. toLocationModel then turns the zone points in that
 * Data into a LocationModel.
 */
package ir.norsavia.profilemanager.data.lcondition;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.norsavia.hmdrlocation.model.LatLng;
import ir.norsavia.hmdrlocation.model.LocationModel;
import ir.norsavia.profilemanager.data.Condition;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationCondition  implements Serializable{
    /**
     * Fixes the Java serialization stream id, so stored instances stay readable while the fields
     * remain compatible.
     */
    private static final long serialVersionUID = 7989878098359052624L;
    /**
     * SerializedName gives the JSON key; Expose only matters to a Gson built to skip unexposed
     * fields, and the plain Gson in proto2model parses just Data.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("type")
    @Expose
    private String type;


    public static LocationCondition  proto2model(Condition condition){
        LocationCondition  locationCondition = new LocationCondition();
        locationCondition.setId(condition.getId());
        locationCondition.setType(condition.getType());
        // A null data string makes Gson return null, which leaves data null.
        locationCondition.setData(new Gson().fromJson(condition.getData(),Data.class));
        return locationCondition;

    }


    public Data getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }



    /**
     * Requires data and its zone list to be non-null. The points keep their order, and the model
     * takes Data's own id and name, not this condition's id.
     */
    public LocationModel toLocationModel(){
        ArrayList<LatLng> zones = new ArrayList<>();
        for(LocationPoint point: this.getData().getZone()){
            zones.add(new LatLng(point.getLat(),point.getLon()));
        }
        return new LocationModel(getData().getId(),getData().getName(),zones);
    }

    @Override
    public String toString() {
        return "LocationCondition{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", data=" + data +
                '}';
    }
}
