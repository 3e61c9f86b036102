/*
 * Turns incoming push payloads into Android notifications, and reports receive and read events
 * upstream and to analytics. For each push, onNotificationReceived builds a TaskStackBuilder whose
 * root is always the main screen and adds screens chosen by the payload type. It then writes the
 * push id, metrics, tag, id and analytics data into the last intent, and posts either a stacked
 * notification or a plain one. A tap brings that last intent back to handleNotificationIntent,
 * which reads the same extras. getDeleteIntent routes dismissals to NotificationDismissedReceiver,
 * which clears stored lines under the same tag and id keys.
 */
package uz.avtoelon.push;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.message.conversation.domain.model.MessageSource;
import kz.albevo.message.conversation.presentation.ConversationRouter;
import kz.albevo.message.domain.ConversationRepository;
import kz.albevo.push.IllegalDataException;
import kz.albevo.push.NotificationManager;
import kz.albevo.push.NotificationsProvider;
import kz.albevo.push.SharedPreferencesNotificationsProvider;
import kz.albevo.push.channel.PushNotificationChannelConfigFactory;
import kz.albevo.push.models.Advert;
import kz.albevo.push.models.Info;
import kz.albevo.push.models.Message;
import kz.albevo.push.models.Notification;
import kz.albevo.push.models.NotificationParametersData;
import kz.albevo.push.models.NotificationViewData;
import kz.albevo.pushsubscriber.domain.UpstreamMessageSender;
import kz.albevo.pushsubscriber.domain.model.PushProcessType;
import kz.albevo.pushsubscriber.domain.model.UpstreamMessageData;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.Logger;
import kz.albevo.updatenotifier.domain.CheckVersionFacade;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter;
import uz.avtoelon.advert.details.presentation.model.AdvertType;
import uz.avtoelon.cabinet.domain.model.CabinetSource;
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab;
import uz.avtoelon.deeplink.presentation.AvtoelonDeeplinkDispatchActivity;
import uz.avtoelon.localnotifications.analytics.LocalNotificationAnalyticsFacade;
import uz.avtoelon.localnotifications.analytics.model.LocalNotificationAnalyticsData;
import uz.avtoelon.main.MainRouter;
import uz.avtoelon.navigation.navigation.Messages;
import uz.avtoelon.navigation.navigation.Profile;
import uz.avtoelon.post.create.AdvertCreateRouter;
import uz.avtoelon.push.analytics.data.PushAnalyticsIntentParser;
import uz.avtoelon.push.analytics.domain.PushAnalyticsData;
import uz.avtoelon.push.analytics.domain.PushAnalyticsFacade;
import uz.avtoelon.push.notificationstatus.presentation.BottomSheetVariant;
import uz.avtoelon.web.WebRouter;

/**
 * Relies on the base class for mContext, mNotificationManager, the sId counter and the public
 * sendNotification overloads that actually post.
 */
public class AvtoelonNotificationManager extends NotificationManager {

    private static final String TAG = Logger.makeLogTag("AvtoelonNotificationManager");

    /**
     * Fallback for a local notification intent that has no valid-until extra, so the analytics
     * event still gets a value.
     */
    private static final long LOCAL_NOTIFICATION_INVALID_VALUE = -1L;

    /**
     * Keeps the body lines per tag and id, so repeated pushes with the same key grow one
     * notification; NotificationDismissedReceiver builds its own provider and works on the same
     * keys.
     */
    private final NotificationsProvider mNotificationsProvider;
    private final AdvertCreateRouter mAdvertCreateRouter;
    private final CheckVersionFacade mCheckVersionFacade;
    private final PushAnalyticsFacade mPushAnalyticsFacade;
    private final PushAnalyticsIntentParser mPushAnalyticsIntentParser;
    private final ConversationRepository mConversationRepository;
    private final UpstreamMessageSender mUpstreamMessageSender;

    /**
     * These routers are resolved from Koin when the instance is built, so Koin must already be
     * started at that point.
     */
    private final MainRouter mMainRouter = KoinJavaComponent.get(MainRouter.class);
    private final WebRouter mWebRouter = KoinJavaComponent.get(WebRouter.class);
    private final AdvertDetailsActivityRouter mAdvertDetailsActivityRouter =
            KoinJavaComponent.get(AdvertDetailsActivityRouter.class);
    private final PushNotificationChannelConfigFactory mPushNotificationConfigFactory;
    private ConversationRouter mConversationRouter = KoinJavaComponent.get(ConversationRouter.class);

