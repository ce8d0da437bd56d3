/*
 * Stores time policies and turns their saved alarm items into broadcast alarms aimed at the
 * receiver class given to the constructor. setTime saves the server models through MShared, then
 * setTimeWithType routes each by repeat type to setAlarmInSchedule, which loads the alarm items
 * stored for that id and hands each to schedule. Each pending intent is keyed by the item id as
 * request code, plus a weekday offset for custom repeats; cancel, cancelAll and removeItem rebuild
 * intents for the same receiver class and codes to remove them. getActivePolicy rereads the saved
 * models and keeps those whose window contains now.
 */
package ir.norsavia.schedule2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.icu.util.Calendar;
import android.os.Build;

import app.handlers.SystemServiceHelper;

import ir.norsavia.schedule2.calendar.MCalendar;
import ir.norsavia.schedule2.calendar.MDayOfWeek;
import ir.norsavia.schedule2.data.HmdrTimeModel;
import ir.norsavia.schedule2.data.HmdrTimeServerModel;
import ir.norsavia.schedule2.data.MShared;
import ir.norsavia.schedule2.utils.MLog;
import ir.norsavia.schedule2.utils.RepeatSchedule;
import ir.norsavia.schedule2.utils.UtilsSchedule;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class HmdrAlarmScheduler {
    private Context context;
    private AlarmManager alarmManager;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Below API 23 the alarm manager is looked up by its service name.
     */
    public HmdrAlarmScheduler(Context applicationContext, BroadcastReceiver receiver) {
        context = applicationContext;
        broadcastReceiver = receiver;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager = SystemServiceHelper.getAlarmManager(applicationContext);
        } else {
            alarmManager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
        }
    }


    private void cancelAlarm(Context c, Intent intent, int id) {
        // Alarms are matched by request code and the intent's target, not its extras, so a bare
        // intent for the receiver class finds alarms set with extras.
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        PendingIntent sender = PendingIntent.getBroadcast(c, id, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        am.cancel(sender);
        // The pending intent is cancelled too, after the alarm manager drops any alarm using it.
        sender.cancel();
        MLog.showLog("canceled alarm : id : " + id);
    }

    private void cancelAlarm(HmdrAlarmItem item, Intent intent) {
        MLog.showLog("cancel  : ID : " + item.getMessageId() + " / " + item.getMessageName() + " =>  code : " + item.getId());
        cancelAlarm(context, intent, item.getId());
    }

    private void funCustom(HmdrTimeModel item) {

        // A custom policy with no weekdays schedules nothing.
        if (!item.getData().isEmpty())
            setStartAndEndTime(item);
    }

    private void funDaily(HmdrTimeModel item) {
        setStartAndEndTime(item);
    }

    private void funMultiTime(HmdrTimeModel item) {
        setStartAndEndTime(item);
    }


    private void funOneTime(HmdrTimeModel item) {
        setStartAndEndTime(item);
    }

    private List<HmdrAlarmItem> getAlarmDataFromSharePref(Context context, HmdrTimeServerModel item) {
        if (item == null)
            return new ArrayList<>();

        List<HmdrAlarmItem> reList = new ArrayList<>();

        List<HmdrTimeServerModel> list = MShared.getServerModel(context);

        boolean isExist = false;

        // The stored list is read back from JSON, so entries are matched by id.
        for (int i = 0; i < list.size(); i++) {
            if (Objects.equals(list.get(i).getId(), item.getId()))
                isExist = true;
        }

        // Even when the id is stored, the result is empty unless at least two alarm items carry
        // that id.
        if (isExist)
            reList = getAlarmItemWithId(context, item.getId());

        return reList;
    }

    private List<HmdrAlarmItem> getAlarmItemWithId(Context context, String id) {
        List<HmdrAlarmItem> resultList = new ArrayList<>();

        List<HmdrAlarmItem> AlarmModelList = MShared.getAlarmModelList(context);

        for (HmdrAlarmItem item : AlarmModelList) {
            if (item.getMessageId().equals(id)) {
                resultList.add(item);
            }
        }

        // Each id has a start and an end item; fewer yields an empty list.
        if (resultList.size() >= 2)
            return resultList;
        else
            return new ArrayList<>(); //reject state
    }

    private List<HmdrTimeServerModel> getRecentList() {
        return MShared.getServerModel(this.context);
    }

    private boolean isCheckedInCurrentTimeCustom(HmdrTimeModel data) { //multi day
        MDayOfWeek currentDay = MCalendar.getTodayDaysName();

        boolean isTesetedDay = false;

        // Weekday names from the model's data are converted to MDayOfWeek and compared with
        // today's.
        List<MDayOfWeek> serverDay = UtilsSchedule.buildDayOfWeek(data.getData());

        for (MDayOfWeek day : serverDay) {
            if (day == currentDay) {
                isTesetedDay = true;
            }
        }


        // The window is checked only when today is listed; start and end are compared as absolute
        // millisecond times against now.
        boolean isTesetedhour = isTesetedDay && isExistInTimeDuration(data.getStart(), data.getEnd());


        if (isTesetedDay && isTesetedhour)
            return true;

        return false;
    }

    private boolean isCheckedInCurrentTimeDaily(HmdrTimeServerModel dailyTime) {

        long cureentTime = MCalendar.nowInMilliSecond();

        // Start and end come from the current time and the server model's start and end hours and
        // minutes.
        long startTodayTime = MCalendar.addTimeHM(cureentTime, dailyTime.getStart().getHours(), dailyTime.getStart().getMinutes());

        long endTodayTime = MCalendar.addTimeHM(cureentTime, dailyTime.getEnd().getHours(), dailyTime.getEnd().getMinutes());

        // Both bounds are exclusive and the start gets one extra millisecond, so now must be at
        // least 2 ms past it.
        if (cureentTime > (startTodayTime + 1) && cureentTime < endTodayTime)
            return true;

        return false;
    }

    private boolean isCheckedInCurrentTimeMulti(HmdrTimeModel data) {
        // Always false, so MULTI_TIME policies never enter the list from getActivePolicy.
        return false;
    }

    private boolean isCheckedInCurrentTimeOnTime(HmdrTimeModel time) {

        long cureentTime = MCalendar.nowInMilliSecond();

        // Exclusive bounds: a time exactly at start or end does not count.
        if (cureentTime > time.getStart() && cureentTime < time.getEnd())
            return true;

        return false;
    }

    private boolean isExistInTimeDuration(long s, long e) {

        long cureentTime = MCalendar.nowInMilliSecond();

        // For example, s = 1000 and e = 5000 accept now from 1002 to 4999.
        if (cureentTime > (s + 1) && cureentTime < e)
            return true;

        return false;
    }

    /**
     * The cancelled codes cover every code schedule can use, id plus 0 to 6, so different items
     * need ids at least 7 apart or removing one also cancels another item's alarms.
     */
    private void removeItem(Context context, HmdrAlarmItem item) {
        // A custom item has an alarm for each listed weekday, at request codes id to id + 6.
        for (int day = 0; day < 7; day++)
            cancelAlarm(context, new Intent(context, broadcastReceiver.getClass()), item.getId() + day);

        MLog.showLog("cancel alarm : " + item.getMessageId() + " ** id : " + item.getId() + " :  date : " + new Date(item.getTime()) + " *** in time : " + item.getTime() + "  ** enter : " + item.isEnter());
    }

    private void schedule(HmdrAlarmItem alarm, RepeatSchedule repeatSchedule, List<MDayOfWeek> dayWeeks) {

        // One intent is reused across the custom loop; its extras are overwritten per weekday, and
        // FLAG_UPDATE_CURRENT writes the new extras into a pending intent already registered under
        // the same code.
        final Intent intent = new Intent(context, broadcastReceiver.getClass());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            MLog.showLog("ID : " + alarm.getMessageId() + " / " + alarm.getMessageName() + " =>  code : " + alarm.getId());

            // MULTI_TIME has no case here, so on API 23 and above it sets no alarm.
            switch (repeatSchedule) {
                //Start here --------------------------------> onetime
                case ON_TIME: {
                    intent.putExtra("EXTRA_ID", alarm.getMessageId());
                    intent.putExtra("EXTRA_NAME", alarm.getMessageName());
                    intent.putExtra("EXTRA_TIME", alarm.getTime());
                    intent.putExtra("EXTRA_ENTER", alarm.isEnter());

                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

                    MLog.showLog("setalarm **** hmdr schedule on time " + alarm.getMessageName() + " :  " + new Date(alarm.getTime()) + " --- " + alarm.isEnter());

                    // One-shot exact alarm at the item's time.
                    SystemServiceHelper.setExactAlarm(alarmManager, alarm.getTime(), pendingIntent);

                    break;
                }
                //Start here --------------------------------> daily
                case DAILY: {
                    intent.putExtra("EXTRA_ID", alarm.getMessageId());
                    intent.putExtra("EXTRA_NAME", alarm.getMessageName());
                    intent.putExtra("EXTRA_TIME", alarm.getTime());
                    intent.putExtra("EXTRA_ENTER", alarm.isEnter());

                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

                    MLog.showLog("setalarm **** hmdr schedule daily " + alarm.getMessageName() + " :  " + new Date(alarm.getTime()) + " --- " + alarm.isEnter());

                    // Repeats every 24 hours from the item's time; on newer Android versions
                    // setRepeating deliveries may be inexact.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarm.getTime(), AlarmManager.INTERVAL_DAY, pendingIntent);
                    break;
                }

                //Start here --------------------------------> custom
                case CUSTOM:
                    // Each listed weekday gets its own request code, the item's id plus the
                    // weekday's place in the list, so no weekday's alarm replaces another's.
                    if (!dayWeeks.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        for (MDayOfWeek dayOfWeek : dayWeeks) {
                            // Calendar here is android.icu.util.Calendar, available from API 24,
                            // hence the N check.
                            Calendar calendar = MCalendar.calculateCalendar(alarm.getTime());
                            // move to the requested weekday, next week if it is already past
                            if (calendar.get(Calendar.DAY_OF_WEEK) != dayOfWeek.getIndex()) {
                                // Reached only when the weekday differs; an alarm already on the
                                // requested weekday keeps its original time even if it has passed.
                                calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek.getIndex());
                                if (MCalendar.diffTimeWithNow(calendar.getTimeInMillis()) < 0)
                                    calendar.add(Calendar.WEEK_OF_YEAR, 1);
                            }

                            intent.putExtra("EXTRA_ID", alarm.getMessageId());
                            intent.putExtra("EXTRA_NAME", alarm.getMessageName());
                            intent.putExtra("EXTRA_TIME", calendar.getTimeInMillis());
                            intent.putExtra("EXTRA_ENTER", alarm.isEnter());

                            // For example, item id 100 with three weekdays uses codes 100, 101 and
                            // 102; indexOf returns the first position, so a repeated weekday
                            // reuses its code.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                                    context, alarm.getId() + dayWeeks.indexOf(dayOfWeek), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

                            MLog.showLog("setalarm **** hmdr schedule custom (" + dayOfWeek.getValue() + ") " + alarm.getMessageName() + " :  " + new Date(calendar.getTimeInMillis()) + " --- " + alarm.isEnter());

                            // Repeats every seven days from the computed weekday time.
                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                        }
                // After the custom loop, control falls through to default, which only breaks.
                default:
                    break;
            }

        } else {
            // Below API 23 every repeat type gets one exact alarm at the item's time, with no
            // repeat and without FLAG_MUTABLE.
            intent.putExtra("EXTRA_ID", alarm.getMessageId());
            intent.putExtra("EXTRA_NAME", alarm.getMessageName());
            intent.putExtra("EXTRA_TIME", alarm.getTime());
            intent.putExtra("EXTRA_ENTER", alarm.isEnter());
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm.getTime(), pendingIntent);
        }
    }

    private void setAlarmInSchedule(HmdrAlarmScheduler scheduler, HmdrTimeModel item) {
        // Alarm items are looked up in MShared by the time model's id.
        List<HmdrAlarmItem> alarmList = MShared.getAlarmModelWithId(context, item.getId());

        List<MDayOfWeek> weeks = new ArrayList<>();

        // Weekdays are built for every repeat type, but schedule reads them only for CUSTOM.
        if (!item.getData().isEmpty())
            for (String day : item.getData())
                weeks.add(MDayOfWeek.getDatOfWeek(day));

        for (HmdrAlarmItem alarm : alarmList) {
            // Items with a time of zero or less are skipped and only logged.
            if (alarm.getTime() > 0)
                scheduler.schedule(alarm, item.getRepeat(), weeks);
            else
                MLog.showLog("time is not correct");
        }

    }


    private void setStartAndEndTime(HmdrTimeModel item) {
        // All four repeat handlers end here, scheduling with this instance.
        setAlarmInSchedule(this, item);
    }

    /************************ PUBLIC FUNCTIONS***************************/

    public void cancel(Context context, HmdrTimeServerModel item) {

        long selectedStartTime = 0;

        // A repeat type not listed leaves the start at 0, so nothing is cancelled.
        switch (item.getRepeat()) {
            case ON_TIME:
            case MULTI_TIME:
                // Parses the first data entry as the start time; a null entry becomes the string
                // "0", which fails the check below.
                selectedStartTime = Long.parseLong(item.getData().get(0) != null ? item.getData().get(0) : 0 + "");
                break;
            case DAILY:
            case CUSTOM:
                // Daily and custom policies use now, which is positive, so they always go on to
                // cancel.
                selectedStartTime = MCalendar.nowInMilliSecond();
                break;
        }

        if (selectedStartTime > 0) {

            // Requires the policy to be stored with at least two alarm items for its id; otherwise
            // the empty list makes get(0) throw IndexOutOfBoundsException.
            HmdrAlarmItem startItem = getAlarmDataFromSharePref(context, item).get(0);
            HmdrAlarmItem endItem = getAlarmDataFromSharePref(context, item).get(1);

            // Only the first two matching items are removed, each across its seven request codes.
            removeItem(context, startItem);
            removeItem(context, endItem);
        }

    }

    public void cancelAll(Context context) {
        // Every stored alarm item has its alarms cancelled, whatever policy it belongs to.
        List<HmdrAlarmItem> list = MShared.getAlarmModelList(context);

        for (HmdrAlarmItem item : list)
            removeItem(context, item);
    }

    //return active list
    public List<HmdrTimeServerModel> getActivePolicy() {
        List<HmdrTimeServerModel> serverList = getRecentList();

        List<HmdrTimeServerModel> activeList = new ArrayList<>();

        if (!serverList.isEmpty())
            for (HmdrTimeServerModel item : serverList) {
                // The server model's repeat picks the check; DAILY passes the server model, the
                // others its time model.
                switch (item.getRepeat()) {
                    case MULTI_TIME:
                        if (isCheckedInCurrentTimeMulti(item.getTimeModel()))
                            activeList.add(item);
                        break;
                    case ON_TIME:
                        if (isCheckedInCurrentTimeOnTime(item.getTimeModel()))
                            activeList.add(item);
                        break;
                    case DAILY:
                        if (isCheckedInCurrentTimeDaily(item))
                            activeList.add(item);
                        break;
                    case CUSTOM:
                        if (isCheckedInCurrentTimeCustom(item.getTimeModel()))
                            activeList.add(item);
                        break;
                }
            }
        MLog.showLog("count of active policy: " + activeList.size());
        return activeList;
    }

    public void setTime(List<HmdrTimeServerModel> list) {

        // An empty list is only logged, leaving saved models and alarms as they were.
        if (!list.isEmpty()) {

            // Saved before scheduling so getActivePolicy and cancel can later find these models.
            MShared.setServerModel(context, list);

            for (HmdrTimeServerModel item : list)
                setTimeWithType(item);

        } else {
            MLog.showLog("list is empty ");
        }
    }

    public void setTime(HmdrTimeServerModel item) {

        if (item != null) {

            // Wrapped in a one-element list so the same MShared.setServerModel call stores it.
            List<HmdrTimeServerModel> list=new ArrayList<>();

            list.add(item);

            MShared.setServerModel(context, list);

            setTimeWithType(item);

        } else {
            MLog.showLog("list is empty ");
        }
    }

    public void setTimeWithType(HmdrTimeServerModel model) {

        HmdrTimeModel item = model.getTimeModel();

        // Dispatches on the time model's repeat, while cancel and getActivePolicy use the server
        // model's repeat.
        switch (item.getRepeat()) {
            case MULTI_TIME:
                funMultiTime(item);
                break;
            case ON_TIME:
                funOneTime(item);
                break;
            case DAILY:
                funDaily(item);
                break;
            case CUSTOM:
                funCustom(item);
                break;
        }
    }
}
