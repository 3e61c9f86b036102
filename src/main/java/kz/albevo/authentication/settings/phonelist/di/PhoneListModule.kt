/*
 * Builds the Koin bindings for changing a phone. The config data is one shared instance, while the
 * data source, both use cases and the error factory are built anew on each resolution. The data
 * source takes its Retrofit client from the caller's lambda and the config through get().
 */
package kz.albevo.authentication.settings.phonelist.di

import kz.albevo.authentication.settings.phonelist.data.ChangePhoneApiClient
import kz.albevo.authentication.settings.phonelist.data.ChangePhoneNetworkDataSource
import kz.albevo.authentication.settings.phonelist.domain.usecase.ConfirmChangePhoneUseCase
import kz.albevo.authentication.settings.phonelist.domain.usecase.RequestChangePhoneSmsUseCase
import kz.albevo.authentication.settings.phonelist.presentation.ChangePhoneErrorFactory
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneListConfigData
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module of the phone change: the lambdas give the Retrofit client and the paths of the
 * requests.
 */
fun phoneListModule(
    retrofitFactory: Scope.() -> Retrofit,
    phoneListConfigDataFactory: Scope.() -> PhoneListConfigData,
): Module = module {
    single { phoneListConfigDataFactory() }

    factory {
        // retrofitFactory runs on every resolution, so each data source gets its own
        // ChangePhoneApiClient created from that Retrofit.
        ChangePhoneNetworkDataSource(retrofitFactory().create(ChangePhoneApiClient::class.java), get())
    }

    factory { RequestChangePhoneSmsUseCase(get()) }

    factory { ConfirmChangePhoneUseCase(get()) }

    factory { ChangePhoneErrorFactory(get()) }
}
