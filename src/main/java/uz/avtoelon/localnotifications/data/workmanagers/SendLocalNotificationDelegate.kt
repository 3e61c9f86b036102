/*
 * Contract for posting a notification from a work request's input data.
 */
package uz.avtoelon.localnotifications.data.workmanagers

import android.content.Context
import androidx.work.Data

interface SendLocalNotificationDelegate {

    fun sendNotification(context: Context, inputData: Data)
}
