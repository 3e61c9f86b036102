/*
 * Contract for handling input data; LocalNotificationWorker calls it with its request's data.
 */
package uz.avtoelon.localnotifications.data.workmanagers

import androidx.work.Data

interface SendLocalNotificationWithDelayDelegate {

    fun processLocalNotification(inputData: Data)
}
