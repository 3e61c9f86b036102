/*
 * Turns the string map of a push message into a Notification, or into null when the required "id",
 * "body" or "type" entries are absent. fromData reads flat keys straight from the map and parses
 * the "buttons" and "params" entries as JSON text with one ObjectMapper. Each nested block under
 * "params" goes to its own parser, which checks its fields and yields either a model or null,
 * logging an IllegalDataException when required fields are missing. Every result is handed to a
 * Notification.Builder, and build() runs last, once all setters have been applied.
 */
package kz.albevo.push;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.albevo.push.models.Advert;
import kz.albevo.push.models.Info;
import kz.albevo.push.models.Message;
import kz.albevo.push.models.Metrics;
import kz.albevo.push.models.Notification;
import kz.albevo.push.models.NotificationParametersData;
import kz.albevo.push.models.Payment;
import kz.albevo.push.models.WebViewInfo;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

/**
 * Class for creating notifications from push payload data
 */
@SuppressWarnings("ConstantConditions")
class NotificationFactory {
    private static final String TAG = Logger
            .makeLogTag("NotificationFactory");
    private static final String UTM_MEDIUM = "utm_medium";
    private static final String UTM_CAMPAIGN = "utm_campaign";
    private static final String UTM_SOURCE = "utm_source";

    /**
     * One mapper per factory instance; processNotification builds a new NotificationFactory for
     * every message, so it lives only for one parse.
     */
    private final ObjectMapper mObjectMapper = new ObjectMapper();

    /**
     * Returns null without building anything when any required key is missing; each such miss is
     * logged because those lookups pass logIfMissing as true. A key that is present but maps to
     * null also yields null here.
     */
    Notification fromData(Map<String, String> data) {
        final String id = parseString(data, "id", true);
        final String message = parseString(data, "body", true);
        final String type = parseString(data, "type", true);
        final String title = parseString(data, "title", false);
        final String analyticsName = parseString(data, "analyticsName", false);
        final String analyticsType = parseString(data, "analyticsType", false);
        final Notification notification;

        if (id == null || message == null || type == null) {
            notification = null;
        } else {
            final Notification.Builder notificationBuilder = new Notification.Builder(
                    id, title, message, type, analyticsName, analyticsType);
            // Optional flat keys use the non-logging overload, so an absent image or thumbnail
            // quietly becomes null.
            final String imageUrl = parseString(data, "imageUrl");
            notificationBuilder.setImageUrl(imageUrl);

            final String thumbnailUrl = parseString(data, "thumbnailUrl");
            notificationBuilder.setIconUrl(thumbnailUrl);

            final Boolean isBadgeNotification = parseBoolean(data,
                    "isBadgeNotification");
            // The setter is skipped when the key is absent, so whatever default the builder holds
            // stays in place.
            if (isBadgeNotification != null) {
                notificationBuilder.setBadgeNotification(isBadgeNotification);
            }
            final List<String> buttons = new ArrayList<>();
            final JsonNode buttonsNode = parseJsonNode(data, "buttons");
            // The value must be JSON array text; for example, ["Reply","Open"] gives the list
            // [Reply, Open]. Any other JSON type leaves the buttons unset, and text that fails to
            // parse has already been logged and returned as null.
            if (buttonsNode != null && buttonsNode.isArray()) {
                for (int i = 0; i < buttonsNode.size(); i++) {
                    buttons.add(buttonsNode.get(i).asText());
                }
                notificationBuilder.setButtons(buttons);
            }
            final String deeplink = parseString(data, "deeplink", false);
            if (deeplink != null) {
                notificationBuilder.setDeeplink(deeplink);
            }
            final String clickAction = parseString(data, "click_action",
                    false);
            if (clickAction != null) {
                notificationBuilder.setClickAction(clickAction);
            }
            // "params" is itself a JSON string inside the map; each block below is parsed only if
            // its key is present and not JSON null.
            final JsonNode params = parseJsonNode(data, "params");
            if (params != null) {
                if (params.hasNonNull("advert")) {
                    // A sub-parser that rejects its block returns null, and that null is still
                    // passed to the setter.
                    notificationBuilder.setAdvert(parseAdvert(params
                            .get("advert")));
                }
                if (params.hasNonNull("payment")) {
                    notificationBuilder.setPayment(parsePayment(params
                            .get("payment")));
                }
                if (params.hasNonNull("message")) {
                    notificationBuilder.setMessage(parseMessage(params
                            .get("message")));
                }
                if (params.hasNonNull("info")) {
                    notificationBuilder.setInfo(parseInfo(params.get("info")));
                }
                if (params.hasNonNull("webviewInfo")) {
                    notificationBuilder.setWebViewInfo(parseWebViewInfo(params
                            .get("webviewInfo")));
                }
                if (params.hasNonNull("data")) {
                    notificationBuilder.setNotificationParametersData(parseData(
                            params.get("data")));
                }
                if (params.hasNonNull("metrics")) {
                    notificationBuilder.setMetrics(parseMetrics(params
                            .get("metrics")));
                }

                notificationBuilder.setBadge(parseString(params, "badge"));

                // "data" is read a second time for the UTM tags, whether or not it has a "kind".
                // If "data" is JSON null, get returns a null node rather than null; its hasNonNull
                // checks then fail, so all three tags become null.
                final JsonNode advertParams = params.get("data");
                if (advertParams != null) {
                    notificationBuilder.setUtmMedium(parseUtmMedium(advertParams));
                    notificationBuilder.setUtmCampaign(parseUtmCampaign(advertParams));
                    notificationBuilder.setUtmSource(parseUtmSource(advertParams));
                }
            }
            // Both values are null when their keys are absent from the map.
            notificationBuilder.setNeedDeliveryConfirmation(parseBoolean(data, "needDeliveryConfirmation"));
            notificationBuilder.setGnsNotificationId(parseString(data, "gnsNotificationId"));

            notification = notificationBuilder.build();
        }
        return notification;
    }

