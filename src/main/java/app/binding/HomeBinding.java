/*
 * Binds a layout held in fourteen slots. The root is in slot 0 and thirteen ids are mapped to
 * slots 1 to 13. Seven of those views are passed to the base class. No variables or observed
 * fields exist, so dirtyFlags is the only state. The constructor and invalidateAll() set it to 1
 * before requestRebind(), executeBindings() clears it, and hasPendingBindings() reads it. All of
 * them hold the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsavia.dpc.R;

public final class HomeBinding extends HomeBindingBase {

    public static final SparseIntArray idMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Slots here differ from the device home layout, so indices cannot be copied across
        // classes.
        idMap.put(R.id.pnl_head, 1);
        idMap.put(R.id.titleBar, 2);
        idMap.put(R.id.textView4, 3);
        idMap.put(R.id.txtVersion, 4);
        // There is no btnNotify entry, so btnMore takes slot 5 here, against 6 in the device home
        // table.
        idMap.put(R.id.btnMore, 5);
        idMap.put(R.id.imgLogo, 6);
        idMap.put(R.id.txtUname, 7);
        idMap.put(R.id.txtCoName, 8);
        idMap.put(R.id.btnStore, 9);
        idMap.put(R.id.textView5, 10);
        idMap.put(R.id.textView7, 11);
        idMap.put(R.id.txtRefresh, 12);
        idMap.put(R.id.txtWaiter, 13);
    }

    public HomeBinding(View root) {
        // 14 is the root slot plus the thirteen ids in idMap.
        this(root, ViewDataBinding.mapBindings(null, root, 14, null, idMap));
    }

    // Receives the views mapped once from the layout.
    private HomeBinding(View root, Object[] bindings) {
        // Slots map to fields as follows: 5 to moreButton, 9 to storeContainer as a LinearLayout,
        // 6 to logoImage, 8 to companyName, 12 to refreshText, 7 to userNameText and 4 to
        // versionText. txtWaiter in slot 13 is mapped but passed nowhere.
        super(root, (ImageView) bindings[5], (LinearLayout) bindings[9], (ImageView) bindings[6], (TextView) bindings[8], (TextView) bindings[12], (TextView) bindings[7], (TextView) bindings[4]);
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

    /**
     * No expressions are bound, so the rebind pass only resets the flag to 0.
     */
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
