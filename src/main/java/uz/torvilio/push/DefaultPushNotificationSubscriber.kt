/*
 * Starts push subscription by asking PushTokenWorkController to enqueue a TokenWork.Refresh job;
 * subscribe only enqueues the work and returns.
 */
package uz.torvilio.push

import android.content.Context

import kz.albevo.pushsubscriber.domain.model.TokenWork
import kz.albevo.pushsubscriber.services.PushTokenWorkController

class DefaultPushNotificationSubscriber(
    private val applicationContext: Context,
    private val pushTokenWorkController: PushTokenWorkController
) : PushNotificationSubscriber {

    override fun subscribe() {
        pushTokenWorkController.enqueueTokenWork(applicationContext, TokenWork.Refresh)
    }
}
