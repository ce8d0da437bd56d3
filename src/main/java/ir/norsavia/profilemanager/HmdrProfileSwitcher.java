/*
 * Keeps a list of geo and schedule conditions, marks each one active or inactive, and republishes
 * the whole list through Helper.setActivePolicy when it changes. setNewPolicy evaluates every
 * condition once, then gives the geo zones to Geo and the time models to Schedule. Later changes
 * arrive in one of two ways: as zone callbacks into replacePolicyCondition, or as alarm intents
 * passed to alarmReceiver. Both paths overwrite the entry with the same id in conditionList and
 * then call activePolicy. conditionList is therefore the one shared state, and the published
 * policy follows its most recent update.
 */
package ir.norsavia.profilemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.norsavia.hmdrlocation.model.LocationModel;
import ir.norsavia.profilemanager.data.Condition;
import ir.norsavia.profilemanager.policies.ConverterModel;
import ir.norsavia.profilemanager.policies.Geo;
import ir.norsavia.profilemanager.policies.Schedule;
import ir.norsavia.profilemanager.utils.ConditionType;
import ir.norsavia.profilemanager.utils.Helper;
import ir.norsavia.profilemanager.utils.Utils;
import ir.norsavia.schedule2.calendar.MCalendar;
import ir.norsavia.schedule2.calendar.MDayOfWeek;
import ir.norsavia.schedule2.data.HmdrTimeServerModel;
import ir.norsavia.schedule2.utils.RepeatSchedule;

import java.util.ArrayList;
import java.util.List;

public class HmdrProfileSwitcher {

    /**
     * Replaced as a whole by setNewPolicy and edited in place by the callbacks; it starts empty
     * and is only ever assigned a new list, so it is never null here.
     */
    private List<Condition> conditionList = new ArrayList<>();
    private final Geo geo;
    private final Schedule schedule;


    /**
     * The context goes to both Geo and Schedule, and the receiver goes only to Schedule; no
     * condition is evaluated until setNewPolicy runs.
     */
    public HmdrProfileSwitcher(Context context, BroadcastReceiver broadcastReceiver) {
        geo = new Geo(context);
        schedule = new Schedule(context, broadcastReceiver);

    }


    /**
     * Logs the type, id, weight and active flag of every condition, then passes the full list,
     * inactive entries included, to Helper.setActivePolicy.
     */
    private void activePolicy() {
        for (int i = 0; i < conditionList.size(); i++) {
            Condition element = conditionList.get(i);
            Utils.log(element.getType(), element.getId(), String.valueOf(element.getWeight()), String.valueOf(element.isActive()));
        }
        Helper.setActivePolicy(conditionList);
    }


