/*
 * Builds the Koin module for the update-notifier feature: view models, router, repository, data
 * source, facade and the Retrofit-backed network source. The host app supplies every environment
 * value as a lambda taking the Koin Scope, so each value is read only when a definition is
 * resolved. The network source is built by apiUpdateRetrofitBuilder and registered under a
 * qualifier name, while the repository takes its request-data factory from the create arguments.
 */
package kz.albevo.updatenotifier.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.sdk.util.BrowserRouter
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.updatenotifier.data.DefaultCheckVersionRequestDataFactory
import kz.albevo.updatenotifier.data.UpdateAppDataSource
import kz.albevo.updatenotifier.data.UpdateAppNetworkDataSource
import kz.albevo.updatenotifier.data.UpdateAppRepositoryImpl
import kz.albevo.updatenotifier.data.UpdateAppDataSourceImplementation
import kz.albevo.updatenotifier.data.CheckVersionFacadeImpl
import kz.albevo.updatenotifier.data.RetrofitExceptionFactory
import kz.albevo.updatenotifier.data.mappers.UpdateMessageResponseMapper
import kz.albevo.updatenotifier.domain.CheckVersionFacade
import kz.albevo.updatenotifier.domain.CheckVersionRequestDataFactory
import kz.albevo.updatenotifier.domain.UpdateAppRepository
import kz.albevo.updatenotifier.presentation.UpdateAppBottomSheetViewModel
import kz.albevo.updatenotifier.presentation.UpdateAppRouter
import kz.albevo.updatenotifier.presentation.UpdateAppViewModel

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class UpdateNotifierModule {

    /**
     * The requestDataFactory default may refer to earlier parameters, so it calls appVersionName,
     * isTablet, buildName, additionalData and localRepository with the same scope it receives;
     * passing a custom factory means those five lambdas are not called for it.
     */
    fun create(
        apiInterceptor: (scope: Scope) -> Interceptor,
        appVersionName: (scope: Scope) -> String,
        packageName: (scope: Scope) -> String,
        isTablet: (scope: Scope) -> Boolean,
        apiUrl: (scope: Scope) -> String,
        buildName: (scope: Scope) -> String,
        additionalData: (scope: Scope) -> Map<String, Any> = { emptyMap() },
        localRepository: (scope: Scope) -> LocaleRepository,
        analyticsFacade: (scope: Scope) -> AnalyticsFacade,
        requestDataFactory: (scope: Scope) -> CheckVersionRequestDataFactory = {
            DefaultCheckVersionRequestDataFactory(
                appVersion = appVersionName(it),
                isTablet = isTablet(it),
                buildName = buildName(it),
                additionalData = additionalData(it),
                localeRepository = localRepository(it)
            )
        },
    ): Module {
        return module {

            viewModel {
                UpdateAppViewModel()
            }

            // packageName and analyticsFacade are run with this view model's resolution scope, so
            // they are evaluated again for each new view model instance.
            viewModel {
                UpdateAppBottomSheetViewModel(
                    updateAppRepository = get(),
                    packageName = packageName(this),
                    resourceManager = get(),
                    analyticsFacade = analyticsFacade(this)
                )
            }

            factory {
                UpdateAppRouter()
            }

            // As a single, the repository is created once per Koin context, so requestDataFactory
            // runs only on the first resolution and its result is kept for the repository's life.
            single<UpdateAppRepository> {
                UpdateAppRepositoryImpl(get(), requestDataFactory(this))
            }

            factory<UpdateMessageResponseMapper> {
                UpdateMessageResponseMapper()
            }

            // Registered as a factory under this name, so callers must ask with
            // named("retrofit_update_rest_builder"), and each lookup builds a new Retrofit client
            // and proxy.
            factory(qualifier = named("retrofit_update_rest_builder")) {
                apiUpdateRetrofitBuilder(
                    get(),
                    apiInterceptor(this),
                    apiUrl(this)
                )
            }

            single<UpdateAppDataSource> {
                UpdateAppDataSourceImplementation()
            }

            factory<CheckVersionFacade> {
                CheckVersionFacadeImpl()
            }

            factory<BrowserRouter> {
                BrowserRouter()
            }

            factory {
                RetrofitExceptionFactory(get())
            }
        }
    }

    /**
     * Builds a Retrofit proxy for UpdateAppNetworkDataSource on top of the given OkHttp client,
     * with the interceptor and base URL added.
     */
    internal fun apiUpdateRetrofitBuilder(
        apiClient: OkHttpClient,
        apiInterceptor: Interceptor,
        apiUrl: String
    ): UpdateAppNetworkDataSource {

        val retroBuilder = Retrofit.Builder().apply {
            // newBuilder derives a client that shares the base client's connection pool and
            // dispatcher, so the interceptor is added only here and the passed client is left
            // unchanged.
            client(
                apiClient.newBuilder()
                    .addNetworkInterceptor(apiInterceptor)
                    .build()
            )
            // Retrofit throws IllegalArgumentException here if apiUrl has path segments but no
            // trailing slash.
            baseUrl(apiUrl)
            addConverterFactory(JacksonConverterFactory.create())
        }

        return retroBuilder.build().create(UpdateAppNetworkDataSource::class.java)
    }
}
