/*
 * Subscribes to push notifications by enqueuing a token Refresh work item with the stored
 * application context. The token is not fetched or saved inside this call.
 */
package uz.avtoelon.push

import android.content.Context

import kz.albevo.pushsubscriber.domain.model.TokenWork
import kz.albevo.pushsubscriber.services.PushTokenWorkController

internal class DefaultPushNotificationSubscriber(
    private val applicationContext: Context,
    private val pushTokenWorkController: PushTokenWorkController
) : PushNotificationSubscriber {

    override fun subscribe() {
        pushTokenWorkController.enqueueTokenWork(applicationContext, TokenWork.Refresh)
    }
}
