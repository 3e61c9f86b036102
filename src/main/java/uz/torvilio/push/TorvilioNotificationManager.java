/*
 * Turns incoming push messages into system notifications, each with a back stack of screens, and
 * reports what happens to them upstream and to analytics. onNotificationReceived routes each push
 * by type to a channel, a grouping key and an id. It builds a TaskStackBuilder that always starts
 * at the main screen, writes the push id, metrics, key, id and analytics data onto the last
 * intent, and posts it. When that notification is opened, handleNotificationIntent reads those
 * extras back to report a read event, clear the messages stored for the key and id, and send read
 * analytics. Message lists are kept in a shared-preferences provider, which the dismiss receiver
 * and the clear methods also empty.
 */
package uz.torvilio.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import kz.albevo.message.conversation.presentation.ConversationRouter;
import kz.albevo.message.conversation.presentation.model.MessageSource;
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
import kz.albevo.push.models.Payment;
import kz.albevo.push.models.SendNotificationParams;
import kz.albevo.pushsubscriber.domain.UpstreamMessageSender;
import kz.albevo.pushsubscriber.domain.model.PushProcessType;
import kz.albevo.pushsubscriber.domain.model.UpstreamMessageData;
import kz.albevo.remotelogger.RemoteLogger;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.Logger;
import kz.albevo.updatenotifier.domain.CheckVersionFacade;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.account.PersonalAccountActivity;
import uz.torvilio.advert.details.AdvertDetailsActivity;
import uz.torvilio.comments.list.presentation.CommentListRouter;
import uz.torvilio.deeplink.presentation.TorvilioDeeplinkDispatchActivity;
import uz.torvilio.main.MainRouter;
import uz.torvilio.model.TorvilioService;
import uz.torvilio.navigation.navigation.Messages;
import uz.torvilio.navigation.navigation.Profile;
import uz.torvilio.payment.PaymentRouter;
import uz.torvilio.post.create.AdvertCreateRouter;
import uz.torvilio.push.analytics.data.PushAnalyticsIntentParser;
import uz.torvilio.push.analytics.domain.PushAnalyticsData;
import uz.torvilio.push.analytics.domain.PushAnalyticsFacade;
import uz.torvilio.remindernotifications.analytics.ReminderNotificationAnalyticsFacade;
import uz.torvilio.remindernotifications.analytics.model.ReminderNotificationAnalyticsData;
import uz.torvilio.ui.MyAdvertsActivity;
import uz.torvilio.web.WebRouter;

public class TorvilioNotificationManager extends NotificationManager {

    private static final String TAG = Logger.makeLogTag(TorvilioNotificationManager.class.getSimpleName());

    /**
     * Written onto the opened intent by addDataToLastIntent and read back by
     * handleNotificationIntent.
     */
    private static final String NOTIFICATION_ID_KEY = "notification_id";
    private static final String NOTIFICATION_TAG_KEY = "notification_tag";

    /**
     * They carry the push id and raw metrics data, so that opening the notification can report a
     * read event upstream.
     */
    private static final String PUSH_ID = "push_notification_id";
    private static final String PUSH_METRICS_DATA = "push_notification_metrics_data";

    /**
     * The key under which metrics data goes into the upstream message's additional-data map.
     */
    private static final String UPSTREAM_NOTIFICATION_METRICS = "metrics";

    /**
     * Source data key via {@link Intent}
     */
    private static final String FROM_NOTIFICATION = "_from_notification";

