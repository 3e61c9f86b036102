/*
 * Turns a worker's input Data into three results, in this order: a shown system notification, an
 * analytics received event and a saved last shown id. The input fields are read into
 * LocalNotificationAnalyticsData, which is built twice from the same Data: once for the
 * notification and once for the event. Tapping the notification opens the deep link preprocess
 * activity. The title, body, type and deep link go in as extras, and the deep link also goes in as
 * the intent data.
 */
package uz.avtoelon.localnotifications.data.workmanagers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.work.Data

import kz.albevo.push.channel.PushNotificationChannelConfigFactory
import kz.albevo.push.models.NotificationViewData

import uz.avtoelon.deeplink.presentation.AvtoelonDeeplinkPreprocessActivity
import uz.avtoelon.localnotifications.analytics.LocalNotificationAnalyticsFacade
import uz.avtoelon.localnotifications.analytics.model.LocalNotificationAnalyticsData
import uz.avtoelon.localnotifications.domain.repository.LocalNotificationMarkRepository
import uz.avtoelon.push.AvtoelonNotificationManager

internal class DefaultSendLocalNotificationDelegate(
    private val persistenceRepository: LocalNotificationMarkRepository,
    private val notificationManager: AvtoelonNotificationManager,
    private val localNotificationAnalyticsFacade: LocalNotificationAnalyticsFacade,
    private val pushNotificationConfigFactory: PushNotificationChannelConfigFactory,
) : SendLocalNotificationDelegate {

    /**
     * The id is saved last, so an exception while showing or reporting leaves the stored id
     * unchanged.
     */
    override fun sendNotification(context: Context, inputData: Data) {
        showNotification(context, inputData)
        sendNotificationReceivedEvent(inputData)
        saveLastShownReactivationNotification(inputData)
    }

    private fun saveLastShownReactivationNotification(inputData: Data) {
        // A missing id saves 0, which the data source treats as no rotation.
        val id = inputData.getInt(LOCAL_NOTIFICATION_ID_VALUE, 0)

        persistenceRepository.saveLastShownReactivationNotificationId(id)
    }

    private fun showNotification(context: Context, inputData: Data) {
        val notificationViewData = getNotificationViewData(context, inputData)
        // Every local notification goes to the channel that the factory maps to the "critical"
        // key.
        val notificationChannelId = pushNotificationConfigFactory.getChannelId("critical")

        notificationManager.sendNotification(notificationChannelId, notificationViewData)
    }

    private fun getNotificationViewData(context: Context, inputData: Data): NotificationViewData {
        val notificationAnalyticsData = getNotificationAnalyticsData(inputData)
        val pendingIntent = getPendingIntent(context, notificationAnalyticsData)

        return NotificationViewData(
            DEFAULT_NOTIFICATION_ID_VALUE,
            null,
            notificationAnalyticsData.title,
            listOf(notificationAnalyticsData.body),
            pendingIntent
        )
    }

    /**
     * With request code 0 and FLAG_CANCEL_CURRENT, each call cancels the previous pending intent
     * for this activity and creates a new one carrying the current extras. FLAG_IMMUTABLE stops
     * the receiver from changing those extras.
     */
    private fun getPendingIntent(context: Context, analyticsData: LocalNotificationAnalyticsData): PendingIntent =
        PendingIntent.getActivity(
            context,
            0,
            getDeepLinkIntent(context, analyticsData),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    private fun sendNotificationReceivedEvent(inputData: Data) {
        localNotificationAnalyticsFacade.sendNotificationReceivedEvent(getNotificationAnalyticsData(inputData))
    }

    private fun getNotificationAnalyticsData(inputData: Data): LocalNotificationAnalyticsData {
        // A missing title or body becomes an empty string, while a missing deep link stays null.
        val title = inputData.getString(LOCAL_NOTIFICATION_TITLE_VALUE) ?: LOCAL_NOTIFICATION_TYPE_TEMPLATE_EMPTY_VALUE
        val body = inputData.getString(LOCAL_NOTIFICATION_BODY_VALUE) ?: LOCAL_NOTIFICATION_TYPE_TEMPLATE_EMPTY_VALUE
        val deepLink = inputData.getString(LOCAL_NOTIFICATION_DEEP_LINK_VALUE)

        // A missing delay gives -1 and a missing unit gives an empty string, so the type becomes
        // "-1". For example, delay 8 with unit "DAYS" gives "8_day_push", and any other unit gives
        // just "8".
        val delay = inputData.getInt(LOCAL_NOTIFICATION_DELAY_VALUE, LOCAL_NOTIFICATION_NO_DELAY_VALUE)
        val delayMeasureUnit = inputData.getString(LOCAL_NOTIFICATION_DELAY_MEASURE_UNIT_VALUE) ?: LOCAL_NOTIFICATION_TYPE_TEMPLATE_EMPTY_VALUE
        val type = getType(delay, delayMeasureUnit)

        // A missing expiry defaults to the current time here, whereas the delay delegate defaults
        // it to 0.
        val validUntil = inputData.getLong(LOCAL_NOTIFICATION_VALID_UNTIL_VALUE, System.currentTimeMillis())

        return LocalNotificationAnalyticsData(title, body, type, deepLink, validUntil)
    }

    private fun getType(delay: Int, delayMeasureUnit: String): String {
        val type = delay.toString()
        val template = if (delayMeasureUnit == "DAYS") LOCAL_NOTIFICATION_TYPE_TEMPLATE_DAY_VALUE else ""

        return type + template
    }

    private fun getDeepLinkIntent(
        context: Context,
        analyticsData: LocalNotificationAnalyticsData
    ): Intent = Intent(context, AvtoelonDeeplinkPreprocessActivity::class.java).apply {
        // validUntil is dropped, so the activity receives only the title, body, type and deep
        // link.
        val (title, body, type, deepLink, _) = analyticsData
        putExtra(LOCAL_NOTIFICATION_TITLE_VALUE, title)
        putExtra(LOCAL_NOTIFICATION_BODY_VALUE, body)
        putExtra(LOCAL_NOTIFICATION_TYPE_VALUE, type)
        putExtra(LOCAL_NOTIFICATION_DEEP_LINK_VALUE, deepLink)

        // Without a deep link the intent has no data URI and relies on its extras alone.
        deepLink?.let { data = Uri.parse(deepLink) }
    }
}
