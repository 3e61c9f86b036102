/*
 * Handles the broadcast built by createIntent when a notification is dismissed, and clears the
 * stored lines for its tag and id, so the next push with that key starts a new list.
 */
package uz.avtoelon.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kz.albevo.push.NotificationsProvider;
import kz.albevo.push.SharedPreferencesNotificationsProvider;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    private static final String NOTIFICATION_ID_KEY = "notification_id";
    private static final String NOTIFICATION_TAG_KEY = "notification_tag";

    public static Intent createIntent(Context context, String tag, int id) {
        final Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra(NOTIFICATION_TAG_KEY, tag);
        intent.putExtra(NOTIFICATION_ID_KEY, id);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String tag = intent.getStringExtra(NOTIFICATION_TAG_KEY);
        final int id = intent.getIntExtra(NOTIFICATION_ID_KEY, 0);
        // Untagged notifications send a null tag and are ignored. A missing id falls back to 0,
        // matching the id used by types that have no own id.
        if (tag != null) {
            final NotificationsProvider provider = new SharedPreferencesNotificationsProvider(context);
            provider.clearNotifications(tag, id);
        }
    }
}
