/*
 * Receives lists of work IDs that are constrained or have constraints met.
 */
package app.work.constraints;

import java.util.ArrayList;
import java.util.List;

public interface ConstraintsCallback {
    void onWorkConstrained(ArrayList workSpecId);
    void onConstraintsMet(List<String> list);
}