    private final LocalNotificationAnalyticsFacade mLocalNotificationAnalyticsFacade =
            KoinJavaComponent.get(LocalNotificationAnalyticsFacade.class);

    /**
     * These two keys must match those in NotificationDismissedReceiver, because both classes read
     * tag and id from intents built with them.
     */
    private static final String NOTIFICATION_ID_KEY = "notification_id";
    private static final String NOTIFICATION_TAG_KEY = "notification_tag";
    private static final String PUSH_ID = "push_notification_id";
    /**
     * Source label handed to the advert-create router for the "advertPost" type.
     */
    private static final String PUSH_NOTIFICATION_SOURCE = "push_notification";
    private static final String PUSH_METRICS_DATA = "push_notification_metrics_data";
    /**
     * Map key under which the raw metrics string is sent upstream.
     */
    private static final String UPSTREAM_NOTIFICATION_METRICS = "metrics";

    public AvtoelonNotificationManager(
            Context context,
            AdvertCreateRouter advertCreateRouter,
            CheckVersionFacade checkVersionFacade,
            PushAnalyticsFacade pushAnalyticsFacade,
            PushAnalyticsIntentParser pushAnalyticsIntentParser,
            ConversationRepository conversationRepository,
            UpstreamMessageSender upstreamMessageSender,
            PushNotificationChannelConfigFactory pushNotificationConfigFactory
    ) {
        super(context);
        mNotificationsProvider = new SharedPreferencesNotificationsProvider(context);
        mAdvertCreateRouter = advertCreateRouter;
        mCheckVersionFacade = checkVersionFacade;
        mPushAnalyticsFacade = pushAnalyticsFacade;
        mPushAnalyticsIntentParser = pushAnalyticsIntentParser;
        mConversationRepository = conversationRepository;
        mUpstreamMessageSender = upstreamMessageSender;
        mPushNotificationConfigFactory = pushNotificationConfigFactory;
    }

    @Override
    public void clearNotifications(String tag, int id) {
        // Stored lines are cleared only for tagged notifications, since the untagged path never
        // adds lines to the provider.
        super.clearNotifications(tag, id);
        if (tag != null) {
            mNotificationsProvider.clearNotifications(tag, id);
        }
    }

    /**
     * Reads back the extras written by addDataToLastIntent. The read event goes out only when a
     * push id is present, and the stored lines are cleared so the next push for that key starts a
     * fresh list. The id falls back to 0, which is also the id used by every type except advert
     * and messages.
     */
    public void handleNotificationIntent(Intent intent) {
        if (intent.hasExtra(PUSH_ID)) {
            String pushId = intent.getStringExtra(PUSH_ID);
            String metricsData = intent.getStringExtra(PUSH_METRICS_DATA);

            notifyNotificationRead(pushId, metricsData);
        }
        if (intent.hasExtra(NOTIFICATION_TAG_KEY)) {
            final String tag = intent.getStringExtra(NOTIFICATION_TAG_KEY);
            final int id = intent.getIntExtra(NOTIFICATION_ID_KEY, 0);
            if (tag != null) {
                mNotificationsProvider.clearNotifications(tag, id);
            }
        }
        // Analytics run for every intent, including local notifications, which carry none of the
        // push extras.
        sendPushReadAnalytics(intent);
    }

    /**
     * Each upstream event carries the push id plus its metrics string, if the push has one.
     */
    public void notifyNotificationReceived(Notification notification) {
        mUpstreamMessageSender.sendUpstreamMessage(getUpstreamMessageData(PushProcessType.Received, notification));
    }

    public void notifyNotificationRead(String notificationId, String metricsData) {
        mUpstreamMessageSender.sendUpstreamMessage(getUpstreamMessageData(PushProcessType.Read, notificationId, metricsData));
    }

    public void notifyNotificationDismissed(Notification notification) {
        mUpstreamMessageSender.sendUpstreamMessage(getUpstreamMessageData(PushProcessType.Dismissed, notification));
    }

    @Override
    public void clearAllNotifications() {
        super.clearAllNotifications();
        mNotificationsProvider.clearAllNotifications();
    }

    @Override
    protected void onNotificationReceived(Notification notification) {
        // Posting comes first. The receipt is still reported when sendNotification returns early
        // because of a null field, an unknown type, a muted chat or an invalid info URL.
        sendNotification(notification);
        notifyNotificationReceived(notification);
    }

    @Override
    protected int getDefaultIconRes() {
        return R.drawable.ic_push_notification;
    }

    @Override
    protected int getDefaultColorRes() {
        return R.color.app_accent;
    }

