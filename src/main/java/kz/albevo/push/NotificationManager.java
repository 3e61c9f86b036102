package kz.albevo.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.albevo.push.models.Notification;
import kz.albevo.push.models.NotificationViewData;
import kz.albevo.push.models.SendNotificationParams;

/**
 * This class is an abstract class for creating different types of notifications
 * inherit it and override necessary methods in your application (e.g. handle data message, create,
 * show and hide notifications)
 */
@SuppressWarnings("unused")
public abstract class NotificationManager {

    /**
     * Android reads this as a delay followed by an on duration, in milliseconds: wait 500 ms, then
     * vibrate 500 ms.
     */
    protected static final long[] DEFAULT_VIBRATION_PATTERN = new long[]{500, 500};

    protected final Context mContext;
    protected final NotificationManagerCompat mNotificationManager;
    private final NotificationStyleApplier mNotificationStyleApplier;

    /**
     * This counter is shared by all instances and advanced for each simple notification, so
     * consecutive calls get new ids and do not replace each other. It starts again at 1 in every
     * process.
     */
    protected static int sId = 1;
    private static final int FLAG_FOR_DELETE_INTENT = 0;

    public NotificationManager(Context context) {
        mContext = context;
        mNotificationManager = NotificationManagerCompat.from(mContext);
        mNotificationStyleApplier = new NotificationStyleApplier();
    }

    /**
     * Creates a simple notification with only sing message
     *
     * @param channelId   the id of the {@link android.app.NotificationChannel}
     * @param title       title of notification
     * @param text        text of notification
     * @param pendingIntent intent that should be called on notification click
     */
    public void sendNotification(String channelId, String title, String text,
                                 PendingIntent pendingIntent) {
        // The single text becomes a one-element message list, sent with a null tag and no image.
        List<String> messages = new ArrayList<>();
        messages.add(text);
        sendNotification(channelId, new SendNotificationParams(null, sId++, title, messages, pendingIntent));
    }

    /**
     * <p>Creates a notification using parameters from {@link SendNotificationParams}.
     * <p>General order of notification creation:
     * <ol>
     * <li>Create a default notification builder</li>
     * <li>Apply style using {@link NotificationStyleApplier}</li>
     * </ol>
     *
     *
     * @param channelId the id of the {@link android.app.NotificationChannel}
     * @param params    parameters for creating a notification
     */
    public void sendNotification(String channelId, SendNotificationParams params) {
        final List<String> messages = params.getMessages();
        final int id = params.getId();
        final String tag = params.getTag();
        final String title = params.getTitle();
        final PendingIntent pendingIntent = params.getPendingIntent();
        // An empty message list gives empty content text instead of failing on get(0).
        final String text = !messages.isEmpty() ? messages.get(0) : "";

        // The subclass may return null, in which case no delete intent is attached.
        final Intent intent = getDeleteIntent(tag, id);
        // The notification id is used as the request code to keep each notification's
        // PendingIntent distinct. Intents that differ only in extras would otherwise match an
        // existing PendingIntent and reuse its extras.
        final PendingIntent deleteIntent = intent != null
                ? PendingIntent.getBroadcast(mContext, id, intent, getDeleteFlag())
                : null;
        final NotificationCompat.Builder notificationBuilder = getDefaultNotificationBuilder(channelId, title, text,
                pendingIntent,
                deleteIntent);

        // The style is applied after the default builder is set up, so it extends those settings.
        // This path has no icon URL.
        mNotificationStyleApplier.applyStyle(notificationBuilder, messages, params.getImageUrl(), null);

        // tag and id together identify the notification. Posting the same pair replaces the shown
        // one, and clearNotifications cancels by the same pair.
        mNotificationManager.notify(tag, id, notificationBuilder.build());
    }

    /**
     * <p>Creates a notification using parameters from {@link NotificationViewData}.
     * <p>General order of notification creating:
     * <ol>
     * <li>Create a default notification builder</li>
     * <li>Apply style using {@link NotificationStyleApplier}</li>
     * <li>Add actions from {@link NotificationViewData}</li>
     * </ol>
     *
     * @param channelId the id of the {@link android.app.NotificationChannel}
     * @param viewData  parameters for creating a notification
     */
    public void sendNotification(String channelId, NotificationViewData viewData) {
        final List<String> messages = viewData.getMessages();
        final String text = !messages.isEmpty() ? messages.get(0) : "";

        final int id = viewData.getId();
        final String tag = viewData.getTag();
        final Intent intent = getDeleteIntent(tag, id);
        final PendingIntent deleteIntent = intent != null
                ? PendingIntent.getBroadcast(mContext, id, intent, getDeleteFlag())
                : null;

        final NotificationCompat.Builder notificationBuilder = getDefaultNotificationBuilder(channelId,
                viewData.getTitle(),
                text,
                viewData.getPendingIntent(),
                deleteIntent);

        mNotificationStyleApplier.applyStyle(notificationBuilder, messages, viewData.getImageUrl(),
                viewData.getIconUrl());

        // Actions are added after the style is applied, right before the notification is posted.
        for (final NotificationCompat.Action action : viewData.getActions()) {
            notificationBuilder.addAction(action);
        }

        mNotificationManager.notify(tag, id, notificationBuilder.build());
    }

    /**
     * A new factory is created for each call. This returns false, without calling
     * onNotificationReceived, when the payload lacks id, body or type.
     */
    public boolean processNotification(Map<String, String> data) {
        boolean processed = false;

        final NotificationFactory notificationFactory = new NotificationFactory();
        final Notification notification = notificationFactory.fromData(data);

        if (notification != null) {
            onNotificationReceived(notification);
            processed = true;
        }

        return processed;
    }

    public void clearNotifications(String tag, int id) {
        mNotificationManager.cancel(tag, id);
    }

    public void clearAllNotifications() {
        mNotificationManager.cancelAll();
    }

    public boolean isNotificationEnabled() {
        return mNotificationManager.areNotificationsEnabled();
    }

    public int getSmallIconRes() {
        return getDefaultIconRes();
    }

    protected Bitmap getLargeIcon() {
        return null;
    }

    /**
     * Creates a default notification that will be extended by {@link NotificationStyleApplier}
     */
    private NotificationCompat.Builder getDefaultNotificationBuilder(String channelId,
                                                                     String title,
                                                                     String text,
                                                                     PendingIntent pendingIntent,
                                                                     PendingIntent deleteIntent) {
        final Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Auto-cancel removes the notification when it is tapped. The delete intent fires when the
        // user dismisses it.
        return new NotificationCompat.Builder(mContext, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(getDefaultIconRes())
                .setLargeIcon(getLargeIcon())
                .setColor(ContextCompat.getColor(mContext, getDefaultColorRes()))
                .setSound(notificationSound)
                .setVibrate(DEFAULT_VIBRATION_PATTERN)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDeleteIntent(deleteIntent);
    }

    /**
     * Override this method to create an intent for deleting notification
     *
     * @param tag tag of the notification that should be handled
     * @param id  id of the notification that should be handled
     * @return intent with custom handler method or null
     */
    protected abstract Intent getDeleteIntent(String tag, int id);

    /**
     * Override this method to customize your notifications on receiving
     * custom type of message
     *
     * @param notification data for creating a notification
     */
    protected abstract void onNotificationReceived(Notification notification);

    protected abstract int getDefaultIconRes();

    protected abstract int getDefaultColorRes();

    /**
     * The mutability flag must be given explicitly for apps targeting Android 12 or later, or
     * creating the PendingIntent throws.
     */
    private int getDeleteFlag() {
        return PendingIntent.FLAG_IMMUTABLE;
    }
}
