/*
 * Stores ten views in public final fields, each set once from the constructor argument in the same
 * position. A LinearLayout argument swapped with the other LinearLayout, or an ImageView swapped
 * with another ImageView, would still compile. The super call gives no binding component and zero
 * observed local fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds views shared by the device home layout; the subclass supplies them in constructor order.
 */
public abstract class DeviceHomeBindingBase extends ViewDataBinding {
    public final LinearLayout deactiveContainer;
    public final ImageView moreButton;
    public final ImageView notifyButton;
    public final LinearLayout storeContainer;

    public final ImageView logoImage;
    public final TextView companyName;

    public final TextView refreshText;
    public final TextView userNameText;
    public final TextView versionText;
    public final ProgressBar waiterProgress;

    /**
     * Parameter order must match the subclass's super call exactly. There, slot 12 comes first as
     * deactiveContainer and slot 16 comes last as waiterProgress.
     */
    public DeviceHomeBindingBase(View root, LinearLayout deactiveContainer, ImageView moreButton, ImageView notifyButton, LinearLayout storeContainer, ImageView logoImage, TextView companyName, TextView refreshText, TextView userNameText, TextView versionText, ProgressBar waiterProgress) {
        super(null, root, 0);
        this.deactiveContainer = deactiveContainer;
        this.moreButton = moreButton;
        this.notifyButton = notifyButton;
        this.storeContainer = storeContainer;
        this.logoImage = logoImage;
        this.companyName = companyName;
        this.refreshText = refreshText;
        this.userNameText = userNameText;
        this.versionText = versionText;
        this.waiterProgress = waiterProgress;
    }
}