    /**
     * Holds the message bodies grouped by key and id, so that repeated pushes for one key and id
     * show as one growing list.
     */
    private final NotificationsProvider mNotificationsProvider;
    /**
     * These fields are resolved from Koin when the object is built, so Koin must already be
     * started before the constructor runs.
     */
    private final MainRouter mMainRouter = KoinJavaComponent.get(MainRouter.class);
    private final WebRouter mWebRouter = KoinJavaComponent.get(WebRouter.class);
    private ConversationRouter mConversationRouter = KoinJavaComponent.get(ConversationRouter.class);
    /**
     * Lazy, so the payment router is only resolved the first time a payment push builds its stack.
     */
    private Lazy<PaymentRouter> mPaymentRouter = KoinJavaComponent.inject(PaymentRouter.class);
    private final ReminderNotificationAnalyticsFacade mReminderNotificationAnalyticsFacade = KoinJavaComponent.get(ReminderNotificationAnalyticsFacade.class);
    private final AdvertCreateRouter mAdvertCreateRouter;
    private final CheckVersionFacade mCheckVersionFacade;
    private final PushAnalyticsFacade mPushAnalyticsFacade;
    private final PushAnalyticsIntentParser mPushAnalyticsIntentParser;
    private final ConversationRepository mConversationRepository;
    private final UpstreamMessageSender mUpstreamMessageSender;
    private final PushNotificationChannelConfigFactory mPushNotificationConfigFactory;
    private final RemoteLogger mRemoteLogger;

    public TorvilioNotificationManager(
        Context context,
        AdvertCreateRouter advertCreateRouter,
        CheckVersionFacade checkVersionFacade,
        PushAnalyticsFacade pushAnalyticsFacade,
        PushAnalyticsIntentParser pushAnalyticsIntentParser,
        ConversationRepository conversationRepository,
        UpstreamMessageSender upstreamMessageSender,
        PushNotificationChannelConfigFactory pushNotificationConfigFactory,
        RemoteLogger remoteLogger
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
        mRemoteLogger = remoteLogger;
    }

    /**
     * Removes the system notification and, for tagged ones, the stored list too. The next push for
     * that key and id then starts a fresh list.
     */
    @Override
    public void clearNotifications(String tag, int notificationId) {
        super.clearNotifications(tag, notificationId);

        if (tag != null) {
            mNotificationsProvider.clearNotifications(tag, notificationId);
        }
    }

    /**
     * Expects an intent opened from a notification. Each step depends on its own extras, and the
     * analytics step returns early when the parser finds no data.
     */
    public void handleNotificationIntent(Intent intent) {
        if (intent.hasExtra(PUSH_ID)) {
            notifyNotificationRead(intent.getStringExtra(PUSH_ID), intent.getStringExtra(PUSH_METRICS_DATA));
        }
        // A null key is still written as an extra, so hasExtra is true while the tag read back is
        // null. Such notifications stored nothing, so the null check skips them.
        if (intent.hasExtra(NOTIFICATION_TAG_KEY)) {
            String tag = intent.getStringExtra(NOTIFICATION_TAG_KEY);
            int notificationId = intent.getIntExtra(NOTIFICATION_ID_KEY, 0);
            if (tag != null) {
                mNotificationsProvider.clearNotifications(tag, notificationId);
            }
        }
        sendPushReadAnalytics(intent);
    }

    /**
     * Each stage is reported upstream with the push id and, when the push has them, its metrics
     * data.
     */
    public void notifyNotificationReceived(Notification notification) {
        mUpstreamMessageSender.sendUpstreamMessage(getUpstreamMessageData(PushProcessType.Received, notification));
    }

    public void notifyNotificationRead(String id, String metrics) {
        mUpstreamMessageSender.sendUpstreamMessage(getUpstreamMessageData(PushProcessType.Read, id, metrics));
    }

    public void notifyNotificationDismissed(Notification notification) {
        mUpstreamMessageSender.sendUpstreamMessage(getUpstreamMessageData(PushProcessType.Dismissed, notification));
    }

    /**
     * Empties the system notifications and every stored message list.
     */
    @Override
    public void clearAllNotifications() {
        super.clearAllNotifications();
        mNotificationsProvider.clearAllNotifications();
    }

    /**
     * Receipt is reported upstream after posting, and it is reported even when sendNotification
     * dropped the push for a missing field or an unknown type.
     */
    @Override
    protected void onNotificationReceived(Notification notification) {
        sendNotification(notification);
        notifyNotificationReceived(notification);
    }

