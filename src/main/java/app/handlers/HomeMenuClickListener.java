/*
 * Handles clicks on the home screen, with kind choosing the action. Kind 0 builds the overflow
 * popup on the more button and sends item clicks back to the activity. Kind 1 closes the update
 * dialog and starts automatic install, but only when QR code data is present. Kind 2 only closes
 * that dialog, and any other value opens the store screen.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.HomeActivity;
import com.norsavia.dpc.activity.StoreHomeActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class HomeMenuClickListener implements View.OnClickListener {

    public final int kind;

    public final HomeActivity activity;

    public HomeMenuClickListener(HomeActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        HomeActivity activity = this.activity;
        switch (i) {
            case 0:
                PopupMenu popup = new PopupMenu(activity, activity.binding.moreButton);
                // Force the popup to show item icons through its internal helper
                try {
                    // Any reflection failure, such as the field or method being absent, is
                    // swallowed, and the menu is still shown, only without forced icons.
                    Field[] fields = PopupMenu.class.getDeclaredFields();
                    Field[] arr = fields;
                    // Scans PopupMenu's declared fields for the one named mPopup, reads it
                    // reflectively and calls setForceShowIcon(true) on it; the loop stops at the
                    // first match.
                    for (Field field : arr) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popup);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception ignore) {
                }
                popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(activity);
                // Visibility is set after inflation, so it overrides whatever the menu resource
                // declares for these three items.
                popup.getMenu().findItem(R.id.menu_item_disable_auto).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_lang).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_logs).setVisible(true);
                popup.show();
                return;
            case 1:
                String str = activity.qrcodeData;
                // Null, empty or whitespace-only data does nothing and leaves the dialog open;
                // when the data is valid, the untrimmed string is what gets passed on.
                if (str != null && !str.trim().isEmpty()) {
                    activity.updateDialog.dismiss();
                    activity.startAutoInstall(activity.qrcodeData);
                }
                return;
            case 2:
                activity.updateDialog.dismiss();
                return;
            default:
                activity.startActivity(new Intent(activity, StoreHomeActivity.class));
                return;
        }
    }
}
