/*
 * Clears the stored message list for a notification when the user dismisses it. It reads the tag
 * and id that createIntent packed into the broadcast intent, and the manager's getDeleteIntent is
 * what builds that intent.
 */
package uz.torvilio.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kz.albevo.push.NotificationsProvider;
import kz.albevo.push.SharedPreferencesNotificationsProvider;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    private static final String NOTIFICATION_ID_KEY = "notification_id";
    private static final String NOTIFICATION_TAG_KEY = "notification_tag";

    public static Intent createIntent(Context context, String tag, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra(NOTIFICATION_TAG_KEY, tag);
        intent.putExtra(NOTIFICATION_ID_KEY, notificationId);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String notificationTag = intent.getStringExtra(NOTIFICATION_TAG_KEY);
        // A missing id falls back to 0. That is also the id that tagged push types keep when their
        // case sets none.
        int notificationId = intent.getIntExtra(NOTIFICATION_ID_KEY, 0);

        // Pushes posted without a tag never stored messages, so there is nothing to clear.
        if (notificationTag != null) {
            NotificationsProvider notificationsProvider = new SharedPreferencesNotificationsProvider(context);
            notificationsProvider.clearNotifications(notificationTag, notificationId);
        }
    }

}