    @Override
    protected Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
    }

    /**
     * Maps the logical channel name to a real channel id through the config factory. The keyless
     * path in the helper below reaches this overload, so its channel is mapped here.
     */
    @Override
    public void sendNotification(String notificationChannelId, String title, String message, PendingIntent intent) {
        String channelId = mPushNotificationConfigFactory.getChannelId(notificationChannelId);
        super.sendNotification(channelId, title, message, intent);
    }

    /**
     * Picks a channel, a key and an id for each push type and builds the back stack. The id stays
     * 0 and the key stays null unless a case sets them; a null key means the notification is
     * posted alone, with no stored message list.
     */
    private void sendNotification(Notification notification) {
        Advert pushAdvert = notification.getAdvert();
        Payment pushPayment = notification.getPayment();
        Message pushMessage = notification.getMessage();
        Info pushInfo = notification.getInfo();
        PushAnalyticsData pushAnalyticsData = mapToPushAnalyticsData(notification);
        String deeplink = notification.getDeeplink();

        // May be null; the advert and comment builders treat null as not the owner.
        User user = User.getCurrentUser();
        String channelId;
        int id = 0;
        String key = null;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        // Every stack starts with the main screen, so going back from any target lands there.
        stackBuilder.addNextIntent(mMainRouter.createIntent(mContext));

        // A cached critical update overrides every type. The push goes to the critical channel
        // with only the main screen, no key and id 0, and no received analytics are sent.
        boolean isCriticalUpdate = mCheckVersionFacade.isCriticalUpdateFromCache();
        if (isCriticalUpdate) {
            channelId = "critical";
            sendNotification(channelId, stackBuilder, notification, key, id, pushAnalyticsData);
            return;
        }

        String type = notification.getType();
        // A null type throws a NullPointerException here, because a switch on a String calls
        // hashCode.
        switch (type) {
            case "default":
                channelId = "general";
                break;

            case "cabinet":
                stackBuilder.addNextIntent(mMainRouter.createIntent(new Profile()));
                key = "cabinet";
                channelId = "profile";
                break;

            case "info":
                if (pushInfo == null) {
                    logNullField(type, "info");
                    return;
                }

                // An invalid url is reported and the push is dropped: no notification and no
                // received analytics.
                if (!pushInfo.isValidUrl()) {
                    IllegalDataException error = new IllegalDataException("info");
                    Logger.e(TAG, "Push info url is not valid " + pushInfo.getUrl(), error);
                    mRemoteLogger.logError(error, null);
                    return;
                }

                stackBuilder = getStackBuilderForInfo(stackBuilder, pushInfo, notification.getTitle());
                channelId = "marketing";
                key = "info";
                break;

            // Grouped by advert id, so comments on one advert collect in one notification. Posting
            // and returning here has the same effect as breaking to the shared tail.
            case "comment":
                if (pushAdvert == null) {
                    logNullField(type, "advert");
                    return;
                }

                stackBuilder = getStackBuilderForComment(stackBuilder, user, pushAdvert);
                // The cast keeps only the low 32 bits of the long id. Two adverts whose ids differ
                // only above those bits would share one notification and one list.
                id = (int)pushAdvert.getId();
                key = "comment";
                channelId = "messages";
                sendNotification(channelId, stackBuilder, notification, key, id, pushAnalyticsData);
                sendPushReceivedAnalytics(pushAnalyticsData);
                return;

            case "advert":
                if (pushAdvert == null) {
                    logNullField(type, "advert");
                    return;
                }

                stackBuilder = getStackBuilderForAdvert(stackBuilder, user, pushAdvert);
                id = (int)pushAdvert.getId();
                key = "advert";
                channelId = "profile";
                sendNotification(channelId, stackBuilder, notification, key, id, pushAnalyticsData);
                sendPushReceivedAnalytics(pushAnalyticsData);
                return;

            case "advertPost":
                key = type;
                stackBuilder.addNextIntent(mAdvertCreateRouter.intentForCreate(mContext));
                channelId = "profile";
                break;

            case "payment":
                // An advert id of 0 counts as missing, the same as a null advert.
                if (pushAdvert == null || pushAdvert.getId() == 0) {
                    logNullField(type, "advert");
                    return;
                }
                if (pushPayment == null) {
                    logNullField(type, "payment");
                    return;
                }

                stackBuilder = getStackBuilderForPayment(stackBuilder, pushAdvert, pushPayment);
                id = (int) pushAdvert.getId();
                key = "payment";
                channelId = "profile";
                sendNotification(channelId, stackBuilder, notification, key, id, pushAnalyticsData);
                sendPushReceivedAnalytics(pushAnalyticsData);
                return;

            case "messages":
                if (pushMessage == null) {
                    logNullField(type, "message");
                    return;
                }

                long threadId = pushMessage.getThreadId();
                // When the repository says the thread should not notify, the push is dropped
                // silently: no post, no list entry and no received analytics.
                if (!mConversationRepository.shouldShowNotification(threadId)) {
                    return;
                }

                stackBuilder = getStackBuilderForMessages(stackBuilder, threadId);
                // The thread id becomes the grouping id. For example, two pushes for thread 42
                // both land under key messages and id 42.
                id = (int)threadId;
                key = type;
                channelId = "messages";
                sendNotification(channelId, stackBuilder, notification, key, id, pushAnalyticsData);
                sendPushReceivedAnalytics(pushAnalyticsData);
                return;

            case "deeplink":
                // A null deeplink leaves only the main screen, but the push is still posted on the
                // marketing channel.
                stackBuilder = getStackBuilderForDeeplink(mContext, stackBuilder, deeplink);
                channelId = "marketing";
                key = type;
                break;

            case "accountPayment":
                stackBuilder.addNextIntent(PersonalAccountActivity.createIntent(mContext));
                key = type;
                channelId = "profile";
                break;

            default:
                // An unknown type is reported locally and remotely, and nothing is posted.
                String errorMessage = "Push notification type '" + notification.getType() + "' is not handled";
                IllegalArgumentException error = new IllegalArgumentException(errorMessage);
                Logger.e(TAG, errorMessage, error);
                mRemoteLogger.logError(error, null);
                return;
        }

        // Shared tail for the cases that break out of the switch.
        sendNotification(channelId, stackBuilder, notification, key, id, pushAnalyticsData);
        sendPushReceivedAnalytics(pushAnalyticsData);
    }

    /**
     * Finishes one push: it tags the top intent, builds the PendingIntent, then posts either a
     * grouped notification or a single one.
     */
    private void sendNotification(
        String channelId,
        TaskStackBuilder stackBuilder,
        Notification notification,
        String key,
        int id,
        PushAnalyticsData pushAnalyticsData
    ) {
        // Must run before getPendingIntent, which captures the stack's intents as they are at that
        // moment.
        addDataToLastIntent(stackBuilder, notification, key, id, pushAnalyticsData);

        // The counter sId gives each PendingIntent its own request code. FLAG_ONE_SHOT lets it
        // fire only once, and FLAG_IMMUTABLE keeps its extras fixed.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(sId++, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        if (key != null) {
            // The new body is appended before the list is read, so the posted list already
            // includes it. A third message in one thread shows all three bodies.
            mNotificationsProvider.addMessage(key, id, notification.getBody());
            List<String> messages = mNotificationsProvider.getMessages(key, id);
            SendNotificationParams params = new SendNotificationParams(key, id, notification.getTitle(), messages, pendingIntent);
            // Mapped here because the base overload called next does not go through the overridden
            // mapping method above.
            channelId = mPushNotificationConfigFactory.getChannelId(channelId);
            sendNotification(channelId, params);
        } else {
            sendNotification(channelId, notification.getTitle(), notification.getBody(), pendingIntent);
        }
    }

    /**
     * Opens the push url in a web screen titled with the push title.
     */
    private TaskStackBuilder getStackBuilderForInfo(TaskStackBuilder stackBuilder, Info pushInfo, String title) {
        String url = pushInfo.getUrl();
        stackBuilder.addNextIntent(mWebRouter.createIntent(mContext, url, title));
        return stackBuilder;
    }

    /**
     * Sends the link through the dispatch activity as intent data. A null link adds nothing, so
     * the main screen stays on top.
     */
    private TaskStackBuilder getStackBuilderForDeeplink(Context context, TaskStackBuilder stackBuilder, String deeplink) {
        if (deeplink == null) {
            return stackBuilder;
        }
        Intent deepLinkIntent = new Intent(context, TorvilioDeeplinkDispatchActivity.class);
        deepLinkIntent.setData(Uri.parse(deeplink));
        stackBuilder.addNextIntent(deepLinkIntent);

        return stackBuilder;
    }

    /**
     * The stack runs main screen on profile, then my adverts, then the payment screen for the
     * advert.
     */
    private TaskStackBuilder getStackBuilderForPayment(TaskStackBuilder stackBuilder, Advert pushAdvert, Payment pushPayment) {
        stackBuilder.addNextIntent(mMainRouter.createIntent(new Profile()));
        TorvilioService service = TorvilioService.getService(pushPayment.getService());
        TorvilioService paymentService;

        // For an advert in archive storage with service Re, Restore is requested instead.
        // Otherwise the pushed service is used as is.
        if (pushAdvert.getStorageId().equals(Storage.ARCHIVE.nameLowerCased()) && service == TorvilioService.Re) {
            paymentService = TorvilioService.Restore;
        } else {
            paymentService = service;
        }

        stackBuilder.addNextIntent(MyAdvertsActivity.createIntent(mContext));
        Intent advertDetailIntent = mPaymentRouter.getValue().newIntent(
            mContext,
            Storage.getStorageType(pushAdvert.getStorageId()),
            pushAdvert.getId(),
            paymentService,
            FROM_NOTIFICATION
        );

        // FLAG_ACTIVITY_NO_HISTORY keeps the payment screen off the back stack once the user
        // leaves it.
        advertDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        stackBuilder.addNextIntent(advertDetailIntent);
        return stackBuilder;
    }

    private TaskStackBuilder getStackBuilderForAdvert(TaskStackBuilder stackBuilder, User user, Advert pushAdvert) {
        // The owner gets the profile screen beneath the details screen with last argument 2.
        // Anyone else gets the details screen directly with 1.
        if (user != null && user.id == pushAdvert.getOwnerId()) {
            stackBuilder.addNextIntent(mMainRouter.createIntent(new Profile()));
            stackBuilder.addNextIntent(
                AdvertDetailsActivity.newIntent(mContext, pushAdvert.getId(), pushAdvert.getStorageId(), 2)
            );
        } else {
            stackBuilder.addNextIntent(
                AdvertDetailsActivity.newIntent(mContext, pushAdvert.getId(), pushAdvert.getStorageId(), 1)
            );
        }
        return stackBuilder;
    }

    /**
     * Builds the same owner split as the advert stack, then puts the comment list on top. That
     * list receives the advert's owner id.
     */
    private TaskStackBuilder getStackBuilderForComment(TaskStackBuilder stackBuilder, User user, Advert pushAdvert) {
        if (user != null && user.id == pushAdvert.getOwnerId()) {
            stackBuilder.addNextIntent(mMainRouter.createIntent(new Profile()));
            stackBuilder.addNextIntent(AdvertDetailsActivity.newIntent(
                mContext,
                pushAdvert.getId(),
                pushAdvert.getStorageId(),
                2)
            );
        } else {
            stackBuilder.addNextIntent(AdvertDetailsActivity.newIntent(
                mContext,
                pushAdvert.getId(),
                pushAdvert.getStorageId(),
                1)
            );
        }

        stackBuilder.addNextIntent(new CommentListRouter().createIntent(
            mContext,
            pushAdvert.getId(),
            pushAdvert.getStorageId(),
            true,
            pushAdvert.getOwnerId()
        ));
        return stackBuilder;
    }

    /**
     * Main screen on messages, then the conversation for the thread, marked as opened from a push.
     */
    private TaskStackBuilder getStackBuilderForMessages(TaskStackBuilder stackBuilder, long threadId) {
        stackBuilder.addNextIntent(mMainRouter.createIntent(new Messages()));
        stackBuilder.addNextIntent(mConversationRouter.createIntent(mContext, threadId, MessageSource.FromPush));
        return stackBuilder;
    }

    /**
     * Only the top intent, the screen the user lands on, gets the extras that
     * handleNotificationIntent later reads.
     */
    private void addDataToLastIntent(TaskStackBuilder stackBuilder, Notification notification, String key, int id, PushAnalyticsData pushAnalyticsData) {
        // The main intent is always added first, so the count is at least 1 and the position is
        // never negative.
        int lastIntentPosition = stackBuilder.getIntentCount() - 1;
        Intent lastIntent = stackBuilder.editIntentAt(lastIntentPosition);
        if (lastIntent == null) {
            return;
        }

        lastIntent.putExtra(PUSH_ID, notification.getId());
        // Metrics are optional. Without them the extra is absent, and the read report carries null
        // metrics, which leaves the upstream map empty.
        if (notification.getMetrics() != null) {
            lastIntent.putExtra(PUSH_METRICS_DATA, notification.getMetrics().getData());
        }
        lastIntent.putExtra(NOTIFICATION_TAG_KEY, key);
        lastIntent.putExtra(NOTIFICATION_ID_KEY, id);

        mPushAnalyticsIntentParser.addToIntent(lastIntent, pushAnalyticsData);
    }

    /**
     * Logs locally and remotely but does not throw, so callers return and the push is dropped.
     */
    private void logNullField(String type, String field) {
        NullPointerException error = new NullPointerException("Expected nonnull '" + field + "' for " + type);
        Logger.e(TAG, error.getLocalizedMessage(), error);
        mRemoteLogger.logError(error, null);
    }

    /**
     * Points dismissal at NotificationDismissedReceiver, so swiping a notification away clears its
     * stored list.
     */
    @Override
    protected Intent getDeleteIntent(String tag, int notificationId) {
        return NotificationDismissedReceiver.createIntent(mContext, tag, notificationId);
    }

    private PushAnalyticsData mapToPushAnalyticsData(Notification notification) {
        String deeplink = notification.getDeeplink();
        String title = notification.getTitle();
        String type = notification.getType();
        String analyticsName = notification.getAnalyticsName();

        return new PushAnalyticsData(deeplink, title, type, analyticsName);
    }

    private void sendPushReceivedAnalytics(PushAnalyticsData pushAnalyticsData) {
        mPushAnalyticsFacade.sendPushReceived(pushAnalyticsData);
    }

    /**
     * Reminder intents are recognized by the reminder_title extra and go to their own facade
     * instead of push read analytics.
     */
    private void sendPushReadAnalytics(Intent intent) {
        if (intent.hasExtra("reminder_title")) {
            sendReminderNotificationAnalytics(intent);
            return;
        }

        PushAnalyticsData pushAnalyticsData = mPushAnalyticsIntentParser.parseIntent(intent);
        if (pushAnalyticsData == null) {
            return;
        }

        mPushAnalyticsFacade.sendPushRead(pushAnalyticsData);
    }

    private void sendReminderNotificationAnalytics(Intent intent) {
        // Any missing reminder extra arrives as null in the analytics data.
        String type = intent.getStringExtra("reminder_type");
        String deeplink = intent.getStringExtra("reminder_deep_link");
        String title = intent.getStringExtra("reminder_title");
        String body = intent.getStringExtra("reminder_body");

        ReminderNotificationAnalyticsData data = new ReminderNotificationAnalyticsData(title, body, type, deeplink);
        mReminderNotificationAnalyticsFacade.sendReminderNotificationReadEvent(data);
    }

    private UpstreamMessageData getUpstreamMessageData(PushProcessType type, Notification notification) {
        String metrics = null;
        if (notification.getMetrics() != null) {
            metrics = notification.getMetrics().getData();
        }
        return getUpstreamMessageData(type, notification.getId(), metrics);
    }

    /**
     * The map is always created, so it is empty rather than null when there are no metrics.
     */
    private UpstreamMessageData getUpstreamMessageData(PushProcessType type, String notificationId, String metrics) {
        Map<String, String> additionalData = new HashMap<>();
        if (metrics != null) {
            additionalData.put(UPSTREAM_NOTIFICATION_METRICS, metrics);
        }
        return new UpstreamMessageData(type, notificationId, additionalData);
    }

    @Override
    protected int getDefaultColorRes() {
        return R.color.app_accent;
    }

    @Override
    protected int getDefaultIconRes() {
        return R.drawable.ic_push_notification;
    }

}
