/*
 * Binds a layout held in fifteen view slots. The static table maps fourteen view ids to slots 1 to
 * 14, and mapBindings puts the root in slot 0. The private constructor then casts nine of those
 * slots into the base class fields. The layout has no variables and no observed fields, so
 * executeBindings() has nothing to bind and only clears dirtyFlags. The constructor and
 * invalidateAll() each set the flag to 1 and then call requestRebind(), and hasPendingBindings()
 * reads the flag under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsavia.dpc.R;

public final class AppListBinding extends AppListBindingBase {

    /**
     * Keys are view ids and values are slot indices into the array that mapBindings returns. Every
     * index must stay below the slot count of 15 passed to mapBindings.
     */
    public static final SparseIntArray idMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        idMap.put(R.id.pnl_head, 1);
        idMap.put(R.id.titleBar, 2);
        idMap.put(R.id.textView4, 3);
        idMap.put(R.id.txtVersion, 4);
        idMap.put(R.id.btnNotify, 5);
        idMap.put(R.id.btnMore, 6);
        idMap.put(R.id.imgLogo, 7);
        idMap.put(R.id.txtUname, 8);
        idMap.put(R.id.txtCoName, 9);
        idMap.put(R.id.appList, 10);
        idMap.put(R.id.refreshPanel, 11);
        idMap.put(R.id.textView7, 12);
        idMap.put(R.id.txtRefresh, 13);
        idMap.put(R.id.txtWaiter, 14);
    }

    public AppListBinding(View root) {
        // 15 is the root slot plus the fourteen mapped ids. An index of 15 or more in idMap would
        // point past the end of the array.
        this(root, ViewDataBinding.mapBindings(null, root, 15, null, idMap));
    }

    // Receives the views mapped once from the layout.
    private AppListBinding(View root, Object[] bindings) {
        // The slots follow the table above: for example, R.id.appList is at 10 and becomes
        // appGrid, and R.id.txtWaiter is at 14 and becomes the ProgressBar. If the layout has a
        // view of another type under one of these ids, its cast throws ClassCastException.
        super(root, (GridView) bindings[10], (ImageView) bindings[6], (ImageView) bindings[5], (ImageView) bindings[7], (TextView) bindings[9], (TextView) bindings[13], (TextView) bindings[8], (TextView) bindings[4], (ProgressBar) bindings[14]);
        this.dirtyFlags = -1;
        ((RelativeLayout) bindings[0]).setTag(null);

        // Stores this binding on the root view under the R.id.dataBinding key, so it can be found
        // from the view later.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // No expressions are bound, so clearing the flag is all the rebind pass has to do.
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