    @Override
    protected Bitmap getLargeIcon() {
        // Decoded again on each call.
        return BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
    }

    @Override
    public void sendNotification(String channelType, String title, String body, PendingIntent intent) {
        // channelType is a logical name such as "marketing" or "critical", which the factory maps
        // to a real channel id. The untagged branch of the private sendNotification reaches the
        // base class through this override.
        String channelId = mPushNotificationConfigFactory.getChannelId(channelType);
        super.sendNotification(channelId, title, body, intent);
    }

    public List<NotificationChannel> getNotificationChannels() {
        // Reads the channels from the base class's system notification manager.
        return mNotificationManager.getNotificationChannels();
    }

    public List<NotificationChannelGroup> getNotificationChannelGroups() {
        return mNotificationManager.getNotificationChannelGroups();
    }

    /**
     * The main intent is added before any type-specific screen, so Back from the target screen
     * returns to the main screen.
     */
    private void sendNotification(Notification notification) {
        final Advert advert = notification.getAdvert();
        final Message message = notification.getMessage();
        final Info info = notification.getInfo();
        final PushAnalyticsData analyticsData = mapToPushAnalyticsData(notification);
        final String deeplink = notification.getDeeplink();

        final User currentUser = User.getCurrentUser();
        TaskStackBuilder builder = TaskStackBuilder.create(mContext);
        final Intent mainIntent = mMainRouter.createIntent(mContext);
        builder.addNextIntent(mainIntent);

        // While a critical update is cached, every push opens only the main screen on the
        // "critical" channel, with a null tag and id 0. It returns before received analytics are
        // sent.
        if (mCheckVersionFacade.isCriticalUpdateFromCache()) {
            sendNotification("critical", builder, notification, null, 0, analyticsData);
            return;
        }

        final String channelType;
        // Defaults that each case overrides as needed. id stays 0 for info, advertPost, cabinet
        // and deeplink, so pushes of one such type share the key (tag, 0) and stack into one
        // notification.
        int id = 0;
        String tag = "advert";
        switch (notification.getType()) {
            case "advert":
                if (advert == null) {
                    logNullField("advert", "advert");
                    return;
                }
                builder = getStackBuilderForAdvert(builder, currentUser, advert);
                // The narrowing cast keeps the low 32 bits of the long advert id as the
                // notification id.
                id = (int) advert.getId();
                channelType = "profile";
                break;
            case "messages":
                if (message == null) {
                    logNullField("messages", "message");
                    return;
                }
                final long chatId = message.getThreadId();
                // A chat the repository says not to show produces no notification at all.
                if (!mConversationRepository.shouldShowNotification(chatId)) return;
                builder = getStackBuilderForMessages(builder, chatId);
                id = (int) chatId;
                channelType = "messages";
                tag = "messages";
                break;
            case "info":
                if (info == null) {
                    logNullField("info", "info");
                    return;
                }
                // A push with an invalid info URL is logged and dropped without posting.
                if (!info.isValidUrl()) {
                    final IllegalDataException error = new IllegalDataException("info");
                    Logger.e(TAG, "Push info url is not valid " + info.getUrl(), error);
                    return;
                }
                builder = getStackBuilderForInfo(builder, info, notification.getTitle());
                tag = "info";
                channelType = "marketing";
                break;
            case "advertPost":
                final Intent intentCreate = mAdvertCreateRouter.intentForCreate(
                        mContext,
                        null,
                        PUSH_NOTIFICATION_SOURCE
                );
                builder.addNextIntent(intentCreate);
                channelType = "profile";
                tag = "advertPost";
                break;
            // Opens the profile screen on the active adverts tab, with no bottom sheet, marked as
            // coming from a push.
            case "cabinet":
                final Profile profile = new Profile(
                        BottomSheetVariant.Empty.INSTANCE,
                        null,
                        UserAdvertsTab.Active,
                        CabinetSource.Push.INSTANCE
                );
                final Intent cabinetIntent = mMainRouter.createIntent(profile);
                builder.addNextIntent(cabinetIntent);
                channelType = "profile";
                tag = "cabinet";
                break;
            case "deeplink":
                // With a null deeplink the stack keeps only the main intent, so the tap opens the
                // main screen.
                builder = getStackBuilderForDeeplink(mContext, builder, deeplink);
                channelType = "marketing";
                tag = "deeplink";
                break;
            case "default":
                channelType = "general";
                // A null tag sends the push down the plain path, with no stored lines and no
                // stacking.
                tag = null;
                break;
            default:
                // Unknown types are logged and dropped without posting.
                final String message1 = "Push notification type '" + notification.getType() + "' is not handled";
                final IllegalArgumentException exception = new IllegalArgumentException(message1);
                Logger.e(TAG, message1, exception);
                return;
        }

        sendNotification(channelType, builder, notification, tag, id, analyticsData);
        // Sent after the post attempt, even when no PendingIntent could be made.
        sendPushReceivedAnalytics(analyticsData);
    }

