package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.NotificationActivity;
import com.norsavia.dpc.common.NorsaVia;

import app.device.ActivityUtils;
import androidx.core.app.NotificationCompat;

import app.log.Logger;

public final class NotificationHelper {

    /**
     * Creates the "mci" channel once; returns early if a channel with that id already exists, so
     * repeated calls leave the user's channel settings untouched.
     */
    public static void createMonitorChannel() {

        // Channels exist only where the platform supports them; elsewhere there is nothing to
        // create.
        if(!ActivityUtils.isAtLeastApi26()) return;

        NotificationManager manager = NorsaVia.getAppContext().getSystemService(NotificationManager.class);

        if(manager == null)
            return;

        var channels = manager.getNotificationChannels();

        for (NotificationChannel channel : channels) {
            if (channel.getId().equals("mci"))
                return;
        }

        // The id "mci" must match the one the message notification is posted on; the name given
        // here is replaced by setName below.
        var channel = new NotificationChannel("mci", "mci", NotificationManager.IMPORTANCE_MIN);

        channel.setDescription("Kestrel monitoring notification channel");
        channel.setImportance(NotificationManager.IMPORTANCE_MIN);
        channel.setName("Kestrel Monitor Channel");
        channel.setShowBadge(false);

        manager.createNotificationChannel(channel);
    }

    /**
     * Creates the "pci" channel once, used by the location and usage-access prompts; an existing
     * channel with that id is left as is.
     */
    public static void createPublicChannel() {

        if(!ActivityUtils.isAtLeastApi26()) return;

        NotificationManager manager = NorsaVia.getAppContext().getSystemService(NotificationManager.class);

        if(manager == null)
            return;

        var channels = manager.getNotificationChannels();

        for (NotificationChannel channel : channels) {
            if (channel.getId().equals("pci"))
                return;
        }

        // The id "pci" must match the channel id passed when building those prompts.
        var channel = new NotificationChannel("pci", "pci", NotificationManager.IMPORTANCE_DEFAULT);

        channel.setDescription("Kestrel public notification channel");
        channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        channel.setName("Kestrel Public Channel");

        manager.createNotificationChannel(channel);
    }

    /**
     * Same create-once rule for "rappc", but takes the context from the caller instead of the app
     * context.
     */
    public static void createRappcChannel(Context context) {

        if(!ActivityUtils.isAtLeastApi26()) return;

        NotificationManager manager = context.getSystemService(NotificationManager.class);

        if(manager == null)
            return;

        var channels = manager.getNotificationChannels();

        for (NotificationChannel channel : channels) {
            if (channel.getId().equals("rappc"))
                return;
        }

        var channel = new NotificationChannel("rappc", "rappc", NotificationManager.IMPORTANCE_LOW);

        channel.setDescription("Kestrel RappC channel");
        channel.setImportance(NotificationManager.IMPORTANCE_LOW);
        channel.setName("Kestrel RappC Channel");

        manager.createNotificationChannel(channel);
    }

