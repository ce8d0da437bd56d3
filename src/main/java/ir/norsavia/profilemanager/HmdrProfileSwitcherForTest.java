/*
 * Holds a list of conditions that alarm intents update by id, republishing the list through
 * Helper.setActivePolicy after each update. It checks schedule windows with the same rules as
 * HmdrProfileSwitcher. It has no Geo or Schedule helpers and does no zone check. The query methods
 * all read the same conditionList.
 */
package ir.norsavia.profilemanager;

import android.content.Intent;

import ir.norsavia.profilemanager.data.Condition;
import ir.norsavia.profilemanager.policies.ConverterModel;
import ir.norsavia.profilemanager.utils.ConditionType;
import ir.norsavia.profilemanager.utils.Helper;
import ir.norsavia.profilemanager.utils.Utils;
import ir.norsavia.schedule2.calendar.MCalendar;
import ir.norsavia.schedule2.calendar.MDayOfWeek;
import ir.norsavia.schedule2.data.HmdrTimeServerModel;
import ir.norsavia.schedule2.utils.RepeatSchedule;

import java.util.ArrayList;
import java.util.List;

public class HmdrProfileSwitcherForTest {

    /**
     * Starts empty and has no setter; getAllConditions returns this same object, so adding to that
     * returned list fills the switcher.
     */
    private List<Condition> conditionList = new ArrayList<>();

    public HmdrProfileSwitcherForTest() {
    }


    /**
     * Logs each condition's type, id, weight and active flag, then passes the whole list, inactive
     * entries included, to Helper.setActivePolicy.
     */
    private void activePolicy() {
        for (int i = 0; i < conditionList.size(); i++) {
            Condition condition = conditionList.get(i);
            Utils.log(condition.getType(), condition.getId(), String.valueOf(condition.getWeight()), String.valueOf(condition.isActive()));
        }
        Helper.setActivePolicy( conditionList);
    }


    private List<Condition> checkedActiveProfile(List<Condition> list) {
        List<Condition> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Condition condition = list.get(i);
            condition.setActive(checkedIsActivePolicy(condition));
            newList.add(condition);
        }
        return newList;
    }


    private boolean checkedIsActivePolicy(Condition condition) {

        ConditionType conditionType = ConditionType.getType(condition.getType());
        switch (conditionType) {
            case SCHEDULE:
                return checkedIsActiveSchedule(ConverterModel.toTimeModel(condition));
        }
        return false;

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
            // The alarm time is kept in the condition's data as a decimal string.
            condition.setData(String.valueOf(time));
            int index = Helper.calIndex(id, conditionList);
            conditionList.set(index, condition);
            activePolicy();
        }

    }

    /**
     * Same window rule as the main switcher; an empty or non-numeric data[0] falls back to the
     * current time.
     */
    public boolean checkedIsActiveSchedule(HmdrTimeServerModel model) {
        // now is read once, so every comparison in this method uses the same instant.
        long now = MCalendar.nowInMilliSecond();
        // calEnter is the base of the ON_TIME and DAILY window and stays at now unless data[0]
        // holds a timestamp.
        long calEnter = MCalendar.nowInMilliSecond();

        if (model.getRepeat() == RepeatSchedule.ON_TIME || model.getRepeat() == RepeatSchedule.DAILY) {
            if (model.getData().size() > 0) {
                try {
                    calEnter = Long.parseLong(model.getData().get(0));
                } catch (Exception e) {
                    calEnter = MCalendar.nowInMilliSecond();
                }
            }
            long start = MCalendar.addTimeHM(calEnter, model.getStart().getHours(), model.getStart().getMinutes());
            long end = MCalendar.addTimeHM(calEnter, model.getEnd().getHours(), model.getEnd().getMinutes());
            // Both bounds are exclusive, so a now exactly at start or end falls outside the
            // window; an end earlier than start never matches.
            return now > start && now < end;

        } else if (model.getRepeat() == RepeatSchedule.CUSTOM) {
            boolean isDay = false;
            // The loop stops at the first listed day that equals today's day; an empty day list
            // leaves isDay false.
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

    public List<Condition> getActiveConditions() {
        // The groups from Helper.activeList are flattened, in order, into one new list.
        List<List<Condition>> activeData = Helper.activeList(conditionList);
        List<Condition> data = new ArrayList<>();
        for (int i = 0; i < activeData.size(); i++) {
            data.addAll(activeData.get(i));
        }
        return data;
    }


    /**
     * Returns the live internal list, so changes made by the caller alter this object's state.
     */
    public List<Condition> getAllConditions() {
        return conditionList;
    }



    /**
     * Helper filters the live list by the given type.
     */
    public List<Condition> getConditionWithType(ConditionType eTypePolicy) {

        return Helper.getAllFilterWithType(eTypePolicy, conditionList);

    }


}
