/*
 * Holds the dialog's root layout and continue button in final fields, set once in the constructor.
 * There is no binding component and there are zero observed local fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class MessageDialogBindingBase extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final Button continueButton;

    public MessageDialogBindingBase(View root, RelativeLayout rootLayout, Button continueButton) {
        super(null, root, 0);
        this.rootLayout = rootLayout;
        this.continueButton = continueButton;
    }
}