    /**
     * Posts the new-message notification under a fixed id, so each call replaces the previous one
     * instead of stacking.
     */
    public static void showNewMessageNotification(int messageCount) {

        Context context = NorsaVia.getAppContext();

        // Request code 100 with no extras; a later call with the same code and intent matches the
        // same PendingIntent.
        var pendingIntent = PendingIntent.getActivity(context, 100, new Intent(context, NotificationActivity.class), PendingIntent.FLAG_IMMUTABLE);

        var msgNotificationBuilder = new NotificationCompat.Builder(context, "mci");

        msgNotificationBuilder.setContentTitle(context.getString(R.string.str_new_message_title));
        // messageCount is formatted into the body string as text.
        msgNotificationBuilder.setContentText(context.getString(R.string.str_new_message_body, String.valueOf(messageCount)));
        msgNotificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        msgNotificationBuilder.setAutoCancel(true);
        msgNotificationBuilder.setContentIntent(pendingIntent);
        msgNotificationBuilder.setSubText(context.getString(R.string.app_name));
        msgNotificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        msgNotificationBuilder.setWhen(System.currentTimeMillis());

        // Both priority branches set the same field; only the value differs.
        if(ActivityUtils.isAtLeastApi24())
            msgNotificationBuilder.setPriority(1);
        else
            msgNotificationBuilder.setPriority(-2);

        // Creates "pmci" if missing, though this notification is built on "mci".
        if(ActivityUtils.isAtLeastApi26()) {

            NotificationManager manager = NorsaVia.getAppContext().getSystemService(NotificationManager.class);

            if(manager != null) {

                var channels = manager.getNotificationChannels();

                boolean exists = false;

                for(NotificationChannel channel: channels) {
                    if(channel.getId().equals("pmci")) {
                        exists = true;
                        break;
                    }
                }

                if(!exists) {
                    var channel = new NotificationChannel("pmci", "pmci", NotificationManager.IMPORTANCE_DEFAULT);

                    channel.setDescription("Kestrel notification channel");
                    channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setName("Kestrel Message Channel");

                    manager.createNotificationChannel(channel);
                }
            }
        }

        // Unlike the checks above, this manager is not null-checked before notify.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(34184, msgNotificationBuilder.build());
    }

    /**
     * Posts or removes the location prompt, which always uses id 34183, so enable=false cancels
     * exactly what enable=true posted.
     */
    public static void showLocationNotification(boolean enable) {
        Context context = NorsaVia.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(manager == null) {
            Logger.log("notification manager is null");
            return;
        }

        if(!enable) {
            manager.cancel(34183);
            return;
        }

        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, locationIntent, PendingIntent.FLAG_IMMUTABLE);

        var notificationBuilder = new NotificationCompat.Builder(context, "pci");

        notificationBuilder.setContentText(context.getString(R.string.str_need_location));
        // Each call passes one flag; both calls are needed to apply both flags.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_monitor_service);
        notificationBuilder.setSubText(context.getString(R.string.app_name));
        notificationBuilder.setContentIntent(pendingIntent);
        String actionTxt = context.getString(R.string.str_enable);
        // The action and the body tap open the same settings PendingIntent.
        notificationBuilder.addAction(R.drawable.ic_my_location, actionTxt, pendingIntent);

        notificationBuilder.setWhen(System.currentTimeMillis());

        if(ActivityUtils.isAtLeastApi24())
            notificationBuilder.setPriority(1);
        else
            notificationBuilder.setPriority(-2);

        manager.notify(34183, notificationBuilder.build());
    }

    /**
     * The id is 34182, or 34207 when android_8_upper is set, so the two variants occupy separate
     * slots. Cancel must be called with the same flag used to post.
     */
    public static void showUsageAccessNotification(boolean enable, boolean android_8_upper) {
        int extra = 0;

        if(android_8_upper)
            extra = 25;

        Context context = NorsaVia.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(manager == null) {
            Logger.log("notification manager is null");
            return;
        }

        if(!enable) {
            manager.cancel(34182 + extra);
            return;
        }

        // Opens usage access settings despite the variable name.
        Intent locationIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, locationIntent, PendingIntent.FLAG_IMMUTABLE);

        var notificationBuilder = new NotificationCompat.Builder(context, "pci");

        notificationBuilder.setContentText(context.getString(R.string.str_need_usage_permission));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_settings_need);
        notificationBuilder.setSubText(context.getString(R.string.app_name));
        notificationBuilder.setContentIntent(pendingIntent);
        String actionTxt = context.getString(R.string.str_enable);
        notificationBuilder.addAction(R.drawable.ic_settings_need, actionTxt, pendingIntent);

        notificationBuilder.setWhen(System.currentTimeMillis());

        // Uses values 3 and 0 where the other prompts use 1 and -2.
        if(ActivityUtils.isAtLeastApi24())
            notificationBuilder.setPriority(3);
        else
            notificationBuilder.setPriority(0);

        manager.notify(34182 + extra, notificationBuilder.build());
    }
}
