/*
 * Wraps an inflated APK list layout. Its view ids are mapped once into an array with one slot per
 * id, and five of those views go to the base class as typed fields. The binding holds no variables
 * or observable fields, so rebinding only sets and clears a dirty flag under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavia.dpc.R;

public final class ApkListBinding extends ApkListBindingBase {

    /**
     * Ids name slots 1 to 9 of the mapBindings result. Slot 0 is the root, so ten slots are
     * requested.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.titleBar, 1);
        viewIds.put(R.id.textView4, 2);
        viewIds.put(R.id.txtVersion, 3);
        viewIds.put(R.id.btnMore, 4);
        viewIds.put(R.id.apklist, 5);
        viewIds.put(R.id.txtStatus, 6);
        viewIds.put(R.id.textView7, 7);
        viewIds.put(R.id.txtRefresh, 8);
        viewIds.put(R.id.txtWaiter, 9);
    }

    public long mDirtyFlags = -1L;

    public ApkListBinding(View root) {
        this(root, mapBindings(null, root, 10, null, viewIds));
    }

    // Receives the views mapped once from the layout.
    private ApkListBinding(View root, Object[] bindings) {
        // Slots follow viewIds: R.id.apklist maps to 5, so bindings[5] becomes the RecyclerView.
        // titleBar, textView4, txtStatus and textView7 are mapped but not passed on.
        super(root, (RecyclerView) bindings[5], (ImageView) bindings[4], (TextView) bindings[8], (TextView) bindings[3], (ProgressBar) bindings[9]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding under R.id.dataBinding so the library can find it again from the
        // root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (ApkListBinding.this) {
            // Pending state is set under the lock before requestRebind() runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (ApkListBinding.this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (ApkListBinding.this) {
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
