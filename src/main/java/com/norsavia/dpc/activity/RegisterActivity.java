package com.norsavia.dpc.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;

import com.norsavia.dpc.R;
import com.norsavia.dpc.common.NorsaVia;

import app.binding.RegisterBindingBase;
import app.device.ActivityUtils;
import app.device.ProfileStorage;
import app.handlers.ActionClickListener;
import app.handlers.ButtonClickListener;
import app.handlers.DialogDismissListener;
import app.handlers.MultiTaskHelper;
import app.handlers.ResultHandler;
import app.notification.HostManager;
import app.protocol.DeviceInfo;
import permission.PermissionRequester;

/**
 * Registers the device with its register key. The Register button first checks that the server
 * can be reached, then registers (ResultHandler kind 6); a registered device goes back to
 * HomeActivity, which routes it to its home. The permissions it needs are asked for first; without
 * them the app closes.
 */
public class RegisterActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    public static int defaultValue;
    public RegisterBindingBase binding;
    public Dialog waitDialog;
    /**
     * Missing any one of these is enough to show the permission dialog.
     */
    public final String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_online_register);
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnMore.setOnClickListener(v -> ButtonClickListener.showMenu(v, this,
                R.id.menu_item_host, R.id.menu_item_lang, R.id.menu_item_logs));
        binding.btnRegister.setOnClickListener(v -> register());
        binding.btnDeviceInfo.setOnClickListener(v -> showDeviceInfo());
        for (String permission : permissions) {
            if (!ActivityUtils.hasPermission(this, permission)) {
                showPermissionDialog();
                // At most one dialog, however many permissions are missing.
                break;
            }
        }
    }

    public final void register() {
        // The key is trimmed, so a key of only spaces counts as empty and sends no request.
        String key = binding.txtRegisterKey.getText().toString().trim();
        if (key.isEmpty()) {
            binding.txtRegisterKey.setError(getString(R.string.str_register_key));
            return;
        }
        // The key goes to the completion handler, not to the reachability check that runs first.
        NorsaVia.getNetExecutor().supply(new MultiTaskHelper(8))
                .whenComplete(new ResultHandler(this, 6, key));
    }

    /**
     * May be called from any thread.
     */
    public final void showWaitingDialog(boolean show) {
        runOnUiThread(() -> {
            // Dismissing first leaves at most one wait dialog after repeated calls with true;
            // false only hides it.
            ActivityUtils.dismissSafely(waitDialog);
            if (show) {
                waitDialog = ActivityUtils.createWaitingDialog(this);
                waitDialog.show();
            }
        });
    }

    public final void showPermissionDialog() {
        Dialog dialog = ActivityUtils.createInfoDialog(this, getString(R.string.str_register_permission));
        dialog.findViewById(R.id.btnPositive).setOnClickListener(new ActionClickListener(this, 6, dialog));
        View quit = dialog.findViewById(R.id.btnNegative);
        quit.setVisibility(View.VISIBLE);
        quit.setOnClickListener(new DialogDismissListener(this, dialog, true));
        dialog.show();
    }

    public final void showDeviceInfo() {
        DeviceInfo info = ProfileStorage.loadDeviceInfo(this);
        // One field per line: name, model, OS, serial, IMEI.
        ActivityUtils.createInfoDialog(this, info.getName() + "\n" + info.getModel() + "\n" + info.getOs()
                + "\n" + info.getSerial() + "\n" + info.getImei()).show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1001 is followed up here. After granting 1005 for the logs, nothing runs
        // until the menu item is picked again.
        if (requestCode != 1001) {
            return;
        }
        // Any single denial shows the dialog again. An empty result, as from a cancelled request,
        // shows nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
                return;
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_host) {
            HostManager.getInstance().showHostDialog(this);
        } else if (item.getItemId() == R.id.menu_item_lang) {
            HostManager.getInstance().showLanguageDialog(this, false);
        } else if (item.getItemId() == R.id.menu_item_logs) {
            // Without storage permission, the first tap only asks for it and sends no logs.
            if (!ActivityUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionRequester.request(1005, this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                Dialog dialog = ActivityUtils.createWaitingDialog(this);
                dialog.show();
                NorsaVia.getNetExecutor().supply(new MultiTaskHelper(5))
                        .whenComplete(new ResultHandler(this, 5, dialog));
            }
        } else {
            return false;
        }
        return true;
    }
}
