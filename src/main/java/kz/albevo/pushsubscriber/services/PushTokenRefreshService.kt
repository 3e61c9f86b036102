/*
 * Background job that, for each work item, asks the injected facade to refresh and then to check,
 * in that order; the intent's contents are not read.
 */
package kz.albevo.pushsubscriber.services

import android.content.Intent

import androidx.core.app.BaseJobIntentService

import kz.albevo.pushsubscriber.domain.PushTokenFacade

import org.koin.android.ext.android.inject

class PushTokenRefreshService : BaseJobIntentService() {
    private val pushTokenFacade: PushTokenFacade by inject()

    override fun onHandleWork(intent: Intent) {
        pushTokenFacade.refresh()
        pushTokenFacade.check()
    }
}
