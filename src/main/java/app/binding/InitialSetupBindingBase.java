/*
 * Stores the three views in final fields, each set once in the constructor. The super call passes
 * a null binding component and zero local fields, so this binding observes nothing.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the root, spinner and message views of the initial setup screen.
 */
public abstract class InitialSetupBindingBase extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final ProgressBar progressBar;

    public final TextView messageText;

    public InitialSetupBindingBase(View root, RelativeLayout rootLayout, ProgressBar progressBar, TextView messageText) {
        super(null, root, 0);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }
}
