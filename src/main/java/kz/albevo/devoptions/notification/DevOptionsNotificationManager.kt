/*
 * Builds a single devOptions notification when constructed and posts it on demand under a fixed
 * id. The init block sets the title, the icon and a tap intent from the configured router, adds
 * two buttons that open analytics events and WebView logs, and then registers a quiet channel.
 * showNotificationImmediately only calls notify with that stored instance, so repeated calls
 * replace the notification rather than stacking new ones.
 */
package kz.albevo.devoptions.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import kz.albevo.devoptions.analyticsevents.presentation.AnalyticsEventsRouter
import kz.albevo.webviewlogger.presentation.WebViewLogsRouter

/**
 * Управляет уведомлением devOptions
 */
internal class DevOptionsNotificationManager(
  private val context: Context,
  private val devOptionsNotificationConfig: DevOptionsNotificationConfig,
  analyticsEventsRouter: AnalyticsEventsRouter,
  webViewLogsRouter: WebViewLogsRouter
) {

  /**
   * The cast throws if the system service lookup yields null.
   */
  private val notificationManager: NotificationManager =
    ContextCompat.getSystemService(context, NotificationManager::class.java) as NotificationManager
  /**
   * Built once in init, and every post reuses this same object.
   */
  private val notification: Notification

  init {
    val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
      .setContentTitle(CHANNEL_NAME)
      .setSmallIcon(devOptionsNotificationConfig.drawableRes)
      .setContentIntent(getPendingIntent())

    val notificationBuilderWithActions = notificationBuilder
      .addAction(ANALYTICS_BUTTON_TEXT, analyticsEventsRouter.createIntent(context))
      .addAction(WEB_VIEW_LOGS_BUTTON_TEXT, webViewLogsRouter.createIntent(context))

    notification = notificationBuilderWithActions
      .setGroup(CHANNEL_GROUP)
      .build()

    // Runs during construction, so the channel is registered before any
    // showNotificationImmediately call can post to it.
    createChannel()
  }

  fun showNotificationImmediately() {
    notificationManager.notify(NOTIFICATION_ID, notification)
  }

  private fun createChannel() {
    val channel = NotificationChannel(
      CHANNEL_ID,
      CHANNEL_NAME,
      NotificationManager.IMPORTANCE_DEFAULT
    )

    // The channel stays quiet, with no badge, lights, vibration or sound. Bubbles are turned off
    // only on Android 10 and up, where that setter exists.
    channel.apply {
      setShowBadge(false)
      description = CHANNEL_DESCRIPTION
      enableLights(false)
      enableVibration(false)
      setSound(null, null)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        setAllowBubbles(false)
      }
    }
    notificationManager.createNotificationChannel(channel)
  }

  /**
   * Returns null when the router gives no intent, for example when there is no launch activity;
   * the notification then has no tap action.
   */
  private fun getPendingIntent(): PendingIntent? {
    val devSettingsIntent = devOptionsNotificationConfig.router.createIntent(context)
    return if (devSettingsIntent == null) null else
      PendingIntent.getActivity(
        context,
        NO_REQUEST_CODE,
        devSettingsIntent,
        getPendingIntentFlag()
      )
  }

  /**
   * Wraps each button intent in an immutable PendingIntent and reuses the configured icon for the
   * button.
   */
  private fun NotificationCompat.Builder.addAction(
    title: String,
    intent: Intent
  ): NotificationCompat.Builder {
    return addAction(
      devOptionsNotificationConfig.drawableRes,
      title,
      PendingIntent.getActivity(
        context,
        NO_REQUEST_CODE,
        intent,
        getPendingIntentFlag()
      )
    )
  }

  private fun getPendingIntentFlag(): Int {
    return PendingIntent.FLAG_IMMUTABLE
  }
}
