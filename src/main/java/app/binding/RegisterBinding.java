/*
 * Binds a nine-slot layout. The root is in slot 0 and eight ids are mapped to slots 1 to 8. Five
 * views go to the base class: two ImageViews, two AppCompatButtons and one EditText. mDirtyFlags
 * is the only state. It is set to 1 by the constructor and invalidateAll() before requestRebind(),
 * and cleared by executeBindings(). Every access holds the lock on this instance.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.norsavia.dpc.R;

public final class RegisterBinding extends RegisterBindingBase {

    /**
     * Plays the same role as idMap in the other bindings: view id keys mapped to slot indices
     * below 9.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.actionbar, 1);
        viewIds.put(R.id.btnBack, 2);
        viewIds.put(R.id.textView, 3);
        viewIds.put(R.id.btnMore, 4);
        viewIds.put(R.id.textView2, 5);
        viewIds.put(R.id.txtRegisterKey, 6);
        viewIds.put(R.id.btnRegister, 7);
        viewIds.put(R.id.btnDeviceInfo, 8);
    }

    /**
     * The initializer runs after the super constructor, so the value is -1 until the constructor
     * body sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public RegisterBinding(View root) {
        // mapBindings is the static method inherited from ViewDataBinding. 9 is the root slot plus
        // the eight ids in viewIds.
        this(root, mapBindings(null, root, 9, null, viewIds));
    }

    // Receives the views mapped once from the layout.
    private RegisterBinding(View root, Object[] bindings) {
        // Slots passed on: 2 (btnBack), 8 (btnDeviceInfo), 4 (btnMore), 7 (btnRegister), 6
        // (txtRegisterKey). actionbar, textView and textView2 are mapped but not passed.
        super(root, (ImageView) bindings[2], (AppCompatButton) bindings[8], (ImageView) bindings[4], (AppCompatButton) bindings[7], (EditText) bindings[6]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so it can be found from the
        // view later.
        root.setTag(R.id.dataBinding, this);
        synchronized (RegisterBinding.this) {
            // Marked pending under the lock before requestRebind() is called.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (RegisterBinding.this) {
            // Resets all flags; hasPendingBindings() then reports false.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (RegisterBinding.this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        // this is the same object as RegisterBinding.this in the other methods, so all three flag
        // accesses share one monitor.
        synchronized (this) {
            this.mDirtyFlags = 1;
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
