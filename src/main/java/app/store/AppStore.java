package app.store;

import android.content.Context;

import app.device.PolicyHelper;
import app.log.Logger;
import app.protocol.AppItem;
import app.protocol.AppStoreList;
import app.protocol.SyncRequest;

/**
 * The "rappc" store: the remote app commands the server hands out (file hmdr.rappc.store), one
 * AppItem each, with the command itself kept under files/rappc/<id>.
 */
public final class AppStore {
    public static AppStore instance;

    public static synchronized AppStore getInstance() {
        if (instance == null) {
            instance = new AppStore();
        }
        return instance;
    }

    /** The stored list; empty when there is none or it cannot be read. */
    public static AppStoreList loadStoreApps(Context context) {
        // A missing file and a list that cannot be parsed both give the empty default list.
        byte[] data = PolicyHelper.readFile(context, "hmdr.rappc.store");
        if (data != null) {
            try {
                return AppStoreList.parseFrom(data);
            } catch (Exception e) {
                Logger.error("crash in load rappc store", e);
            }
        }
        return AppStoreList.getDefaultInstance();
    }

    /** Keeps the server's command and returns its new, not yet run item. */
    public static AppItem buildAppItem(Context context, SyncRequest event) {
        // The command is kept under its event id; a later event with the same id replaces the
        // file.
        PolicyHelper.writeFileInDir(context, event.getId(), event.toByteArray(), "rappc", false);
        AppItem.AppItemBuilder builder = AppItem.newBuilder();
        // Price and rating stay 0, which getDefaultInstance reads as "not run yet".
        builder.setAppId(event.getId());
        return builder.build();
    }

    /** The command of the first item that has not run yet (price and rating still 0), or null. */
    public final SyncRequest getDefaultInstance(Context context) {
        for (AppItem item : loadStoreApps(context).getAppsList()) {
            // The first matching item in list order wins.
            if (item.getPrice() == 0.0d && item.getRating() == 0.0d) {
                byte[] data = PolicyHelper.readFileInDir(context, item.getAppId(), "rappc");
                try {
                    // An item whose command file is missing or unreadable is skipped, and the next
                    // one is tried.
                    if (data != null) {
                        return SyncRequest.parseFrom(data);
                    }
                } catch (Exception e) {
                    Logger.error("crash in load rappc command", e);
                }
            }
        }
        return null;
    }
}
