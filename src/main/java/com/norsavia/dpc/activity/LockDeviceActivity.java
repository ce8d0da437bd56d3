package com.norsavia.dpc.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;

import com.norsavia.dpc.R;
import com.norsavia.dpc.common.NorsaVia;

import app.binding.LockDeviceBinding;
import app.device.ActivityUtils;
import app.handlers.ActionClickListener;
import app.handlers.ButtonClickListener;
import app.handlers.MultiTaskHelper;
import app.handlers.ResultHandler;
import app.notification.HostManager;
import app.policy.AppPolicyManager;
import permission.PermissionRequester;

/**
 * Tells that the organization locked the device. Its button opens the settings app (the package
 * of role 7); its menu saves the logs.
 */
public class LockDeviceActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    /** True while the screen is shown. */
    public static boolean isActive;
    public LockDeviceBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_device);
        // ActionClickListener kind 3 receives the AppPolicyManager made for this activity.
        binding.btnDeviceInfo.setOnClickListener(new ActionClickListener(this, 3, new AppPolicyManager(this)));
        binding.btnMore.setOnClickListener(v -> ButtonClickListener.showMenu(v, this, R.id.menu_item_lang, R.id.menu_item_logs));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // isActive is true only between onStart and onStop, so it does not change when another
        // window partly covers the screen.
        isActive = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_lang) {
            HostManager.getInstance().showLanguageDialog(this, false);
        } else if (item.getItemId() == R.id.menu_item_logs) {
            // Saving the logs needs write access to storage. Without it this tap only asks for the
            // permission, with request code 1005, and saves nothing.
            if (!ActivityUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionRequester.request(1005, this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                // The waiting dialog is shown before the work starts and is handed to
                // ResultHandler kind 2.
                Dialog dialog = ActivityUtils.createWaitingDialog(this);
                dialog.show();
                NorsaVia.getNetExecutor().supply(new MultiTaskHelper(4))
                        .whenComplete(new ResultHandler(this, 2, dialog));
            }
        } else {
            // Returning false leaves items not handled here to other handlers.
            return false;
        }
        return true;
    }
}
