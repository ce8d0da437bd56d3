/*
 * Binds a three-slot dialog layout and hands the root and the continue button to the base class.
 * The message view is mapped but not exposed. dirtyFlags is set to 1 by the constructor and
 * invalidateAll() before requestRebind(), and cleared by executeBindings(). All of them hold the
 * instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.norsavia.dpc.R;

public final class MessageDialogBinding extends MessageDialogBindingBase {
    public static final SparseIntArray idMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // R.id.message gets slot 1 but is never passed to the base class, so no field refers to
        // it.
        idMap.put(R.id.message, 1);
        idMap.put(R.id.button_continue, 2);
    }

    public MessageDialogBinding(View root) {
        // 3 is the root slot plus the two mapped ids.
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, idMap));
    }

    // Receives the views mapped once from the layout.
    private MessageDialogBinding(View root, Object[] bindings) {
        // Slot 0 (the root) and slot 2 (button_continue) are passed. The Button cast throws
        // ClassCastException if that id names another view type.
        super(root, (RelativeLayout) bindings[0], (Button) bindings[2]);
        this.dirtyFlags = -1;
        // rootLayout is the slot 0 view, so this resets the root's tag. It can only run after
        // super() has set the field.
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
