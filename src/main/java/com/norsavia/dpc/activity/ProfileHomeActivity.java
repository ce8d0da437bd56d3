package com.norsavia.dpc.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;

import com.norsavia.dpc.R;
import com.norsavia.dpc.StoreItem;
import com.norsavia.dpc.common.NorsaVia;
import com.norsavia.dpc.receiver.AlarmReceiver;

import app.binding.ProfileHomeBindingBase;
import app.device.ActivityUtils;
import app.device.MessageRepository;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.events.KioskEvent;
import app.handlers.ActionClickListener;
import app.handlers.DismissClickListener;
import app.handlers.KeyConfirmListener;
import app.handlers.MultiTaskHelper;
import app.handlers.ProfileActionListener;
import app.handlers.ResultConsumer;
import app.log.Logger;
import app.notification.HostManager;
import app.protocol.DeviceInfo;
import app.protocol.ProfileInfo;
import app.remote.RemoteControl;
import network.HttpClientFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen of the app as the profile owner of a work profile: company and profile info, the
 * sync state, messages and deactivation, as DeviceHomeActivity shows them for a device.
 */
public class ProfileHomeActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    public static int INITIAL_STATE;
    public ProfileHomeBindingBase binding;
    public Dialog updateDialog;
    /**
     * Kept in a field so the wait dialog outlives unregister() while its request runs.
     */
    public Dialog waitDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_home);
        // The screen shows the stored state at once. refreshUi returns early when no policy is
        // stored.
        refreshUi();
        // This runs on every creation. Because AlarmReceiver reuses one PendingIntent, a repeat
        // call replaces the pending alarm instead of adding a second one.
        PolicyHelper.scheduleSyncWorkers();
        AlarmReceiver.scheduleAlarm();
        // The warning is skipped only when the checker reports both secure and untampered. Either
        // check failing shows it.
        if (NorsaVia.getTamper().isSecure() && !NorsaVia.getTamper().isTampered()) {
            return;
        }
        Dialog dialog = ActivityUtils.createInfoDialog(this, getString(R.string.str_rooted_device));
        dialog.findViewById(R.id.btnPositive).setOnClickListener(new DismissClickListener(dialog, 7));
        dialog.show();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // KioskEvents arrive only between onStart and onStop. loadUnread below catches up on
        // anything posted while the screen was stopped.
        ActivityUtils.updateEventBusRegistration(this, true);
        // An unregistered device has nothing to sync, so the spinner stays hidden.
        if (!PolicyHelper.isRegistered(this)) {
            return;
        }
        binding.waiterProgress.setVisibility(View.VISIBLE);
        RemoteControl.getInstance().sync(new ProfileActionListener(this, 5));
        loadUnread();
    }

    @Override
    public final void onStop() {
        super.onStop();
        ActivityUtils.updateEventBusRegistration(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(KioskEvent event) {
        // Only type 2 reloads the unread messages; every other event type is ignored here.
        if (event.type == 2) {
            loadUnread();
        }
    }

    public final void loadUnread() {
        MessageRepository.getInstance().loadMessages().handle(new MultiTaskHelper(11))
                .whenComplete(new ResultConsumer(2, this));
    }

    /**
     * Rebuilds the screen from the stored state; it runs again after every sync.
     */
    public final void refreshUi() {
        binding.versionText.setText("sf-6.5.21");
        binding.moreButton.setOnClickListener(new ProfileActionListener(this, 0));
        binding.storeLayout.setOnClickListener(new ProfileActionListener(this, 1));
        // Only a device owner gets the store entry; a profile owner alone never sees it.
        binding.storeLayout.setVisibility(PolicyHelper.isDeviceOwner(this) ? View.VISIBLE : View.GONE);
        binding.deactivateLayout.setOnClickListener(new ProfileActionListener(this, 2));
        binding.notifyButton.setOnClickListener(new ProfileActionListener(this, 3));
        // Shows an empty text until a sync has stored a time.
        binding.refreshText.setText(PolicyHelper.getLocalizedPref(this, "last_update", ""));
        ProfileInfo profileInfo = ProfileStorage.loadPolicy(this);
        // Without a stored policy the name, company and logo views keep whatever they showed
        // before.
        if (profileInfo == null) {
            return;
        }
        binding.userNameText.setText(profileInfo.getCompany().getPersonName());
        binding.companyNameText.setText(profileInfo.getCompany().getCoName());
        DeviceInfo deviceInfo = ProfileStorage.loadDeviceInfo(this);
        // The timestamp changes on every call, so the logo URL is never the same twice and a cache
        // keyed by URL cannot return an old logo.
        HttpClientFactory.loadImage(ActivityUtils.normalizeUrl(profileInfo.getCompany().getCoLogoUrl() + "?deviceKey="
                + deviceInfo.getToken() + "&timestamp=" + System.currentTimeMillis()), binding.logoImage);
        StoreItem item = PolicyHelper.findStoreUpdate(this);
        // The update prompt needs both an active admin and a pending store update.
        if (PolicyHelper.isAdminActive(this) && item != null) {
            Logger.debug("Norsavia need update");
            // refreshUi runs after every sync. Without dismissing first, each sync would stack
            // another update dialog.
            ActivityUtils.dismissSafely(updateDialog);
            updateDialog = ActivityUtils.createInfoDialog(this, getString(R.string.str_update_content));
            Button btn = updateDialog.findViewById(R.id.btnPositive);
            btn.setText(getString(R.string.str_update));
            btn.setOnClickListener(new ActionClickListener(this, 5, item));
            updateDialog.show();
        }
    }

    public final void showSyncResult(boolean isError, String message) {
        binding.waiterProgress.setVisibility(View.INVISIBLE);
        // Errors show as a toast, except the message "MS", which is dropped. The screen is
        // refreshed either way.
        if (isError && !"MS".equals(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        refreshUi();
    }

    public final void showDeactivateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input);
        // Back and outside taps do nothing; only the two buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        EditText txtHost = dialog.findViewById(R.id.txtHost);
        txtHost.setHint(R.string.str_unregister_key);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText(R.string.str_deactive);
        dialog.findViewById(R.id.txtContent).setVisibility(View.VISIBLE);
        // KeyConfirmListener checks the typed key before unregister() runs.
        dialog.findViewById(R.id.btnPositive).setOnClickListener(new KeyConfirmListener(this, txtHost, dialog, 2));
        dialog.findViewById(R.id.btnNegative).setOnClickListener(new DismissClickListener(dialog, 6));
        dialog.show();
    }

    /**
     * The unregister flow, after the unregister key was checked: the request runs behind a wait
     * dialog, then the app gives up the profile.
     */
    public final void unregister() {
        waitDialog = ActivityUtils.createWaitingDialog(this);
        waitDialog.show();
        // The same listener kind, 6, acts as both the request and its completion handler.
        NorsaVia.getNetExecutor().supply(new ProfileActionListener(this, 6))
                .whenComplete(new ProfileActionListener(this, 6));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_host) {
            HostManager.getInstance().showHostDialog(this);
        } else if (item.getItemId() == R.id.menu_item_refresh) {
            binding.waiterProgress.setVisibility(View.VISIBLE);
            RemoteControl.getInstance().sync(new ProfileActionListener(this, 5));
        } else if (item.getItemId() == R.id.menu_item_lang) {
            HostManager.getInstance().showLanguageDialog(this, false);
        } else if (item.getItemId() == R.id.menu_item_deactive) {
            showDeactivateDialog();
        } else {
            // Unhandled items return false so the menu can pass them on.
            return false;
        }
        return true;
    }
}