    private void sendNotification(
            String type,
            TaskStackBuilder builder,
            Notification requestData,
            String tag,
            int id,
            PushAnalyticsData pushAnalyticsData
    ) {
        // Extras must be in place before getPendingIntent, because FLAG_IMMUTABLE stops the
        // PendingIntent's intents from being filled in later.
        addDataToLastIntent(builder, requestData, tag, id, pushAnalyticsData);
        // Incrementing sId gives each push its own request code, so a new PendingIntent does not
        // replace an earlier one's extras.
        PendingIntent intent = builder.getPendingIntent(sId++, getOneShotFlag());
        if (intent == null) return;

        if (tag != null) {
            // The body is appended and then the whole list is read back. For example, a third
            // message in chat 42 shows three lines under ("messages", 42).
            mNotificationsProvider.addMessage(tag, id, requestData.getBody());
            List<String> messages = mNotificationsProvider.getMessages(tag, id);
            NotificationViewData viewData = new NotificationViewData(
                    id,
                    tag,
                    requestData.getTitle(),
                    messages,
                    intent,
                    new ArrayList<>(),
                    requestData.getImageUrl(),
                    requestData.getIconUrl()
            );
            // The tagged branch maps the logical type to a channel id itself, because it calls the
            // base overload that takes view data.
            String channelId = mPushNotificationConfigFactory.getChannelId(type);
            sendNotification(channelId, viewData);
        } else {
            // The untagged branch passes the logical type, which the public override maps to a
            // channel id.
            sendNotification(type, requestData.getTitle(), requestData.getBody(), intent);
        }
    }

    private TaskStackBuilder getStackBuilderForInfo(TaskStackBuilder builder, Info info, String title) {
        final String url = info.getUrl();
        // Opens the info URL in the web screen, with the push title as the screen title.
        final Intent intent = mWebRouter.createIntent(mContext, url, title);
        builder.addNextIntent(intent);
        return builder;
    }

    private TaskStackBuilder getStackBuilderForDeeplink(
            Context context,
            TaskStackBuilder builder,
            String url
    ) {
        // Returns the builder unchanged when there is no deeplink.
        if (url == null) return builder;
        Intent deeplinkIntent = new Intent(context, AvtoelonDeeplinkDispatchActivity.class);
        // The dispatch activity receives the deeplink as the intent data URI.
        deeplinkIntent.setData(Uri.parse(url));
        builder.addNextIntent(deeplinkIntent);
        return builder;
    }

    private TaskStackBuilder getStackBuilderForAdvert(
            TaskStackBuilder builder,
            User user,
            Advert advert
    ) {
        // A guest, or a user who does not own the advert, gets main → details in default mode. The
        // owner gets main → profile → details in owner mode, so Back goes to the profile before
        // the main screen.
        if (user == null || user.id != advert.getOwnerId()) {
            Intent intent = mAdvertDetailsActivityRouter.createIntent(
                    mContext,
                    advert.getId(),
                    advert.getStorageId(),
                    AdvertType.Default,
                    null
            );
            builder.addNextIntent(intent);
        } else {
            final Intent cabinetIntent = mMainRouter.createIntent(new Profile());
            builder.addNextIntent(cabinetIntent);
            Intent intent = mAdvertDetailsActivityRouter.createIntent(
                    mContext,
                    advert.getId(),
                    advert.getStorageId(),
                    AdvertType.OwnCabinet,
                    null
            );
            builder.addNextIntent(intent);
        }
        return builder;
    }

    private TaskStackBuilder getStackBuilderForMessages(TaskStackBuilder builder, long chatId) {
        // Builds main → messages tab → chat, so Back from the chat lands on the conversation list.
        final Intent messagesIntent = mMainRouter.createIntent(new Messages());
        builder.addNextIntent(messagesIntent);
        Intent chatIntent = mConversationRouter.createIntent(
                mContext,
                chatId,
                MessageSource.FromPush
        );
        builder.addNextIntent(chatIntent);
        return builder;
    }

