/*
 * Builds a Koin module that wires the NPS feature: a dedicated HttpClient with a base URL and app
 * headers, plus factories for the network data source, mappers, repositories and use cases. The
 * caller passes a lambda that produces NpsConfig from the Koin scope, so the config is read when a
 * definition is built or a request is made, not when the module is created.
 */
package kz.albevo.npsavtoelon.di

import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import kz.albevo.npsavtoelon.data.datasource.LocalNpsLoadCacheDataSource
import kz.albevo.npsavtoelon.data.datasource.NpsNetworkDataSource
import kz.albevo.npsavtoelon.data.mapper.ApiNpsDataMapper
import kz.albevo.npsavtoelon.data.mapper.ApiNpsSendStatusDataMapper
import kz.albevo.npsavtoelon.data.repository.DefaultHMQuestionRepository
import kz.albevo.npsavtoelon.data.repository.DefaultNpsRepository
import kz.albevo.npsavtoelon.domain.model.NpsConfig
import kz.albevo.npsavtoelon.domain.repository.HMQuestionRepository
import kz.albevo.npsavtoelon.domain.repository.NpsRepository
import kz.albevo.npsavtoelon.domain.repository.ShouldLoadQuestionRepository
import kz.albevo.npsavtoelon.domain.usecase.LoadNpsUseCase
import kz.albevo.npsavtoelon.domain.usecase.SendNpsAnswerUseCase
import kz.albevo.utils.getLocale
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun createNpsAvtoelonCommonModule(config: Scope.() -> NpsConfig) = module {
    single<HttpClient> {
        // The shared client registered under "http3_client_provider" is reconfigured into a new
        // client, which this single then keeps.
        get<HttpClient>(qualifier = named("http3_client_provider")).config {
            install(DefaultRequest) {
                // Ktor runs the DefaultRequest block for every request, so the config, token and
                // locale are read again each time; this@single is the Koin scope, because `this`
                // here is the request builder.
                val npsConfig = config(this@single)

                url(npsConfig.host)
                header(APP_PLATFORM_HEADER_KEY, npsConfig.appConfig.appPlatformHeader)
                header(APP_PLATFORM_VERSION_HEADER_KEY, npsConfig.appConfig.appPlatformVersionHeader)
                // getPropertyOrNull gives null when the Koin property is absent, and Ktor's
                // header() adds nothing for a null value.
                header(APP_VERSION_HEADER_KEY, getPropertyOrNull<String>(APP_VERSION_PROPERTY_KEY))
                header(
                    APP_VERSION_CODE_HEADER_KEY,
                    getPropertyOrNull<String>(APP_VERSION_CODE_PROPERTY_KEY)
                )
                header(APP_LANGUAGE_HEADER_KEY, getLocale())
                header(X_PHONE_ID_HEADER_KEY, npsConfig.appConfig.xPhoneIdHeader)
                header(X_AUTH_TOKEN_HEADER_KEY, npsConfig.appConfig.xAuthToken)
            }
        }
    }

    // Each injection gets a new repository, with its three arguments resolved by type.
    factory<NpsRepository> { DefaultNpsRepository(get(), get(), get()) }

    factory { NpsNetworkDataSource(get()) }

    factory { ApiNpsDataMapper() }

    factory { ApiNpsSendStatusDataMapper() }

    factory<HMQuestionRepository> {
        // The config lambda runs once for each field read here.
        val npsEnabled = config(this).isNpsEnabled
        val timeConfig = config(this).timeConfig
        DefaultHMQuestionRepository(npsEnabled, timeConfig, get<LocalNpsLoadCacheDataSource>())
    }

    factory { ShouldLoadQuestionRepository(get()) }

    factory { LoadNpsUseCase(get(), get()) }

    factory { SendNpsAnswerUseCase(get(), get()) }
}

private const val X_PHONE_ID_HEADER_KEY = "X-PHONE-ID"
private const val X_AUTH_TOKEN_HEADER_KEY = "x-auth-token"
private const val APP_PLATFORM_HEADER_KEY = "app-platform"
private const val APP_PLATFORM_VERSION_HEADER_KEY = "app-platform-version"
private const val APP_VERSION_HEADER_KEY = "app-version"
private const val APP_VERSION_CODE_HEADER_KEY = "app-version-code"
private const val APP_VERSION_PROPERTY_KEY = "app_version_key"
private const val APP_VERSION_CODE_PROPERTY_KEY = "app_version_code_key"
private const val APP_LANGUAGE_HEADER_KEY = "app-language"
