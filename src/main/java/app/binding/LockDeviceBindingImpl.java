/*
 * Binds a ten-slot layout. The root is in slot 0 and nine ids are mapped to slots 1 to 9. Six
 * views go to the LockDeviceBinding constructor: two ImageViews, two AppCompatButtons, an EditText
 * and a TextView. There are no variables or observed fields. dirtyFlags is set to 1 by the
 * constructor and invalidateAll() before requestRebind(), and reset to 0 by executeBindings(),
 * always under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.norsavia.dpc.R;

/**
 * Binds the lock device layout to the lock device base class.
 */
public final class LockDeviceBindingImpl extends LockDeviceBinding {
    public static final SparseIntArray idMap = new SparseIntArray();
    /**
     * The -1 (every bit set) comes from this initializer. Java runs it after the super constructor
     * returns and before the rest of the constructor body, which then lowers the value to 1.
     */
    public long dirtyFlags = -1;

    static {
        idMap.put(R.id.actionbar, 1);
        idMap.put(R.id.btnBack, 2);
        idMap.put(R.id.textView, 3);
        idMap.put(R.id.btnMore, 4);
        idMap.put(R.id.textView2, 5);
        idMap.put(R.id.txtunlockcode, 6);
        idMap.put(R.id.txtRegisterKey, 7);
        idMap.put(R.id.btnRegister, 8);
        idMap.put(R.id.btnDeviceInfo, 9);
    }

    public LockDeviceBindingImpl(View root) {
        // 10 is the root slot plus the nine ids in idMap.
        this(root, ViewDataBinding.mapBindings(null, root, 10, null, idMap));
    }

    // Receives the views mapped once from the layout.
    private LockDeviceBindingImpl(View root, Object[] bindings) {
        // Slots passed on: 2 (btnBack), 9 (btnDeviceInfo), 4 (btnMore), 8 (btnRegister), 7
        // (txtRegisterKey, cast to EditText) and 6 (txtunlockcode). actionbar, textView and
        // textView2 are mapped but not passed.
        super(root, (ImageView) bindings[2], (AppCompatButton) bindings[9], (ImageView) bindings[4], (AppCompatButton) bindings[8], (EditText) bindings[7], (TextView) bindings[6]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so it can be found from the
        // view later.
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
