package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.DeviceHomeActivity;
import com.norsavia.dpc.activity.NotificationActivity;
import com.norsavia.dpc.activity.StoreHomeActivity;

import app.device.ActivityUtils;

/**
 * Device home clicks. kind 0: the menu. 1: the app store. 2: the deactivate dialog. 3: the
 * messages. 4: the work profile notice is closed, and with it the screen.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final DeviceHomeActivity activity;
    public final int kind;

    public ButtonClickListener(DeviceHomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Opens R.menu.main_menu at the anchor, showing only the given items.
     */
    public static void showMenu(View anchor, PopupMenu.OnMenuItemClickListener listener, int... items) {
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        // Items are made visible one by one. An id missing from main_menu makes findItem return
        // null, and this throws.
        popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(listener);
        for (int item : items) {
            popup.getMenu().findItem(item).setVisible(true);
        }
        popup.show();
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The activity itself handles the menu item clicks.
                showMenu(view, activity, R.id.menu_item_refresh, R.id.menu_item_appstore, R.id.menu_item_chatinfo,
                        R.id.menu_item_host, R.id.menu_item_lang, R.id.menu_item_logs, R.id.menu_item_sendfile,
                        R.id.menu_item_importca, R.id.menu_item_removeca, R.id.menu_item_deactive);
                return;
            case 1:
                activity.startActivity(new Intent(activity, StoreHomeActivity.class));
                return;
            case 2:
                activity.showDeactivateDialog();
                return;
            case 3:
                activity.startActivity(new Intent(activity, NotificationActivity.class));
                return;
            // Any other kind, 4 included, lands here. The dialog is dismissed before finish so it
            // does not outlive its window.
            default:
                ActivityUtils.dismissSafely(activity.profileDialog);
                activity.finish();
        }
    }
}
