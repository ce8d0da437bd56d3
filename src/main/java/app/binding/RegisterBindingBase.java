package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the register screen: back and menu buttons, the key field and its buttons.
 */
public abstract class RegisterBindingBase extends ViewDataBinding {
    public final ImageView btnBack;
    public final AppCompatButton btnDeviceInfo;
    public final ImageView btnMore;
    public final AppCompatButton btnRegister;
    public final EditText txtRegisterKey;

    /**
     * Same views in the same order as LockDeviceBinding, except that txtunlockcode is absent.
     */
    public RegisterBindingBase(View root, ImageView btnBack, AppCompatButton btnDeviceInfo, ImageView btnMore, AppCompatButton btnRegister, EditText txtRegisterKey) {
        // No component and no observable fields.
        super(null, root, 0);
        this.btnBack = btnBack;
        this.btnDeviceInfo = btnDeviceInfo;
        this.btnMore = btnMore;
        this.btnRegister = btnRegister;
        this.txtRegisterKey = txtRegisterKey;
    }
}