    private void addDataToLastIntent(
            TaskStackBuilder builder,
            Notification requestData,
            String tag,
            int id,
            PushAnalyticsData pushAnalyticsData
    ) {
        // The last intent is the one the tap delivers. The count is at least 1, because the main
        // intent is always added first.
        Intent intent = builder.editIntentAt(builder.getIntentCount() - 1);
        if (intent == null) return;
        intent.putExtra(PUSH_ID, requestData.getId());
        // The metrics extra is left out when the push has no metrics, so handleNotificationIntent
        // then passes a null metrics string upstream.
        if (requestData.getMetrics() != null) {
            intent.putExtra(PUSH_METRICS_DATA, requestData.getMetrics().getData());
        }

        // For untagged pushes this stores a null tag; handleNotificationIntent then finds the key
        // present but the value null, hence its null check.
        intent.putExtra(NOTIFICATION_TAG_KEY, tag);
        intent.putExtra(NOTIFICATION_ID_KEY, id);

        // sendPushReadAnalytics parses this back from the delivered intent.
        mPushAnalyticsIntentParser.addToIntent(intent, pushAnalyticsData);
    }

    private void logNullField(String type, String field) {
        // The exception is only built to carry a stack trace into the log; it is never thrown.
        final NullPointerException exception = new NullPointerException(
                "Expected nonnull '" + field + "' for " + type
        );
        Logger.e(TAG, exception.getLocalizedMessage(), exception);
    }

    @Override
    protected Intent getDeleteIntent(String tag, int id) {
        // The delete intent carries the same tag and id, so dismissing a notification can clear
        // its stored lines.
        return NotificationDismissedReceiver.createIntent(mContext, tag, id);
    }

    private PushAnalyticsData mapToPushAnalyticsData(Notification notification) {
        final NotificationParametersData parametersData = notification.getNotificationParametersData();
        final String deeplink = notification.getDeeplink();
        final String title = notification.getTitle();
        final String type = notification.getType();
        final String analyticsName = notification.getAnalyticsName();
        // The kind stays null when the push has no parameters block.
        final String kind = parametersData != null ? parametersData.getKind() : null;

        return new PushAnalyticsData(deeplink, title, type, analyticsName, kind);
    }

    private void sendPushReceivedAnalytics(PushAnalyticsData pushAnalyticsData) {
        mPushAnalyticsFacade.sendPushReceived(pushAnalyticsData);
    }

    private void sendPushReadAnalytics(Intent intent) {
        // Local notifications are recognised by their title extra and skip the push analytics
        // parser.
        if (intent.hasExtra("local_notification_title")) {
            sendLocalNotificationAnalytics(intent);
            return;
        }
        PushAnalyticsData pushAnalyticsData = mPushAnalyticsIntentParser.parseIntent(intent);
        // No read event when the intent carries no push analytics data.
        if (pushAnalyticsData == null) return;
        mPushAnalyticsFacade.sendPushRead(pushAnalyticsData);
    }

    private void sendLocalNotificationAnalytics(Intent intent) {
        String type = intent.getStringExtra("local_notification_type");
        String deepLink = intent.getStringExtra("local_notification_deep_link");
        String title = intent.getStringExtra("local_notification_title");
        String body = intent.getStringExtra("local_notification_body");
        // Missing valid-until becomes -1 rather than 0.
        long validUntil = intent.getLongExtra("local_notification_valid_until", LOCAL_NOTIFICATION_INVALID_VALUE);
        LocalNotificationAnalyticsData data = new LocalNotificationAnalyticsData(title, body, type, deepLink, validUntil);
        mLocalNotificationAnalyticsFacade.sendNotificationReadEvent(data);
    }

    private UpstreamMessageData getUpstreamMessageData(PushProcessType type, Notification notification) {
        // A push without metrics yields a null metrics string, which leads to an empty map below.
        String metricsData = notification.getMetrics() != null ? notification.getMetrics().getData() : null;
        return getUpstreamMessageData(type, notification.getId(), metricsData);
    }

    private UpstreamMessageData getUpstreamMessageData(PushProcessType type, String notificationId, String metricsData) {
        // The map stays empty when there is no metrics string.
        Map<String, String> metrics = new HashMap<>();
        if (metricsData != null) {
            metrics.put(UPSTREAM_NOTIFICATION_METRICS, metricsData);
        }

        return new UpstreamMessageData(type, notificationId, metrics);
    }

    private int getOneShotFlag() {
        // One-shot lets the PendingIntent fire only once; immutable blocks other apps from filling
        // in its intents.
        return PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
    }
}
