/*
 * Holds nine views of one layout in public final fields: a grid, three images, four texts and a
 * progress bar. The constructor sets each field once from the matching argument. The super call
 * passes no binding component and zero local fields, so subclasses have no observed fields to
 * react to.
 */
package app.binding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AppListBindingBase extends ViewDataBinding {
    public final GridView appGrid;
    public final ImageView moreButton;
    public final ImageView notifyButton;

    public final ImageView logoImage;
    public final TextView companyName;

    public final TextView refreshText;
    public final TextView userNameText;
    public final TextView versionText;
    public final ProgressBar progressBar;

    /**
     * Arguments are stored by position. A subclass that swaps two views of the same type, such as
     * the two ImageView buttons, still compiles but exposes the wrong view. The progressBarWaiter
     * argument is stored in progressBar.
     */
    public AppListBindingBase(View root, GridView appGrid, ImageView moreButton, ImageView notifyButton, ImageView logoImage, TextView companyName, TextView refreshText, TextView userNameText, TextView versionText, ProgressBar progressBarWaiter) {
        super(null, root, 0);
        this.appGrid = appGrid;
        this.moreButton = moreButton;
        this.notifyButton = notifyButton;
        this.logoImage = logoImage;
        this.companyName = companyName;
        this.refreshText = refreshText;
        this.userNameText = userNameText;
        this.versionText = versionText;
        this.progressBar = progressBarWaiter;
    }
}