    private String parseString(Map<String, String> data, String key) {
        return parseString(data, key, false);
    }

    /**
     * Only key presence is tested, so an empty string passes through unchanged.
     */
    private String parseString(Map<String, String> data, String key,
                               boolean logIfMissing) {
        final String result;

        if (data.containsKey(key)) {
            result = data.get(key);
        } else {
            result = null;
            if (logIfMissing) {
                final IllegalDataException exception = new IllegalDataException(
                        key);
                Logger.e(TAG, exception.getLocalizedMessage(), exception);
            }
        }

        return result;
    }

    private Boolean parseBoolean(Map<String, String> data, String key) {
        return parseBoolean(data, key, false);
    }

    private Boolean parseBoolean(Map<String, String> data, String key,
                                 boolean logIfMissing) {
        final Boolean result;

        // The raw string is converted by Utils.convertToBool with false as its second argument;
        // null is returned only when the key is absent.
        if (data.containsKey(key)) {
            result = Utils.convertToBool(data.get(key), false);
        } else {
            result = null;
            if (logIfMissing) {
                final IllegalDataException exception = new IllegalDataException(
                        key);
                Logger.e(TAG, exception.getLocalizedMessage(), exception);
            }
        }

        return result;
    }

    /**
     * Malformed JSON is logged and turned into null rather than thrown, so a bad "buttons" or
     * "params" entry does not stop the rest of the notification from being built.
     */
    private JsonNode parseJsonNode(Map<String, String> data, String key) {
        JsonNode result;

        if (data.containsKey(key)) {
            try {
                result = mObjectMapper.readTree(data.get(key));
            } catch (IOException e) {
                Logger.e(TAG, e.getLocalizedMessage(), e);
                result = null;
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Requires id, owner_id and storage_id. For example, {"id":42,"owner_id":7,"storage_id":"s1"}
     * gives Advert(42, 7, "s1"). Because -1 stands for "missing", a real value of -1 is rejected
     * too.
     */
    private Advert parseAdvert(JsonNode data) {
        final Advert advert;

        final long id;
        if (data.hasNonNull("id")) {
            id = data.get("id").asLong();
        } else {
            id = -1;
        }

        final long ownerId;
        if (data.hasNonNull("owner_id")) {
            ownerId = data.get("owner_id").asLong();
        } else {
            ownerId = -1;
        }

        final String storageId;
        // asText turns a numeric storage_id into its text form, for example 5 into "5".
        if (data.hasNonNull("storage_id")) {
            storageId = data.get("storage_id").asText();
        } else {
            storageId = null;
        }

        if (id == -1 || ownerId == -1 || storageId == null) {
            final IllegalDataException exception = new IllegalDataException(
                    "advert");
            Logger.e(TAG, exception.getLocalizedMessage(), exception);

            advert = null;
        } else {
            advert = new Advert(id, ownerId, storageId);
        }

        return advert;
    }

    /**
     * Requires both service and price. A price of 0 is accepted; only a missing price, held as -1,
     * or an explicit -1 is rejected.
     */
    private Payment parsePayment(JsonNode data) {
        final Payment payment;

        final String service;
        if (data.hasNonNull("service")) {
            service = data.get("service").asText();
        } else {
            service = null;
        }

        final int price;
        if (data.hasNonNull("price")) {
            price = data.get("price").asInt();
        } else {
            price = -1;
        }

        if (service == null || price == -1) {
            final IllegalDataException exception = new IllegalDataException(
                    "payment");
            Logger.e(TAG, exception.getLocalizedMessage(), exception);

            payment = null;
        } else {
            payment = new Payment(service, price);
        }

        return payment;
    }

    /**
     * Requires thread_id and text, with -1 again standing for an absent thread id.
     */
    private Message parseMessage(JsonNode data) {
        final Message message;

        final long threadId;
        if (data.hasNonNull("thread_id")) {
            threadId = data.get("thread_id").asLong();
        } else {
            threadId = -1;
        }

        final String text;
        if (data.hasNonNull("text")) {
            text = data.get("text").asText();
        } else {
            text = null;
        }

        if (threadId == -1 || text == null) {
            final IllegalDataException exception = new IllegalDataException(
                    "message");
            Logger.e(TAG, exception.getLocalizedMessage(), exception);

            message = null;
        } else {
            message = new Message(threadId, text);
        }

        return message;
    }

    /**
     * The url is the only field and it is required, so a block without one gives a null Info.
     */
    private Info parseInfo(JsonNode data) {
        final Info info;

        final String url;
        if (data.hasNonNull("url")) {
            url = data.get("url").asText();
        } else {
            url = null;
        }

        if (url == null) {
            final IllegalDataException exception = new IllegalDataException(
                    "info");
            Logger.e(TAG, exception.getLocalizedMessage(), exception);

            info = null;
        } else {
            info = new Info(url);
        }

        return info;
    }

    /**
     * url and needsAuth are required. service falls back to an empty string, and event may stay
     * null without causing a rejection.
     */
    private WebViewInfo parseWebViewInfo(JsonNode data) {
        final WebViewInfo webViewInfo;
        final String url;
        final Boolean needsAuth;
        final String analyticService;
        final String event;
        if (data.hasNonNull("url")) {
            url = data.get("url").asText();
        } else {
            url = null;
        }

        // needsAuth is boxed so that null can mark it as absent, which is different from an
        // explicit false.
        if (data.hasNonNull("needsAuth")) {
            needsAuth = data.get("needsAuth").asBoolean();
        } else {
            needsAuth = null;
        }

        if (data.hasNonNull("service")) {
            analyticService = data.get("service").asText("");
        } else {
            analyticService = "";
        }

        if (data.hasNonNull("event")) {
            event = data.get("event").asText();
        } else {
            event = null;
        }

        if (url == null || needsAuth == null) {
            final IllegalDataException exception = new IllegalDataException(
                    "webviewInfo");
            Logger.e(TAG, exception.getLocalizedMessage(), exception);
            webViewInfo = null;
        } else {
            webViewInfo = new WebViewInfo(url, needsAuth,
                    analyticService, event);
        }

        return webViewInfo;
    }

    /**
     * A "data" block without a non-null "kind" gives null. This check must run first, because the
     * next method reads "kind" without guarding it.
     */
    private NotificationParametersData parseData(JsonNode data) {
        return data.hasNonNull("kind")
                ? getNotificationParametersDataFromJson(data)
                : null;
    }

    private NotificationParametersData getNotificationParametersDataFromJson(JsonNode data) {
        //noinspection ConstantConditions
        final String kind = data.get("kind").asText();
        // has() is true even for JSON null, but asBoolean on a null node returns false, so a
        // missing or null isBot both give false.
        final boolean isBot = data.has("isBot") && data.get("isBot").asBoolean();
        return new NotificationParametersData(kind, isBot);
    }

    /**
     * Reads the nested "data" field of the metrics block as text. Without it, no Metrics object is
     * made.
     */
    private Metrics parseMetrics(JsonNode data) {
        return data.hasNonNull("data")
                ? new Metrics(data.get("data").asText())
                : null;
    }

    private String parseUtmMedium(JsonNode data) {
        return data.hasNonNull(UTM_MEDIUM)
                ? data.get(UTM_MEDIUM).asText()
                : null;
    }

    private String parseUtmCampaign(JsonNode data) {
        return data.hasNonNull(UTM_CAMPAIGN)
                ? data.get(UTM_CAMPAIGN).asText()
                : null;
    }

    private String parseUtmSource(JsonNode data) {
        return data.hasNonNull(UTM_SOURCE)
                ? data.get(UTM_SOURCE).asText()
                : null;
    }

    /**
     * This JsonNode overload reads "badge" from params, so a missing or JSON-null badge becomes
     * null.
     */
    private String parseString(JsonNode data, String key) {
        return data.hasNonNull(key) ? data.get(key).asText() : null;
    }
}
