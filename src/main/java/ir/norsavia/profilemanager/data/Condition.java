package ir.norsavia.profilemanager.data;

import ir.norsavia.profilemanager.utils.ConditionType;

import java.util.Objects;

/**
 * One policy condition: its id, its type ("location" or "time", see ConditionType) and the JSON
 * that describes it. The switcher sets the weight and the active flag. Two conditions are equal
 * when id and type match, so a condition already posted is not posted again after its data or
 * state changes.
 */
public class Condition {

    private final String id;
    private final String type;
    /**
     * Data is mutable but not part of equality, so a condition stays findable in a hash set after
     * setData.
     */
    private String data;
    /**
     * Weight and active flag start as 0 and false and take no part in equals or hashCode.
     */
    private int weight = 0;
    private boolean isActive = false;

    public Condition(String id, String type, String data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    /**
     * The condition posted when none is active: id "-1", weight 0, which loses to every weighted
     * condition.
     */
    public static Condition getDefault() {
        // Empty data: the default condition describes no zone or time.
        return new Condition("-1", ConditionType.DEFAULT.getValue(), "");
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Condition)) return false;
        Condition condition = (Condition) o;
        return Objects.equals(id, condition.id) && Objects.equals(type, condition.type);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares; adding a field to one but not the other
        // breaks hash sets.
        return Objects.hash(id, type);
    }
}
