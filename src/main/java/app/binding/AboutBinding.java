package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.norsavia.dpc.R;

/**
 * Binding for the about screen; it keeps no view fields, only the root.
 */
public final class AboutBinding extends BaseBinding {

    /**
     * Slot numbers for layout ids; slot 0 is the root view.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.titleBar, 1);
        viewIds.put(R.id.textView4, 2);
        viewIds.put(R.id.txtVersion, 3);
        viewIds.put(R.id.btnMore, 4);
        viewIds.put(R.id.apklist, 5);
    }

    public long mDirtyFlags = -1L;

    public AboutBinding(View root) {
        // 6 slots: the root plus the five mapped ids.
        this(root, u(root, 6, viewIds));
    }

    // Receives the views mapped once from the layout.
    private AboutBinding(View root, Object[] bindings) {
        super(root);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Lets the binding be retrieved from its root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (AboutBinding.this) {
            // Pending state is set under the lock before v() runs.
            mDirtyFlags = 1L;
        }
        v();
    }

    @Override
    public final void r() {
        synchronized (AboutBinding.this) {
            // Clears all pending flags.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean s() {
        synchronized (AboutBinding.this) {
            // Reports whether any flag bit is still set.
            return mDirtyFlags != 0L;
        }
    }

}
