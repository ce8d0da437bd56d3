/*
 * Keeps seven views in final fields, each set once from its constructor argument. It has no
 * notifyButton, deactiveContainer or waiterProgress field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds views shared by the home layout, supplied in constructor order by the subclass.
 */
public abstract class HomeBindingBase extends ViewDataBinding {
    public final ImageView moreButton;
    public final LinearLayout storeContainer;

    public final ImageView logoImage;
    public final TextView companyName;

    public final TextView refreshText;
    public final TextView userNameText;
    public final TextView versionText;

    /**
     * super(null, root, 0) gives the binding no component and zero observed local fields.
     */
    public HomeBindingBase(View root, ImageView moreButton, LinearLayout storeContainer, ImageView logoImage, TextView companyName, TextView refreshText, TextView userNameText, TextView versionText) {
        super(null, root, 0);
        this.moreButton = moreButton;
        this.storeContainer = storeContainer;
        this.logoImage = logoImage;
        this.companyName = companyName;
        this.refreshText = refreshText;
        this.userNameText = userNameText;
        this.versionText = versionText;
    }
}
