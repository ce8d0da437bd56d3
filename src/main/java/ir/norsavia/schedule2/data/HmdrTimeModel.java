/*
 * Holds a schedule entry whose start and end are absolute epoch-millisecond instants. The HTime
 * constructor resolves each hour and minute onto a base day chosen by the repeat mode, while the
 * long constructor stores instants that are already resolved; after construction the fields are
 * plain getters and setters.
 */
package ir.norsavia.schedule2.data;

import ir.norsavia.schedule2.calendar.MCalendar;
import ir.norsavia.schedule2.utils.MLog;
import ir.norsavia.schedule2.utils.RepeatSchedule;

import java.util.ArrayList;
import java.util.List;

public class HmdrTimeModel {
    private String id;
    private String name;
    private long start;
    private long end;
    private RepeatSchedule repeat;
    private List<String> data = new ArrayList<>();

    /**
     * Start and end are resolved when the object is built, against the same base day. For DAILY or
     * CUSTOM they fall on the day of construction, and an end hour earlier than the start hour
     * leaves end before start.
     */
    public HmdrTimeModel(String id, String name, HTime start, HTime end, RepeatSchedule repeat, List<String> data) {
        this.id = id;
        this.name = name;
        this.start = calculateTime(start, repeat, data);
        this.end = calculateTime(end, repeat, data);
        this.repeat = repeat;
        this.data = data;
    }

    public HmdrTimeModel(String id, String name, long start, long end, RepeatSchedule repeat, List<String> data) {
        this.id = id;
        this.name = name;
        this.start = start;
        this.end = end;
        this.repeat = repeat;
        this.data = data;
    }

    /**
     * DAILY and CUSTOM use today; other modes read data.get(0) as an epoch-millisecond string,
     * which throws NumberFormatException if it isn't a number. A null or empty list is logged and
     * yields 0.
     */
    private long calculateTime(HTime time, RepeatSchedule repeat, List<String> data){
        if (repeat == RepeatSchedule.DAILY || repeat == RepeatSchedule.CUSTOM){
            return MCalendar.addTimeHM(MCalendar.nowInMilliSecond(), time.getHours(), time.getMinutes());
        } else if (data != null) {
            if (data.size() > 0){
                return MCalendar.addTimeHM(Long.valueOf(data.get(0)), time.getHours(), time.getMinutes());
            } else
                MLog.showLog("incorrect data ( data can not be empty ) . . .!");
        } else
            MLog.showLog("incorrect data ( data can not be empty ) . . .!");
        return 0;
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

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
