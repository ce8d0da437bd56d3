/*
 * Holds the start time of a time condition as an hour and minute pair, filled by Gson from the
 * JSON keys "hours" and "minute". TimeCondition.toHmdrTimeServerModel reads both getters to build
 * the scheduler's start HTime.
 */
package ir.norsavia.profilemanager.data.tcondition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Start implements Serializable {

    private static final long serialVersionUID = -7430003594672945516L;

    /**
     * The fields are boxed Integers, so a key missing from the JSON leaves them null rather than
     * zero.
     */
    @SerializedName("hours")
    @Expose
    private Integer hours;
    @SerializedName("minute")
    @Expose
    private Integer minute;

    public Integer getHours() {
        return hours;
    }

    public Integer getMinute() {
        return minute;
    }


    /**
     * Set the start hours
     */
    public void setHours(Integer hours) {
        this.hours = hours;
    }

    /**
     * Set the start minutes
     */
    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    @Override
    public String toString() {
        return "Start{" +
                "hours=" + hours +
                ", minute=" + minute +
                '}';
    }
}
