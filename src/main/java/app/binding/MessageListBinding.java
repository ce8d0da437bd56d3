/*
 * Binds the message list layout. Seven view ids are mapped once into an eight-slot array, and four
 * of those views are passed by slot to the recycler base class. No variables or observable fields
 * are accepted, so rebinding only raises and clears a dirty flag guarded by this object's monitor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavia.dpc.R;

public final class MessageListBinding extends RecyclerBindingBase {

    /**
     * Values are slot numbers in the mapBindings result; slot 0 stays reserved for the root.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.pnl_head, 1);
        viewIds.put(R.id.titleBar, 2);
        viewIds.put(R.id.btnBack, 3);
        viewIds.put(R.id.txtTitle, 4);
        viewIds.put(R.id.messageList, 5);
        viewIds.put(R.id.emptyMessage, 6);
        viewIds.put(R.id.textView3, 7);
    }

    /**
     * Starts at -1, but the constructor body sets it to 1. From the end of construction until
     * executeBindings() runs, hasPendingBindings() is true.
     */
    public long mDirtyFlags = -1L;

    public MessageListBinding(View root) {
        this(root, mapBindings(null, root, 8, null, viewIds));
    }

    // Receives the views mapped once from the layout.
    private MessageListBinding(View root, Object[] bindings) {
        // Argument order is btnBack (3), emptyMessage (6), messageList (5), txtTitle (4).
        // pnl_head, titleBar and textView3 are mapped but not passed.
        super(root, (ImageView) bindings[3], (LinearLayout) bindings[6], (RecyclerView) bindings[5], (TextView) bindings[4]);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (MessageListBinding.this) {
            // Set under the same lock that executeBindings() and hasPendingBindings() use, before
            // requestRebind() runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (MessageListBinding.this) {
            // Clears every pending flag so hasPendingBindings() reports false until something sets
            // them again.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (MessageListBinding.this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // synchronized (this) and MessageListBinding.this are the same monitor, so this write
            // cannot interleave with executeBindings() clearing the flag.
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
