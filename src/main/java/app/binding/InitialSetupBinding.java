/*
 * Binds a three-slot layout: the root, a progress view and a message view. The root in slot 0 is
 * itself passed up as rootLayout, unlike the other bindings in this package. dirtyFlags is set to
 * 1 by the constructor and invalidateAll() before requestRebind(), and cleared by
 * executeBindings(), all under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsavia.dpc.R;

/**
 * Binds the initial setup layout.
 */
public final class InitialSetupBinding extends InitialSetupBindingBase {
    /**
     * Only two ids are mapped, to slots 1 and 2. Slot 0 belongs to the root.
     */
    public static final SparseIntArray idMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        idMap.put(R.id.progress_waiting, 1);
        idMap.put(R.id.text_message, 2);
    }

    public InitialSetupBinding(View root) {
        // 3 is the root slot plus progress_waiting and text_message.
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, idMap));
    }

    // Receives the views mapped once from the layout.
    private InitialSetupBinding(View root, Object[] bindings) {
        super(root, (RelativeLayout) bindings[0], (ProgressBar) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        // This works only after super() has returned, since the base constructor is what sets
        // rootLayout. That field is the same view as slot 0.
        this.rootLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
