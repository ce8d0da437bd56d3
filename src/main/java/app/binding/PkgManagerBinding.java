/*
 * Binds the package manager layout by its root alone. Five view ids are still mapped, but only
 * slot 0, the root, is used. The dirty flag is raised on construction and by invalidateAll(), and
 * cleared by executeBindings(), which writes to no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.norsavia.dpc.R;

/**
 * Binding for the package manager layout; it keeps no view fields, only the root.
 */
public final class PkgManagerBinding extends BaseBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.titleBar, 1);
        viewIds.put(R.id.textView4, 2);
        viewIds.put(R.id.txtVersion, 3);
        viewIds.put(R.id.btnMore, 4);
        viewIds.put(R.id.apklist, 5);
    }

    public long mDirtyFlags = -1L;

    public PkgManagerBinding(View root) {
        // Six slots: five ids plus the root at slot 0.
        this(root, mapBindings(null, root, 6, null, viewIds));
    }

    // Receives the views mapped once from the layout.
    private PkgManagerBinding(View root, Object[] bindings) {
        super(root);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Lets the binding be found again from the root view through R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        synchronized (PkgManagerBinding.this) {
            // Pending state is set under the lock before requestRebind() runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (PkgManagerBinding.this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (PkgManagerBinding.this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, since this binding declares none.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
