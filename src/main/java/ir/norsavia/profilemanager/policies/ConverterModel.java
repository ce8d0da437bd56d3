/*
 * Turns stored Condition records into the models the location and scheduling libraries consume, by
 * passing each one to LocationCondition or TimeCondition proto2model and then to that class's own
 * conversion. The list overloads return null rather than an empty list for null or empty input,
 * and the single-item overloads return null for a null condition.
 */
package ir.norsavia.profilemanager.policies;

import ir.norsavia.hmdrlocation.model.LocationModel;
import ir.norsavia.profilemanager.data.Condition;
import ir.norsavia.profilemanager.data.lcondition.LocationCondition;
import ir.norsavia.profilemanager.data.tcondition.TimeCondition;
import ir.norsavia.schedule2.data.HmdrTimeServerModel;

import java.util.ArrayList;
import java.util.List;

public class ConverterModel {

    /**
     * Convert From <code>Condition</code> to list of <code>LocationModel</code>
     */
    public static List<LocationModel> toLocationModel(List<Condition> conditions) {

        if (conditions != null && conditions.size() > 0) {
            List<LocationModel> temp = new ArrayList<>();

            // The output keeps the input order index by index, with one model per condition.
            for (int i = 0; i < conditions.size(); i++) {
                temp.add(LocationCondition.proto2model(conditions.get(i)).toLocationModel());
            }
            return temp;
        }
        return null;
    }

    public static List<HmdrTimeServerModel> toTimeModel(List<Condition> conditions) {

        if (conditions != null && conditions.size() > 0) {
            List<HmdrTimeServerModel> temp = new ArrayList<>();

            for (int i = 0; i < conditions.size(); i++) {
                // A condition whose data is null or empty makes TimeCondition.proto2model return
                // null, so this call throws instead of skipping it.
                temp.add(TimeCondition.proto2model(conditions.get(i)).toHmdrTimeServerModel());
            }
            return temp;
        }
        return null;
    }

    /**
     * Convert From <code>Condition</code> to <code>LocationModel</code>
     */
    public static LocationModel toLocationModel(Condition condition) {

        if (condition != null) {
            return LocationCondition.proto2model(condition).toLocationModel();
        }
        return null;
    }

    /**
     * Convert From <code>Condition</code> to <code>HmdrTimeServerModel</code>
     */
    public static HmdrTimeServerModel toTimeModel(Condition condition) {

        if (condition != null) {
            return TimeCondition.proto2model(condition).toHmdrTimeServerModel();
        }
        return null;
    }

}
