/*
 * Binds the profile home layout. Sixteen view ids are mapped once into an array, and ten of those
 * views are handed by slot to the base class as typed fields. Nothing is bound from data:
 * setVariable and onFieldChange always return false. The only state is a dirty flag, raised when
 * constructed or invalidated and cleared by executeBindings() under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavia.dpc.R;

public final class ProfileHomeBinding extends ProfileHomeBindingBase {

    /**
     * Ids take slots 1 to 16. With slot 0 for the root, mapBindings is asked for 17.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.pnl_head, 1);
        viewIds.put(R.id.titleBar, 2);
        viewIds.put(R.id.textView4, 3);
        viewIds.put(R.id.txtVersion, 4);
        viewIds.put(R.id.btnNotify, 5);
        viewIds.put(R.id.btnMore, 6);
        viewIds.put(R.id.imgLogo, 7);
        viewIds.put(R.id.txtUname, 8);
        viewIds.put(R.id.txtCoName, 9);
        viewIds.put(R.id.btnStore, 10);
        viewIds.put(R.id.textView5, 11);
        viewIds.put(R.id.btnDeactive, 12);
        viewIds.put(R.id.textView6, 13);
        viewIds.put(R.id.textView7, 14);
        viewIds.put(R.id.txtRefresh, 15);
        viewIds.put(R.id.txtWaiter, 16);
    }

    public long mDirtyFlags = -1L;

    public ProfileHomeBinding(View root) {
        this(root, mapBindings(null, root, 17, null, viewIds));
    }

    // Receives the views mapped once from the layout.
    private ProfileHomeBinding(View root, Object[] bindings) {
        // Each cast relies on viewIds. For example, btnDeactive maps to 12, so bindings[12] must
        // be a LinearLayout, and txtWaiter maps to 16 for the ProgressBar. pnl_head, titleBar,
        // textView4, textView5, textView6 and textView7 are mapped but not passed.
        super(root, (LinearLayout) bindings[12], (ImageView) bindings[6], (ImageView) bindings[5], (LinearLayout) bindings[10], (ImageView) bindings[7], (TextView) bindings[9], (TextView) bindings[15], (TextView) bindings[8], (TextView) bindings[4], (ProgressBar) bindings[16]);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (ProfileHomeBinding.this) {
            // Marked pending under the lock before requestRebind() runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (ProfileHomeBinding.this) {
            // Clears the flag without writing to any view, since there are no variables to bind.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (ProfileHomeBinding.this) {
            // True after construction or invalidateAll(), false once executeBindings() has run.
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
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
