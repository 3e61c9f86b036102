/*
 * Shows one reminder notification when a scheduled request runs, but only if remote config enables
 * offline pushes. doWork fetches and activates remote config, then reads title, body, deep link
 * and delay from the input data that ReminderInitializer writes. It builds a pending intent to the
 * deep-link preprocessing activity, posts the notification and sends a received event to
 * analytics. All collaborators are pulled from Koin when the worker is constructed.
 */
package uz.avtoelon.remindernotifications.data.workmanagers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import kz.albevo.fetcher.Fetcher
import kz.albevo.fetcher.RemoteConfigSettings
import org.koin.java.KoinJavaComponent
import uz.avtoelon.deeplink.presentation.AvtoelonDeeplinkPreprocessActivity
import uz.avtoelon.push.AvtoelonNotificationManager
import uz.avtoelon.remindernotifications.analytics.ReminderNotificationAnalyticsFacade
import uz.avtoelon.remindernotifications.analytics.model.ReminderNotificationAnalyticsData

const val REMINDER_TITLE_VALUE = "reminder_title"
const val REMINDER_BODY_VALUE = "reminder_body"
/**
 * Only written into the tap intent; it is never part of the worker's input data.
 */
const val REMINDER_TYPE_VALUE = "reminder_type"
const val REMINDER_DEEP_LINK_VALUE = "reminder_deep_link"

const val REMINDER_DELAY_IN_DAYS_VALUE = "reminder_delay_in_days"
const val REMINDER_NO_DELAY_VALUE = -1
/**
 * Appended to the delay to form the reminder type, so a delay of 3 gives "3_day_push".
 */
private const val REMINDER_TYPE_TEMPLATE_VALUE = "_day_push"

private const val OFFLINE_PUSH_ENABLED_KEY = "offline_push_enabled"

class ReminderNotificationWorker(
  private val context: Context,
  private val workerParams: WorkerParameters,
) : Worker(context, workerParams) {

  /**
   * Resolved from the global Koin container at construction, so Koin must be started before
   * WorkManager creates this worker.
   */
  private val remoteConfigSettings: RemoteConfigSettings =
    KoinJavaComponent.get(RemoteConfigSettings::class.java)
  private val fetcher: Fetcher = KoinJavaComponent.get(Fetcher::class.java)
  private val notificationManager: AvtoelonNotificationManager =
    KoinJavaComponent.get(AvtoelonNotificationManager::class.java)
  private val reminderNotificationAnalyticsFacade: ReminderNotificationAnalyticsFacade =
    KoinJavaComponent.get(ReminderNotificationAnalyticsFacade::class.java)

  override fun doWork(): Result {
    remoteConfigSettings.fetchAndActivateAnd {
      if (fetcher.getBoolean(OFFLINE_PUSH_ENABLED_KEY)) {
        // A missing title or body becomes an empty string. The deep link stays nullable, and a
        // missing delay reads as -1.
        val title = inputData.getString(REMINDER_TITLE_VALUE).orEmpty()
        val body = inputData.getString(REMINDER_BODY_VALUE).orEmpty()
        val deepLink = inputData.getString(REMINDER_DEEP_LINK_VALUE)
        val delayInDays =
          inputData.getInt(REMINDER_DELAY_IN_DAYS_VALUE, REMINDER_NO_DELAY_VALUE)

        val reminderType = "$delayInDays${REMINDER_TYPE_TEMPLATE_VALUE}"
        val analyticsData = ReminderNotificationAnalyticsData(
          title,
          body,
          reminderType,
          deepLink
        )

        // The delay doubles as the request code so each reminder keeps its own pending intent.
        val pendingIntent = PendingIntent.getActivity(
          context,
          delayInDays,
          getDeepLinkIntent(context, analyticsData),
          PendingIntent.FLAG_IMMUTABLE
        )

        notificationManager.sendNotification(
          "critical",
          title,
          body,
          pendingIntent
        )

        reminderNotificationAnalyticsFacade.sendNotificationReceivedEvent(analyticsData)
      }
    }

    // Success is returned whatever the remote-config callback does, so this method never asks
    // WorkManager to retry.
    return Result.success()
  }

  private fun getDeepLinkIntent(
    context: Context,
    analyticsData: ReminderNotificationAnalyticsData
  ) = Intent(
    context,
    AvtoelonDeeplinkPreprocessActivity::class.java
  ).apply {
    putExtra(REMINDER_TITLE_VALUE, analyticsData.title)
    putExtra(REMINDER_BODY_VALUE, analyticsData.body)
    putExtra(REMINDER_TYPE_VALUE, analyticsData.type)
    putExtra(REMINDER_DEEP_LINK_VALUE, analyticsData.deepLink)
    // When a deep link is present it is also set as the intent's data URI. With null, only the
    // extras carry the reminder details.
    analyticsData.deepLink?.let { deepLink ->
      data = Uri.parse(deepLink)
    }
  }
}
