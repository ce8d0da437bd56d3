/*
 * Binds a nine-slot layout. The root is in slot 0 and eight ids are mapped to slots 1 to 8. Five
 * of those views (one ImageView and four TextViews) are passed to the DetailsBinding constructor.
 * No variables or observed fields exist, so only dirtyFlags changes. It is set to 1 by the
 * constructor and invalidateAll() before requestRebind(), and cleared by executeBindings(), each
 * under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsavia.dpc.R;

public final class NewsDetailBinding extends DetailsBinding {
    public static final SparseIntArray idMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        idMap.put(R.id.pnl_head, 1);
        idMap.put(R.id.titleBar, 2);
        idMap.put(R.id.btnBack, 3);
        idMap.put(R.id.txtTitle, 4);
        idMap.put(R.id.head, 5);
        idMap.put(R.id.title, 6);
        idMap.put(R.id.date, 7);
        idMap.put(R.id.body, 8);
    }

    public NewsDetailBinding(View root) {
        // 9 is the root slot plus the eight ids in idMap.
        this(root, ViewDataBinding.mapBindings(null, root, 9, null, idMap));
    }

    // Receives the views mapped once from the layout.
    private NewsDetailBinding(View root, Object[] bindings) {
        // Slots are passed in this order: 8 (body), 3 (btnBack), 7 (date), 6 (title), 4
        // (txtTitle). pnl_head, titleBar and head are mapped but not passed.
        super(root, (TextView) bindings[8], (ImageView) bindings[3], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[4]);
        this.dirtyFlags = -1;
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
