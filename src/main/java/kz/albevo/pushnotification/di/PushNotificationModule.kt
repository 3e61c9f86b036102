/*
 * Koin module that binds UpstreamMessageSender to a Firebase sender for the given sender id, and
 * PushProcessor to the AppMetricaPushProcessor object.
 */
package kz.albevo.pushnotification.di

import kz.albevo.pushnotification.AppMetricaPushProcessor
import kz.albevo.pushnotification.FirebaseUpstreamMessageSender
import kz.albevo.pushsubscriber.domain.PushProcessor
import kz.albevo.pushsubscriber.domain.UpstreamMessageSender
import org.koin.core.module.Module
import org.koin.dsl.module

class PushNotificationModule {

    /**
     * @param senderId the Firebase sender that upstream messages go to
     */
    fun create(senderId: String): Module = module {
        // Built once per Koin container, on first request.
        single<UpstreamMessageSender> { FirebaseUpstreamMessageSender(senderId) }
        single<PushProcessor> { AppMetricaPushProcessor }
    }
}