    /**
     * The active flag is set on the caller's own Condition objects, so the input elements change
     * too; the returned list is new but holds the same objects in the same order.
     */
    private List<Condition> checkedActiveProfile(List<Condition> list) {
        List<Condition> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Condition condition = list.get(i);
            condition.setActive(checkedIsActivePolicy(condition));
            newList.add(condition);
        }
        return newList;
    }

    private boolean checkedIsActiveGeo(LocationModel model) {
        return geo.isLocationInZone(model);
    }


    /**
     * Any type other than GEO or SCHEDULE counts as inactive.
     */
    private boolean checkedIsActivePolicy(Condition condition) {

        ConditionType conditionType = ConditionType.getType(condition.getType());
        switch (conditionType) {
            case GEO:
                return checkedIsActiveGeo(ConverterModel.toLocationModel(condition));
            case SCHEDULE:
                return checkedIsActiveSchedule(ConverterModel.toTimeModel(condition));
        }
        return false;

    }

    /**
     * Runs as the Geo callback: the entry whose id matches the given condition is overwritten,
     * then the policy is republished.
     */
    private void replacePolicyCondition(Condition condition) {
        int index = Helper.calIndex(condition.getId(), conditionList);
        conditionList.set(index, condition);
        activePolicy();
    }


    /**
     * A missing EXTRA_TIME is stored as "-1", and a missing EXTRA_ENTER marks the condition
     * inactive; when the id search returns null, nothing changes and nothing is published.
     */
    public void alarmReceiver(Intent intent) {
        String id = intent.getStringExtra("EXTRA_ID");
        final long time = intent.getLongExtra("EXTRA_TIME", -1);
        final boolean isEnter = intent.getBooleanExtra("EXTRA_ENTER", false);

        Condition condition = Helper.searchConditionWithId(id, conditionList);
        if (condition != null) {
            condition.setActive(isEnter);
            condition.setData(String.valueOf(time));
            int index = Helper.calIndex(id, conditionList);
            conditionList.set(index, condition);
            activePolicy();
        }

    }

    public boolean checkedIsActiveSchedule(HmdrTimeServerModel model) {
        // now is read once, so every comparison below uses the same instant.
        long now = MCalendar.nowInMilliSecond();
        // calEnter defaults to now and is the base of the window in the ON_TIME and DAILY branch.
        long calEnter = MCalendar.nowInMilliSecond();

        if (model.getRepeat() == RepeatSchedule.ON_TIME || model.getRepeat() == RepeatSchedule.DAILY) {
            if (model.getData().size() > 0) {
                try {
                    // When present, data[0] is taken as a millisecond timestamp to use as the
                    // base; a non-numeric value falls back to the system clock.
                    calEnter = Long.parseLong(model.getData().get(0));
                } catch (Exception e) {
                    calEnter = System.currentTimeMillis();
                }
            }
            long start = MCalendar.addTimeHM(calEnter, model.getStart().getHours(), model.getStart().getMinutes());
            long end = MCalendar.addTimeHM(calEnter, model.getEnd().getHours(), model.getEnd().getMinutes());
            // Both bounds are exclusive: with start 1000 and end 2000, a now of 1000 or 2000 gives
            // false and 1500 gives true. An end earlier than start can never match.
            return now > start && now < end;

        } else if (model.getRepeat() == RepeatSchedule.CUSTOM) {
            boolean isDay = false;
            // The loop stops at the first listed day that equals today's day; an empty list leaves
            // isDay false.
            for (int i = 0; i < model.getData().size() & !isDay; i++) {
                String day = model.getData().get(i);
                if (MCalendar.getTodayDaysName(now) == MDayOfWeek.getDatOfWeek(day)) {
                    isDay = true;
                } else {
                    isDay = false;
                }
            }

            if (isDay) {
                // For CUSTOM, the window is built on now itself rather than on a stored timestamp.
                long start = MCalendar.addTimeHM(now, model.getStart().getHours(), model.getStart().getMinutes());
                long end = MCalendar.addTimeHM(now, model.getEnd().getHours(), model.getEnd().getMinutes());
                return now > start && now < end;
            } else {
                return false;
            }
        } else {
            // Any other repeat mode is inactive.
            return false;
        }
    }


    /**
     * Empties the list, stops geo tracking, cancels the schedules, and then publishes the empty
     * list.
     */
    public void clearConditions() {
        if (conditionList != null) {
            conditionList.clear();
            geo.stopGeo();
            schedule.cancel();
            activePolicy();
        }
    }


    public List<Condition> getActiveConditions() {
        // Helper.activeList returns groups of conditions; they are flattened in group order into
        // one new list.
        List<List<Condition>> activeData = Helper.activeList(conditionList);
        List<Condition> data = new ArrayList<>();
        for (int i = 0; i < activeData.size(); i++) {
            data.addAll(activeData.get(i));
        }
        return data;
    }


    /**
     * Returns the live internal list, so changes made by the caller alter the switcher's state.
     */
    public List<Condition> getAllConditions() {
        return conditionList;
    }


    public List<Condition> getConditionWithType(ConditionType eTypePolicy) {

        return Helper.getAllFilterWithType(eTypePolicy, conditionList);

    }


    public int getConditionsCount(ConditionType type) {
        // DEFAULT counts every condition regardless of its type.
        if (type == ConditionType.DEFAULT) {
            return getAllConditions().size();
        } else {
            return getConditionWithType(type).size();
        }
    }


    /**
     * The same key and flags go to both Geo and Schedule.
     */
    public void setConfig(String key, boolean debug, boolean isSimulate){
        geo.setConfig(key, debug, isSimulate);
        schedule.setConfig(key, debug, isSimulate);

    }


    public void setNewPolicy(List<Condition> conditions) {
        // Null or empty input clears the Geo and Schedule registrations but leaves conditionList
        // and the published policy as they were.
        if (conditions == null || conditions.size() == 0) {
            schedule.setSchedule(new ArrayList<HmdrTimeServerModel>());
            geo.setGeo(new ArrayList<LocationModel>(), null);
        } else {

            // conditionList is replaced before setGeo, so the callback looks up ids in the new
            // list.
            conditionList = checkedActiveProfile(conditions);

            List<Condition> location = Helper.getAllFilterWithType(ConditionType.GEO, conditionList);
            List<Condition> time = Helper.getAllFilterWithType(ConditionType.SCHEDULE, conditionList);

            final List<LocationModel> locationModels = ConverterModel.toLocationModel(location);
            List<HmdrTimeServerModel> timeModels = ConverterModel.toTimeModel(time);

            // Geo reports zone changes through replacePolicyCondition.
            geo.setGeo(locationModels, this::replacePolicyCondition);
            schedule.setSchedule(timeModels);
            activePolicy();
        }
    }
}
