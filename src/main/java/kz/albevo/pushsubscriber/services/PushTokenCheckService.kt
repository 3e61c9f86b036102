/*
 * Background job that runs the injected facade's check for each work item, ignoring the intent's
 * contents.
 */
package kz.albevo.pushsubscriber.services

import android.content.Intent

import androidx.core.app.BaseJobIntentService

import kz.albevo.pushsubscriber.domain.PushTokenFacade

import org.koin.android.ext.android.inject

class PushTokenCheckService : BaseJobIntentService() {

    private val pushTokenFacade: PushTokenFacade by inject()

    override fun onHandleWork(intent: Intent) {
        pushTokenFacade.check()
    }
}
