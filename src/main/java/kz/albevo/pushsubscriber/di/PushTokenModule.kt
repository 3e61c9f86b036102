/*
 * Builds the Koin module for the push token: the preferences repository, the facade over it and
 * the work controller. The configs and the Retrofit client come from the caller's lambdas, each
 * run in the Koin scope when a single that needs it is first created. credentialStorage and
 * analyticsFacade are never invoked.
 */
package kz.albevo.pushsubscriber.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.pushsubscriber.data.DefaultPushTokenFacade
import kz.albevo.pushsubscriber.data.SharedPreferencesPushTokenRepository
import kz.albevo.pushsubscriber.data.api.PushTokenApi
import kz.albevo.pushsubscriber.data.model.JobIdConfig
import kz.albevo.pushsubscriber.data.model.PushTokenConfig
import kz.albevo.pushsubscriber.domain.PushTokenFacade
import kz.albevo.pushsubscriber.domain.repositories.PushTokenRepository
import kz.albevo.pushsubscriber.domain.repositories.TokenStatusRepository
import kz.albevo.pushsubscriber.services.PushTokenWorkController
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit

class PushTokenModule {

    /**
     * The token is saved through [retrofitProvider]'s client, which carries the user's
     * credentials; [credentialStorage] and [analyticsFacade] are taken for hosts that pass them.
     */
    @Suppress("UNUSED_PARAMETER")
    fun create(
        jobIdConfig: Scope.() -> JobIdConfig,
        pushTokenConfig: Scope.() -> PushTokenConfig,
        retrofitProvider: Scope.() -> Retrofit,
        credentialStorage: Scope.() -> CredentialStorage,
        analyticsFacade: Scope.() -> AnalyticsFacade,
    ): Module = module {
        // binds makes this one instance answer for both PushTokenRepository and
        // TokenStatusRepository, so the token and its status always come from the same object.
        single { SharedPreferencesPushTokenRepository(androidContext()) } binds
            arrayOf(PushTokenRepository::class, TokenStatusRepository::class)
        single<PushTokenFacade> {
            // The two get calls resolve the repository and the status repository from the binding
            // above; the API is created from the Retrofit client once, when the facade is first
            // needed.
            DefaultPushTokenFacade(retrofitProvider().create(PushTokenApi::class.java), pushTokenConfig(), get(), get())
        }
        // pushTokenConfig is invoked again here, once for each single that uses it.
        single { PushTokenWorkController(jobIdConfig(), pushTokenConfig(), get()) }
    }
}
