/*
 * Models one push notification as an object filled once through the nested Builder, which is the
 * only way to reach the private constructor. The Builder fixes id, title, body, type and the two
 * analytics strings when it is constructed. It takes every other field through chained setters,
 * and build() passes all of its fields positionally into a new Notification. The type is
 * normalised on the way in: any string outside the accepted set becomes DEFAULT. After
 * construction a Notification exposes only getters, so its state changes only if a caller mutates
 * an object it still holds, such as the button list.
 */
package kz.albevo.push.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class Notification {

    /**
     * Fallback type: the Builder assigns it to any type string that isAcceptableType rejects. It
     * is not itself in that accepted list.
     */
    public static final String DEFAULT = "default";

    /**
     * Type values: ADVERT, INFO, PAYMENT and DEEPLINK share their literals with ADVERT_KEY,
     * INFO_KEY, PAYMENT_KEY and DEEPLINK_KEY, so the same string can mean either a type or a key
     * name.
     */
    public static final String ADVERT = "advert";
    public static final String ADVERT_POST = "advertPost";
    public static final String ADVERT_STATUS = "advertStatus";
    public static final String ADVERT_DELETE = "advertDelete";
    public static final String ACCOUNT_PAYMENT = "accountPayment";

    public static final String INFO = "info";
    public static final String MESSAGES = "messages";
    public static final String WEBVIEW = "webview";
    public static final String CABINET = "cabinet";
    public static final String DEEPLINK = "deeplink";
    public static final String PAYMENT = "payment";

    public static final String METRICS_KEY = "metrics";
    public static final String PARAMS_KEY = "params";

    public static final String DEEPLINK_KEY = "deeplink";
    public static final String CLICK_ACTION_KEY = "click_action";
    public static final String ANALYTICS_TYPE_KEY = "analyticsType";
    public static final String ANALYTICS_NAME_KEY = "analyticsName";

    public static final String BADGE_KEY = "badge";
    public static final String DATA_KEY = "data";
    public static final String BUTTONS_KEY = "buttons";
    public static final String TYPE_KEY = "type";
    public static final String TITLE_KEY = "title";
    public static final String BODY_KEY = "body";
    public static final String MESSAGE_KEY = "message";
    public static final String ID_KEY = "id";
    public static final String INFO_KEY = "info";
    public static final String ADVERT_KEY = "advert";
    public static final String PAYMENT_KEY = "payment";
    public static final String GNS_NOTIFICATION_ID_KEY = "gnsNotificationId";
    public static final String DELIVERY_CONFIRMATION_KEY = "needDeliveryConfirmation";
    public static final String WEBVIEWINFO_KEY = "webviewInfo";

    public static final String IS_BADGE_NOTIFICATION = "isBadgeNotification";
    public static final String IMAGE_URL = "imageUrl";
    public static final String THUMBNAIL_URL = "thumbnailUrl";

    /**
     * Every field is written only by the constructor; the nullable ones hold null when the
     * matching Builder setter was never called.
     */
    @Nullable
    private Advert mAdvert;

    @Nullable
    private String mType;

    @Nullable
    private List<String> mButtons;

    @Nullable
    private String mTitle;

    @Nullable
    private String mBody;

    @Nullable
    private String mId;

    @Nullable
    private Payment mPayment;

    @Nullable
    private Message mMessage;

    @Nullable
    private Info mInfo;

    @Nullable
    private String mGnsNotificationId;

    /**
     * Boxed so that three states are possible: true, false, or null when
     * setNeedDeliveryConfirmation was never called.
     */
    @Nullable
    private Boolean mNeedDeliveryConfirmation;

    @Nullable
    private WebViewInfo mWebViewInfo;

    @Nullable
    private String mDeeplink;

    @Nullable
    private String mClickAction;

    /**
     * Boolean flag, independent of the mBadge string below; it is false unless the Builder was
     * told otherwise.
     */
    private boolean mBadgeNotification;

    private final String mBadge;

    @Nullable
    private String mImageUrl;

    @Nullable
    private String mIconUrl;

    private NotificationParametersData mNotificationParametersData;

    @Nullable
    private Metrics mMetrics;

    @Nullable
    private String mAnalyticsName;

    @Nullable
    private String mAnalyticsType;

    @Nullable
    private String mUtmSource;

    @Nullable
    private String mUtmMedium;

    @Nullable
    private String mUtmCampaign;

    /**
     * Source-retained string definition, used for lint checks only. Nothing at runtime rejects a
     * value outside the list; the Builder's normalisation does that job. It lists DEFAULT plus the
     * eleven types that isAcceptableType accepts.
     */
    @StringDef({
            Notification.ADVERT,
            Notification.ADVERT_POST,
            Notification.ADVERT_STATUS,
            Notification.ADVERT_DELETE,
            Notification.PAYMENT,
            Notification.INFO,
            Notification.MESSAGES,
            Notification.DEFAULT,
            Notification.ACCOUNT_PAYMENT,
            Notification.WEBVIEW,
            Notification.CABINET,
            Notification.DEEPLINK
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Private so that instances come only from Builder.build. Every argument is stored as given,
     * with no copying or null checks, so the button list reference is shared with the builder and
     * its caller.
     */
    private Notification(@Nullable final String id,
                         @Nullable final String title,
                         @Nullable final String body,
                         @Nullable @Type final String type,
                         @Nullable final List<String> buttons,
                         @Nullable final Advert advert,
                         @Nullable final Payment payment,
                         @Nullable final Message message,
                         @Nullable final Info info,
                         @Nullable final WebViewInfo webviewInfo,
                         @Nullable final Boolean needDeliveryConfirmation,
                         @Nullable final String gnsNotificationId,
                         @Nullable final String deeplink,
                         @Nullable final String clickAction,
                         final boolean isBadgeNotification,
                         final NotificationParametersData notificationParametersData,
                         @Nullable final String imageUrl,
                         @Nullable final String iconUrl,
                         @Nullable final String analyticsName,
                         @Nullable final String analyticsType,
                         @Nullable final Metrics metrics,
                         @Nullable final String utmMedium,
                         @Nullable final String utmCampaign,
                         @Nullable final String utmSource,
                         @Nullable final String badge) {
        this.mId = id;
        this.mTitle = title;
        this.mBody = body;
        this.mType = type;
        this.mButtons = buttons;
        this.mAdvert = advert;
        this.mPayment = payment;
        this.mMessage = message;
        this.mInfo = info;
        this.mWebViewInfo = webviewInfo;
        this.mNeedDeliveryConfirmation = needDeliveryConfirmation;
        this.mGnsNotificationId = gnsNotificationId;
        this.mDeeplink = deeplink;
        this.mClickAction = clickAction;
        this.mBadgeNotification = isBadgeNotification;
        this.mNotificationParametersData = notificationParametersData;
        this.mImageUrl = imageUrl;
        this.mIconUrl = iconUrl;
        this.mAnalyticsName = analyticsName;
        this.mAnalyticsType = analyticsType;
        this.mMetrics = metrics;
        this.mUtmMedium = utmMedium;
        this.mUtmCampaign = utmCampaign;
        this.mUtmSource = utmSource;
        this.mBadge = badge;
    }

    @Nullable
    public Advert getAdvert() {
        return mAdvert;
    }

    @Nullable
    public String getAnalyticsName() {
        return mAnalyticsName;
    }

    @Nullable
    public String getAnalyticsType() {
        return mAnalyticsType;
    }

    @Nullable
    public String getBadge() {
        return mBadge;
    }

    @Nullable
    public String getBody() {
        return mBody;
    }

    @Nullable
    public List<String> getButtons() {
        return mButtons;
    }

    @Nullable
    public String getClickAction() {
        return mClickAction;
    }

    @Nullable
    public String getDeeplink() {
        return mDeeplink;
    }

    @Nullable
    public String getGnsNotificationId() {
        return mGnsNotificationId;
    }

    @Nullable
    public String getIconUrl() {
        return mIconUrl;
    }

    @Nullable
    public String getId() {
        return mId;
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }

    @Nullable
    public Info getInfo() {
        return mInfo;
    }

    @Nullable
    public Message getMessage() {
        return mMessage;
    }

    @Nullable
    public Metrics getMetrics() {
        return mMetrics;
    }

    @Nullable
    public Boolean getNeedDeliveryConfirmation() {
        return mNeedDeliveryConfirmation;
    }

    @NonNull
    public NotificationParametersData getNotificationParametersData() {
        return mNotificationParametersData;
    }

    @Nullable
    public Payment getPayment() {
        return mPayment;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * When built through the Builder, this is always one of the eleven accepted types or DEFAULT,
     * because the Builder's constructor normalises the input.
     */
    @Type
    @Nullable
    public String getType() {
        return mType;
    }

    @Nullable
    public String getUtmCampaign() {
        return mUtmCampaign;
    }

    @Nullable
    public String getUtmMedium() {
        return mUtmMedium;
    }

    @Nullable
    public String getUtmSource() {
        return mUtmSource;
    }

    @Nullable
    public WebViewInfo getWebViewInfo() {
        return mWebViewInfo;
    }

    /**
     * Returns the boolean flag, which is false unless setBadgeNotification(true) was called;
     * getBadge returns a separate string value.
     */
    public boolean isBadgeNotification() {
        return mBadgeNotification;
    }

    /**
     * Collects values in mutable fields and hands them to the private constructor in build().
     * Setters return this so calls can chain, and calling a setter twice keeps only the last
     * value.
     */
    public static class Builder {

        /**
         * Required values are final and set only by the constructor, so there is no setter for id,
         * title, body, type or the two analytics strings.
         */
        private final String mBody;

        private List<String> mButtons;

        @Nullable
        private Boolean mNeedDeliveryConfirmation;

        private boolean mBadgeNotification;

        private final String mId;

        private final String mType;

        private final String mTitle;

        @Nullable
        private Payment mPayment;

        @Nullable
        private Info mInfo;

        @Nullable
        private Message mMessage;

        @Nullable
        private String mGnsNotificationId;

        @Nullable
        private WebViewInfo mWebViewInfo;

        @Nullable
        private String mDeeplink;

        @Nullable
        private String mClickAction;

        @Nullable
        private String mImageUrl;

        @Nullable
        private String mIconUrl;

        private final String mAnalyticsName;

        private final String mAnalyticsType;

        @Nullable
        private NotificationParametersData mNotificationParametersData;

        @Nullable
        private Advert mAdvert;

        @Nullable
        private Metrics mMetrics;

        @Nullable
        private String mUtmSource;

        @Nullable
        private String mUtmMedium;

        @Nullable
        private String mUtmCampaign;

        @Nullable
        private String mBadge;

        /**
         * Only type is checked. id, title, body and the analytics strings may be null, but type
         * must be non-null: isAcceptableType calls equals on it, which would throw a
         * NullPointerException for null.
         */
        public Builder(
                final String id,
                final String title,
                final String body,
                final String type,
                final String analyticsName,
                final String analyticsType) {

            mId = id;
            mTitle = title;
            mBody = body;
            // Example: "advertPost" is kept, while "promo" and "default" both end up as DEFAULT,
            // the latter through the fallback because DEFAULT is not in the accepted list.
            mType = isAcceptableType(type) ? type : DEFAULT;
            mAnalyticsName = analyticsName;
            mAnalyticsType = analyticsType;
        }

        /**
         * Case-sensitive exact match against eleven constants; "Advert", or "advert" with a
         * trailing space, fails and falls back to DEFAULT.
         */
        private boolean isAcceptableType(final String type) {
            return (type.equals(ADVERT)
                    || type.equals(ADVERT_POST)
                    || type.equals(PAYMENT)
                    || type.equals(INFO)
                    || type.equals(MESSAGES)
                    || type.equals(ACCOUNT_PAYMENT)
                    || type.equals(ADVERT_STATUS)
                    || type.equals(WEBVIEW)
                    || type.equals(CABINET)
                    || type.equals(DEEPLINK)
                    || type.equals(ADVERT_DELETE));
        }

        public Builder setAdvert(@Nullable final Advert advert) {
            this.mAdvert = advert;
            return this;
        }

        public Builder setBadge(@Nullable final String badge) {
            this.mBadge = badge;
            return this;
        }

        /**
         * Sets the boolean flag only; it does not touch the badge string from setBadge.
         */
        public Builder setBadgeNotification(final boolean badgeNotification) {
            this.mBadgeNotification = badgeNotification;
            return this;
        }

        /**
         * Stores the list reference itself, so later changes to that list show in every
         * Notification built from this builder.
         */
        public Builder setButtons(@Nullable final List<String> buttons) {
            this.mButtons = buttons;
            return this;
        }

        public Builder setClickAction(@Nullable final String clickAction) {
            this.mClickAction = clickAction;
            return this;
        }

        public Builder setDeeplink(@Nullable final String deeplink) {
            this.mDeeplink = deeplink;
            return this;
        }

        public Builder setGnsNotificationId(@Nullable final String gnsNotificationId) {
            this.mGnsNotificationId = gnsNotificationId;
            return this;
        }

        public Builder setIconUrl(@Nullable final String iconUrl) {
            this.mIconUrl = iconUrl;
            return this;
        }

        public Builder setImageUrl(@Nullable final String imageUrl) {
            this.mImageUrl = imageUrl;
            return this;
        }

        public Builder setInfo(@Nullable final Info info) {
            this.mInfo = info;
            return this;
        }

        public Builder setMessage(@Nullable final Message message) {
            this.mMessage = message;
            return this;
        }

        public Builder setMetrics(@Nullable final Metrics metrics) {
            this.mMetrics = metrics;
            return this;
        }

        /**
         * Passing null restores the unset state, which is distinct from false.
         */
        public Builder setNeedDeliveryConfirmation(@Nullable final Boolean needDeliveryConfirmation) {
            this.mNeedDeliveryConfirmation = needDeliveryConfirmation;
            return this;
        }

        public Builder setNotificationParametersData(@Nullable final NotificationParametersData notificationParametersData) {
            this.mNotificationParametersData = notificationParametersData;
            return this;
        }

        public Builder setPayment(@Nullable final Payment payment) {
            this.mPayment = payment;
            return this;
        }

        public Builder setUtmCampaign(@Nullable final String utmCampaign) {
            this.mUtmCampaign = utmCampaign;
            return this;
        }

        public Builder setUtmMedium(@Nullable final String utmMedium) {
            this.mUtmMedium = utmMedium;
            return this;
        }

        public Builder setUtmSource(@Nullable final String utmSource) {
            this.mUtmSource = utmSource;
            return this;
        }

        public Builder setWebViewInfo(@Nullable final WebViewInfo webViewInfo) {
            this.mWebViewInfo = webViewInfo;
            return this;
        }

        /**
         * @return собранная модель Notification
         */
        public Notification build() {
            // Arguments are positional and many share the String type, so their order must match
            // the constructor exactly; a swapped pair such as utmMedium and utmSource would still
            // compile. Each call creates a new Notification from the builder's current state, so
            // one builder can produce differing instances between setter calls.
            return new Notification(
                    mId,
                    mTitle,
                    mBody,
                    mType,
                    mButtons,
                    mAdvert,
                    mPayment,
                    mMessage,
                    mInfo,
                    mWebViewInfo,
                    mNeedDeliveryConfirmation,
                    mGnsNotificationId,
                    mDeeplink,
                    mClickAction,
                    mBadgeNotification,
                    mNotificationParametersData,
                    mImageUrl,
                    mIconUrl,
                    mAnalyticsName,
                    mAnalyticsType,
                    mMetrics,
                    mUtmMedium,
                    mUtmCampaign,
                    mUtmSource,
                    mBadge);
        }
    }
}
