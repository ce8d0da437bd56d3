package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the register layout that also shows an unlock code.
 */
public abstract class LockDeviceBinding extends ViewDataBinding {
    public final ImageView btnBack;
    public final AppCompatButton btnDeviceInfo;
    public final ImageView btnMore;
    public final AppCompatButton btnRegister;
    public final EditText txtRegisterKey;
    /**
     * This is the one view beyond the register set. The class does not extend RegisterBindingBase,
     * so one type cannot stand for the other.
     */
    public final TextView txtunlockcode;

    public LockDeviceBinding(View root, ImageView btnBack, AppCompatButton btnDeviceInfo, ImageView btnMore, AppCompatButton btnRegister, EditText txtRegisterKey, TextView txtunlockcode) {
        // No component and no observable fields.
        super(null, root, 0);
        this.btnBack = btnBack;
        this.btnDeviceInfo = btnDeviceInfo;
        this.btnMore = btnMore;
        this.btnRegister = btnRegister;
        this.txtRegisterKey = txtRegisterKey;
        this.txtunlockcode = txtunlockcode;
    }
}
