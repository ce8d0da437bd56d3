package app.handlers;

import android.content.Intent;
import android.view.View;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.KioskHomeActivity;
import com.norsavia.dpc.activity.NotificationActivity;

/**
 * Kiosk home clicks. kind 0: the menu. 1: the messages.
 */
public final class KioskMenuClickListener implements View.OnClickListener {

    public final KioskHomeActivity activity;
    public final int kind;

    public KioskMenuClickListener(KioskHomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            ButtonClickListener.showMenu(view, activity, R.id.menu_item_refresh, R.id.menu_item_appstore,
                    R.id.menu_item_chatinfo, R.id.menu_item_host, R.id.menu_item_lang, R.id.menu_item_logs,
                    R.id.menu_item_importca, R.id.menu_item_deactive);
        } else {
            activity.startActivity(new Intent(activity, NotificationActivity.class));
        }
    }
}
