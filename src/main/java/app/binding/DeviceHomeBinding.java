/*
 * Binds a layout held in seventeen slots. The root is in slot 0 and sixteen ids are mapped to
 * slots 1 to 16. The private constructor passes ten of those views, including two LinearLayout
 * containers, up to the base class. The layout has no variables or observed fields, so dirtyFlags
 * is the only state. It is set to 1 by the constructor and invalidateAll() before requestRebind(),
 * and cleared by executeBindings(). Each access to it holds the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsavia.dpc.R;

/**
 * Binds the device home layout, whose root is a RelativeLayout.
 */
public final class DeviceHomeBinding extends DeviceHomeBindingBase {

    /**
     * R.id.btnStore and R.id.btnDeactive map to slots 10 and 12 and are cast to LinearLayout, so
     * those ids must name LinearLayouts in the layout.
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
        idMap.put(R.id.btnStore, 10);
        idMap.put(R.id.textView5, 11);
        idMap.put(R.id.btnDeactive, 12);
        idMap.put(R.id.textView6, 13);
        idMap.put(R.id.textView7, 14);
        idMap.put(R.id.txtRefresh, 15);
        idMap.put(R.id.txtWaiter, 16);
    }

    public DeviceHomeBinding(View root) {
        // 17 is root slot 0 plus the sixteen ids in idMap.
        this(root, ViewDataBinding.mapBindings(null, root, 17, null, idMap));
    }

    // Receives the views mapped once from the layout.
    private DeviceHomeBinding(View root, Object[] bindings) {
        // Slots map to fields as follows: 12 to deactiveContainer, 6 to moreButton, 5 to
        // notifyButton, 10 to storeContainer, 7 to logoImage, 9 to companyName, 15 to refreshText,
        // 8 to userNameText, 4 to versionText and 16 to waiterProgress. pnl_head, titleBar and the
        // textView ids are mapped but kept in no field.
        super(root, (LinearLayout) bindings[12], (ImageView) bindings[6], (ImageView) bindings[5], (LinearLayout) bindings[10], (ImageView) bindings[7], (TextView) bindings[9], (TextView) bindings[15], (TextView) bindings[8], (TextView) bindings[4], (ProgressBar) bindings[16]);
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

    /**
     * Returns true from the moment the constructor or invalidateAll() sets the flag until
     * executeBindings() clears it.
     */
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
