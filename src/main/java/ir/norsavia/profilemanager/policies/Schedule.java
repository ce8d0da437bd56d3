/*
 * Wraps HmdrAlarmScheduler. It pushes the logging settings to the scheduler config, drops time
 * models whose end has already passed, and hands the rest to setTime. A null or empty list cancels
 * every alarm instead, using the context kept from construction.
 */
package ir.norsavia.profilemanager.policies;

import android.content.BroadcastReceiver;
import android.content.Context;

import ir.norsavia.schedule2.HmdrAlarmScheduler;
import ir.norsavia.schedule2.HmdrConfig;
import ir.norsavia.schedule2.calendar.MCalendar;
import ir.norsavia.schedule2.data.HmdrTimeServerModel;
import ir.norsavia.schedule2.utils.RepeatSchedule;

import java.util.ArrayList;
import java.util.List;

public class Schedule extends BasePolicy {

    private final Context context;
    private final HmdrAlarmScheduler alarmScheduler;

    public Schedule(Context context, BroadcastReceiver receiver) {
        this.context = context;
        alarmScheduler = new HmdrAlarmScheduler(context, receiver);
        // Pushes the BasePolicy defaults once at construction; this setConfig ignores isUseMock.
        setConfig(getLogName(), isShowLog(), isUseMock());
    }

    /**
     * To cancel All schedules which you've set before
     */
    public void cancel() {
        alarmScheduler.cancelAll(context);
    }

    /**
     * Config all initial parameter which you need
     *
     * @param logName    name of log which you'd like
     * @param isShowLog  true to show log, false to hide it
     * @param isUseMock  not used by the scheduler
     */
    public void setConfig(String logName, boolean isShowLog, boolean isUseMock) {

        HmdrConfig.setLogName(logName);
        HmdrConfig.setShowingLog(isShowLog);
    }

    /**
     * Set the Time Scheduler on time scheduler library
     */
    public void setSchedule(List<HmdrTimeServerModel> hmdrTimeServerModels) {
        if (hmdrTimeServerModels != null) {
            if (hmdrTimeServerModels.size() > 0) {

                List<HmdrTimeServerModel> modelsCheckTime = new ArrayList<>();

                for (int i = 0; i < hmdrTimeServerModels.size(); i++) {
                    // calc is the base time for the end check. It is now for most repeat types,
                    // but for ON_TIME it becomes the first data element parsed as a long, which
                    // throws NumberFormatException if that element is not numeric.
                    long calc = MCalendar.nowInMilliSecond();
                    HmdrTimeServerModel model = hmdrTimeServerModels.get(i);
                    if (model.getRepeat() == RepeatSchedule.ON_TIME) {
                        calc = Long.parseLong(model.getData().get(0));
                    }

                    // CUSTOM models are always kept. Any other model is kept only if
                    // MCalendar.addTimeHM of the base time with the end hour and minute is later
                    // than the current time.
                    if (model.getRepeat() == RepeatSchedule.CUSTOM) {
                        modelsCheckTime.add(hmdrTimeServerModels.get(i));
                    } else if (MCalendar.addTimeHM(calc, model.getEnd().getHours(), model.getEnd().getMinutes()) > MCalendar.nowInMilliSecond()) {
                        modelsCheckTime.add(hmdrTimeServerModels.get(i));
                    }
                }
                // If every model is filtered out, this receives an empty list and cancelAll is not
                // called.
                alarmScheduler.setTime(modelsCheckTime);
            } else {
                alarmScheduler.cancelAll(context);
            }
        } else {
            alarmScheduler.cancelAll(context);
        }
    }
}
