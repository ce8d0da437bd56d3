/*
 * Holds five views of the APK list layout as final public fields. The subclass constructor sets
 * them once, after mapping the views by id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ApkListBindingBase extends ViewDataBinding {

    public final RecyclerView apkList;
    public final ImageView moreButton;
    public final TextView refreshText;
    public final TextView versionText;
    public final ProgressBar waiterProgress;

    public ApkListBindingBase(View root, RecyclerView apkList, ImageView moreButton, TextView refreshText, TextView versionText, ProgressBar waiterProgress) {
        // No binding component and zero observable local fields, which matches the subclass's
        // onFieldChange always returning false.
        super(null, root, 0);
        this.apkList = apkList;
        this.moreButton = moreButton;
        this.refreshText = refreshText;
        this.versionText = versionText;
        this.waiterProgress = waiterProgress;
    }

}
