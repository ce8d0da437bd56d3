/*
 * Parses a time condition from the JSON string in a Condition's data and converts it into the
 * scheduler library's HmdrTimeServerModel. proto2model deserializes with Gson.
 * toHmdrTimeServerModel then copies id and name, turns Start and End into HTime values, maps the
 * repeat word to a RepeatSchedule and splits data on commas. The conversion reads start, end,
 * repeat and data without null checks, so a JSON payload lacking any of them throws
 * NullPointerException there.
 */
package ir.norsavia.profilemanager.data.tcondition;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.norsavia.profilemanager.data.Condition;
import ir.norsavia.schedule2.data.HTime;
import ir.norsavia.schedule2.data.HmdrTimeServerModel;
import ir.norsavia.schedule2.utils.RepeatSchedule;

import java.io.Serializable;
import java.util.Arrays;

public class TimeCondition implements Serializable {

    private static final long serialVersionUID = -3235154427269960537L;

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("start")
    @Expose
    private Start start;
    @SerializedName("end")
    @Expose
    private End end;
    @SerializedName("repeat")
    @Expose
    private String repeat;
    /**
     * Comma-separated payload for the repeat type; for onetime, Schedule parses the first element
     * as a long time value.
     */
    @SerializedName("data")
    @Expose
    private String data;

    /**
     * Gson creates instances through this no-argument constructor before setting the fields by
     * reflection.
     */
    public TimeCondition() {

    }

    /**
     * Convert the Condition model to TimeCondition model
     */
    public static TimeCondition proto2model(Condition condition) {
        // Default Gson settings, so @Expose is not enforced and every field maps by its
        // @SerializedName key; a null or empty data string makes fromJson return null.
        Gson gson = new Gson();
        return gson.fromJson(condition.getData(), TimeCondition.class);
    }

    public RepeatSchedule convertRepeat(String repeat) {

        // Matching is exact and case-sensitive, so "Daily" or an empty string falls through to
        // CUSTOM, while a null repeat throws at this first equals.
        if (repeat.equals("onetime")) {
            return RepeatSchedule.ON_TIME;
        } else if (repeat.equals("multitime")) {
            return RepeatSchedule.MULTI_TIME;
        } else if (repeat.equals("daily")) {
            return RepeatSchedule.DAILY;
        } else {
            return RepeatSchedule.CUSTOM;
        }
    }

    public String getData() {
        return data;
    }

    /**
     * Set the repeat data as a comma separated list
     */
    public void setData(String data) {
        this.data = data;
    }

    public End getEnd() {
        return end;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Return the repeat type
     */
    public String getRepeat() {
        return repeat;
    }

    public Start getStart() {
        return start;
    }

    /**
     * Set the end timer
     */
    public void setEnd(End end) {
        this.end = end;
    }

    /**
     * Set the id of schedule
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * set the name of Schedule
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set the repeat for scheduler
     * <br>
     * <b>--onetime</b> = Just one time<br>
     * <b>--multitime</b> = More than one time<br>
     * <b>--daily</b> = Per day<br>
     * any other value = custom
     */
    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    /**
     * Set the start timer
     */
    public void setStart(Start start) {
        this.start = start;
    }

    public HmdrTimeServerModel toHmdrTimeServerModel() {
        HmdrTimeServerModel hmdrTimeServerModel = new HmdrTimeServerModel();
        hmdrTimeServerModel.setId(getId());
        hmdrTimeServerModel.setName(getName());
        // A missing start or end object in the JSON throws NullPointerException on these chained
        // getters.
        hmdrTimeServerModel.setStart(new HTime(getStart().getHours(), getStart().getMinute()));
        hmdrTimeServerModel.setEnd(new HTime(getEnd().getHours(), getEnd().getMinute()));
        hmdrTimeServerModel.setRepeat(convertRepeat(getRepeat()));
        // String.split drops trailing empty strings, so "1,2," yields [1, 2] and "5" yields [5];
        // Arrays.asList gives a fixed-size list backed by that array.
        hmdrTimeServerModel.setData(Arrays.asList(getData().split(",")));

        return hmdrTimeServerModel;
    }

    @Override
    public String toString() {
        return "TimeCondition{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", repeat='" + repeat + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
