/*
 * Chooses which condition is in force and announces it on the EventBus. setActivePolicy runs the
 * chain: sortList splits the conditions into one group per non-DEFAULT ConditionType,
 * getAllFilterWithType gives each group descending weights, activeList keeps the active members,
 * and findTheMostWeight picks the heaviest per group. The first group with a pick wins, so GEO is
 * preferred over SCHEDULE. The static oldCondition is kept across calls, so a post happens only
 * when the choice changes, and the default condition is posted when no group has an active member.
 */
package ir.norsavia.profilemanager.utils;

import ir.norsavia.profilemanager.data.Condition;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Helper
 * <p>
 * the main logic
 */
public class Helper {
    /**
     * Last condition posted on the EventBus; a post happens only when the chosen condition differs
     * from this.
     */
    private static Condition oldCondition = Condition.getDefault();

    /**
     * return active list with sort weight
     */
    public static List<List<Condition>> activeList(List<Condition> conditions) {
        // An empty input gives no groups, so the result is an empty list.
        List<List<Condition>> tempList = sortList(conditions);

        List<List<Condition>> finalList = new ArrayList<>();

        for (int i = 0; i < tempList.size(); i++) {
            List<Condition> itemList = new ArrayList<>();

            // Filtering keeps list order, so the descending weights set earlier stay descending
            // within each group.
            for (int j = 0; j < tempList.get(i).size(); j++) {
                if (tempList.get(i).get(j).isActive()) {
                    itemList.add(tempList.get(i).get(j));
                }
            }

            // A group is kept even when none of its members is active, so position i still matches
            // the i-th type.
            finalList.add(itemList);
        }

        return finalList;
    }

    /**
     * list of condition types without DEFAULT
     */
    private static List<ConditionType> typesWithoutDefault() {
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and would
        // reject remove.
        List<ConditionType> list = new ArrayList<>(Arrays.asList(ConditionType.values()));
        // Index 0 is DEFAULT, declared first; GEO and SCHEDULE remain in declaration order.
        list.remove(0);
        return list;
    }

    /**
     * index of the condition with the given id, or -1
     */
    public static int calIndex(String id, List<Condition> conditions) {
        for (int i = 0; i < conditions.size(); i++) {
            // Objects.equals lets a null id match a condition whose id is also null; for duplicate
            // ids the first match wins.
            if (Objects.equals(conditions.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    private static Condition findTheMostWeight(List<Condition> list) {
        //reject state
        if (list.size() == 0) {
            return null;
        }

        //only one element is exist
        if (list.size() == 1) {
            return list.get(0);
        }

        // Starting from the default's weight means only a strictly heavier element replaces the
        // pick: on a tie the earlier element stays, and if none beats the default, the default
        // itself is returned.
        Condition condition = Condition.getDefault();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getWeight() > condition.getWeight()) {
                condition = list.get(i);
            }
        }

        return condition;
    }


    /**
     * filter the list base type
     */
    public static List<Condition> getAllFilterWithType(ConditionType type, List<Condition> conditions) {
        List<Condition> list = new ArrayList<>();

        //filter the list
        for (int i = 0; i < conditions.size(); i++) {
            // Each int type goes through ConditionType.getType, so unknown codes count as DEFAULT
            // and never join a GEO or SCHEDULE group.
            if (ConditionType.getType(conditions.get(i).getType()) == type) {
                list.add(conditions.get(i));
            }
        }

        List<Condition> finalList = new ArrayList<>();

        // reject state
        if (list.size() == 0) {
            return list;
        }

        //only one element is exist , so weight always is the one
        if (list.size() == 1) {
            Condition condition = list.get(0);
            // Same result as the loop below with size 1; weights are written onto the caller's
            // Condition objects themselves.
            condition.setWeight(1);
            finalList.add(condition);
            return finalList;
        }

        //set descending weights in list order
        int size = list.size();

        // Weights run from the group size down to 1 in list order; three matching conditions get
        // 3, 2 and 1, so earlier entries outrank later ones.
        for (int j = 0; j < list.size(); j++) {
            Condition condition = list.get(j);
            condition.setWeight(size);
            finalList.add(condition);
            size--;
        }

        return finalList;
    }


    /**
     * search in list with id
     */
    public static Condition searchConditionWithId(String id, List<Condition> conditions) {
        for (int i = 0; i < conditions.size(); i++) {
            if (Objects.equals(conditions.get(i).getId(), id)) {
                return conditions.get(i);
            }
        }
        return null;
    }


    /**
     * post active item policy
     */
    public static void setActivePolicy(List<Condition> list) {
        List<List<Condition>> activePolicy = activeList(list);
        Utils.logLoop(activePolicy);
        // The method returns at the first group with an active condition, so a later group is
        // consulted only when every earlier one has none.
        for (int i = 0; i < activePolicy.size(); i++) {
            Condition condition = findTheMostWeight(activePolicy.get(i));

            if (condition != null) {
                // An equal pick returns without posting, so subscribers hear only of changes.
                if (oldCondition.equals(condition)) {
                    return;
                } else {
                    oldCondition = condition;
                    EventBus.getDefault().post(condition);
                    return;
                }
            }
        }

        // Reached when no group had an active condition; the default is posted once and then
        // suppressed until another condition is chosen.
        if (oldCondition.equals(Condition.getDefault())) {
            return;
        } else {
            oldCondition = Condition.getDefault();
            EventBus.getDefault().post(Condition.getDefault());
        }
    }

    private static List<List<Condition>> sortList(List<Condition> conditions) {
        if (conditions == null) {
            return null;
        }

        if (conditions.isEmpty()) {
            return new ArrayList<>();
        }

        List<List<Condition>> mListOfSortList = new ArrayList<>();

        List<ConditionType> conditionTypes = Helper.typesWithoutDefault();

        // One list per non-DEFAULT type, empty ones included.
        for (int i = 0; i < conditionTypes.size(); i++) {
            List<Condition> list = Helper.getAllFilterWithType(conditionTypes.get(i), conditions);
            mListOfSortList.add(list);
        }

        return mListOfSortList;
    }
}
