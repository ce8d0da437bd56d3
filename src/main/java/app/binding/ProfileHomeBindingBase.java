/*
 * Exposes ten views of the profile home screen as final public fields. Each is assigned once in
 * the constructor from views the subclass has already looked up by id. Two are LinearLayouts,
 * three ImageViews, four TextViews and one ProgressBar.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileHomeBindingBase extends ViewDataBinding {

    public final LinearLayout deactivateLayout;
    public final ImageView moreButton;
    public final ImageView notifyButton;
    public final LinearLayout storeLayout;
    public final ImageView logoImage;
    public final TextView companyNameText;
    public final TextView refreshText;
    public final TextView userNameText;
    public final TextView versionText;
    public final ProgressBar waiterProgress;

    /**
     * Parameter order must match the subclass call, which passes slots 12, 6, 5, 10, 7, 9, 15, 8,
     * 4 and 16. Swapping two views of the same type would still compile but bind the wrong view.
     */
    public ProfileHomeBindingBase(View root, LinearLayout deactivateLayout, ImageView moreButton, ImageView notifyButton, LinearLayout storeLayout, ImageView logoImage, TextView companyNameText, TextView refreshText, TextView userNameText, TextView versionText, ProgressBar waiterProgress) {
        // No binding component and zero observable local fields.
        super(null, root, 0);
        this.deactivateLayout = deactivateLayout;
        this.moreButton = moreButton;
        this.notifyButton = notifyButton;
        this.storeLayout = storeLayout;
        this.logoImage = logoImage;
        this.companyNameText = companyNameText;
        this.refreshText = refreshText;
        this.userNameText = userNameText;
        this.versionText = versionText;
        this.waiterProgress = waiterProgress;
    }

}
