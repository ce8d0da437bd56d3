/*
 * Carries a schedule entry in its stored form, with start and end as HTime hours and minutes
 * rather than instants. getTimeModel turns it into an HmdrTimeModel, which resolves the times onto
 * a concrete day at that moment. MShared saves and restores lists of these through Gson.
 */
package ir.norsavia.schedule2.data;

import ir.norsavia.schedule2.calendar.MCalendar;
import ir.norsavia.schedule2.utils.RepeatSchedule;

import java.util.ArrayList;
import java.util.List;

public class HmdrTimeServerModel {
    /**
     * Gson uses this no-argument constructor, so fields missing from the JSON keep the defaults
     * below: ON_TIME and an empty list.
     */
    public HmdrTimeServerModel() {

    }

    public String id;
    public String name;
    public HTime start = new HTime();
    public HTime end = new HTime();
    public RepeatSchedule repeat = RepeatSchedule.ON_TIME;
    public List<String> data = new ArrayList<>();

    public HmdrTimeServerModel(String id, String name, HTime start, HTime end, RepeatSchedule repeat, List<String> data) {
        this.id = id;
        this.name = name;
        this.start = start;
        this.end = end;
        this.repeat = repeat;
        this.data = data;
    }

    private long calculateTime(HTime time){
        if (!data.isEmpty() && repeat != RepeatSchedule.CUSTOM){
            return MCalendar.addTimeHM(Long.valueOf(data.get(0)), time.getHours(), time.getMinutes());
        } else
            return MCalendar.addTimeHM(MCalendar.nowInMilliSecond(), time.getHours(), time.getMinutes());
    }

    /**
     * Each call recomputes the instants, so a DAILY entry converted on different days gives
     * different start and end values; the data list is passed on, not copied.
     */
    public HmdrTimeModel getTimeModel(){
        return new HmdrTimeModel(id, name, start, end, repeat, data);
    }

    public RepeatSchedule getRepeat() {
        return repeat;
    }

    public void setRepeat(RepeatSchedule repeat) {
        this.repeat = repeat;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HTime getStart() {
        return start;
    }

    public void setStart(HTime start) {
        this.start = start;
    }

    public HTime getEnd() {
        return end;
    }

    public void setEnd(HTime end) {
        this.end = end;
    }
}
