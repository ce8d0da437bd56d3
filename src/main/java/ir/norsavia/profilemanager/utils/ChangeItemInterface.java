/*
 * Callback through which an implementer receives a Condition to edit.
 */
package ir.norsavia.profilemanager.utils;

import ir.norsavia.profilemanager.data.Condition;

public interface ChangeItemInterface {
    void editItem(Condition condition);
}
