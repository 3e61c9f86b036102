/*
 * Registers the news feature's objects in a Koin module, so screens and use cases can get them by
 * type instead of building them. The web-view screen's view model is built from three
 * caller-supplied values plus shared services, and its JavaScript callback is given the deeplink
 * listener. Loading news runs from the use case through one shared repository to a remote news
 * API, a remote availability endpoint and local settings. Most entries are factories, so each
 * lookup builds a new object, while the repository is a single shared instance.
 */
package uz.avtoelon.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.model.InstallationId
import kz.albevo.push.NotificationManager
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webview_utils.domain.DeeplinkEventListener
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create
import uz.avtoelon.news.data.ApiNewsResponseDataMapper
import uz.avtoelon.news.data.NewsAvailabilityDataSource
import uz.avtoelon.news.data.NewsDataSource
import uz.avtoelon.news.data.NewsLocalDataSource
import uz.avtoelon.news.data.DefaultNewsRepository
import uz.avtoelon.news.data.deserialization.NewsResponseObjectMapper
import uz.avtoelon.news.domain.DefaultLoadNewsUseCase
import uz.avtoelon.news.domain.LoadNewsUseCase
import uz.avtoelon.news.domain.NewsRepository
import uz.avtoelon.news.domain.mapper.NewsWebViewActionEventMapper
import uz.avtoelon.news.presentation.advertlist.NewsAnalyticsFacade
import uz.avtoelon.news.presentation.advertlist.NewsDataMapper
import uz.avtoelon.news.presentation.advertlist.model.NewsWebViewSource
import uz.avtoelon.news.presentation.webview.NewsWebTrackedErrorCodesProvider
import uz.avtoelon.news.presentation.webview.NewsWebViewJsCallback
import uz.avtoelon.news.presentation.webview.NewsWebViewJsEventListener
import uz.avtoelon.news.presentation.webview.NewsWebViewModel
import uz.avtoelon.news.presentation.webview.NewsWebViewRouter
import uz.avtoelon.postwebview.domain.usecase.SaveAuthCredentialUseCase
import uz.avtoelon.util.AndroidUriWrapper

val newsModule = module {

    // The caller must pass url, headers and source through parametersOf in exactly this order,
    // because Koin matches the destructured parameters by position, not by type. Koin keeps the
    // view model for the lifetime of its owner, so these dependencies are resolved once per owner.
    viewModel<NewsWebViewModel> { (url: String, headers: Map<String, String>, webViewSource: NewsWebViewSource) ->
        val localeHelper = LocaleHelper.getInstance()
        val analytics = get<AnalyticsFacade>()
        val credentialStorage = get<CredentialStorage>()
        val installationIdProvider = get<InstallationId>()
        // Built directly rather than looked up, so every view model gets its own wrapper.
        val uriWrapper = AndroidUriWrapper()
        val objectMapper = get<ObjectMapper>()
        val saveCredentialUseCase = get<SaveAuthCredentialUseCase>()
        val notificationManager = get<NotificationManager>()
        NewsWebViewModel(
            webViewPath = url,
            queryParameters = headers,
            newsWebViewSource = webViewSource,
            localeHelper = localeHelper,
            installationId = installationIdProvider,
            analyticsFacade = analytics,
            credentialStorage = credentialStorage,
            uriWrapper = uriWrapper,
            objectMapper = objectMapper,
            saveAuthCredentialUseCase = saveCredentialUseCase,
            notificationManager = notificationManager,
        )
    }

    factory<NewsWebViewRouter> {
        NewsWebViewRouter()
    }

    // The two listeners are passed in by the caller in this order. The deeplink listener is passed
    // on to the "js_delegates_map" definition together with null and the event name, so that
    // definition must accept these three values in this order.
    factory<NewsWebViewJsCallback> { (eventsListener: NewsWebViewJsEventListener, deeplinkEventListener: DeeplinkEventListener) ->
        NewsWebViewJsCallback(
            delegatesMap = get<Map<String, BaseJavaScriptEventDelegate>>(named("js_delegates_map")) { parametersOf(null, "OpenDeeplinkEvent", deeplinkEventListener) },
            objectMapper = get<ObjectMapper>(),
            webEventListener = eventsListener,
            newsWebViewActionEventMapper = NewsWebViewActionEventMapper(),
        )
    }

    factory<LoadNewsUseCase> {
        DefaultLoadNewsUseCase(
            newsRepository = get<NewsRepository>(),
            localeRepository = get<LocaleRepository>(),
        )
    }

    // The repository is created once, so the data sources and mappers it resolves here are also
    // kept for its whole lifetime, even though they are registered as factories.
    single<NewsRepository> {
        DefaultNewsRepository(
            newsDataSource = get<NewsDataSource>(),
            apiNewsResponseDataMapper = get<ApiNewsResponseDataMapper>(),
            newsAvailabilityDataSource = get<NewsAvailabilityDataSource>(),
            newsLocalDataSource = get<NewsLocalDataSource>(),
            newsResponseObjectMapper = NewsResponseObjectMapper(),
        )
    }

    factory<NewsDataMapper> {
        NewsDataMapper()
    }

    factory<ApiNewsResponseDataMapper> {
        ApiNewsResponseDataMapper()
    }

    // The host comes from the Koin property "news_api_endpoint_property" and falls back to the
    // given default when that property is not set. Each lookup builds a new Retrofit client that
    // uses the news-specific mapper, not the shared ObjectMapper.
    factory<NewsDataSource> {
        createCachedRetrofit(
            host = getProperty("news_api_endpoint_property", "https://api.autoads.example/content-api/"),
            objectMapper = NewsResponseObjectMapper(),
        ).create<NewsDataSource>()
    }

    factory<NewsAvailabilityDataSource> {
        // Unlike the news list, the availability check uses the shared client registered under
        // "api_retrofit".
        get<Retrofit>(named("api_retrofit")).create<NewsAvailabilityDataSource>()
    }

    factory<NewsLocalDataSource> {
        NewsLocalDataSource(
            settingsEditor = get<Settings.Editor>(),
        )
    }

    factory<NewsAnalyticsFacade> {
        NewsAnalyticsFacade(
            analyticsFacade = get<AnalyticsFacade>(),
        )
    }

    factory<NewsWebTrackedErrorCodesProvider> {
        NewsWebTrackedErrorCodesProvider()
    }
}
