/*
 * Builds a Koin module that wires the NPS feature's presenters, use cases, repositories and data
 * sources. The caller supplies its external dependencies as lambdas with a Scope receiver, so they
 * are evaluated inside each definition when it is resolved, not captured when the module is built.
 * NpsRepository and NpsInAppReviewRepository are singles. Every other definition is a factory that
 * produces a new instance on each request, and config() is called again inside each of those
 * definitions.
 */
package kz.albevo.nps.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.network.NetworkManager
import kz.albevo.nps.data.datasource.NpsAnswerLocalDataSource
import kz.albevo.nps.data.datasource.NpsNetworkDataSource
import kz.albevo.nps.data.datasource.ShowNpsLogicLocalDataSource
import kz.albevo.nps.data.mapper.ApiNpsMapper
import kz.albevo.nps.data.mapper.NpsAnswerFactory
import kz.albevo.nps.data.repository.DefaultNpsInAppReviewRepository
import kz.albevo.nps.data.repository.DefaultNpsRepository
import kz.albevo.nps.data.repository.DefaultShowNpsLogicRepository
import kz.albevo.nps.domain.UserFetcher
import kz.albevo.nps.domain.model.NpsConfig
import kz.albevo.nps.domain.repository.NpsInAppReviewRepository
import kz.albevo.nps.domain.repository.NpsRepository
import kz.albevo.nps.domain.repository.ShowNpsLogicRepository
import kz.albevo.nps.domain.usecase.InAppReviewUseCase
import kz.albevo.nps.domain.usecase.LoadNpsUseCase
import kz.albevo.nps.domain.usecase.SendNpsAnswerUseCase
import kz.albevo.nps.presentation.NpsContract
import kz.albevo.nps.presentation.NpsPresenter
import kz.albevo.nps.presentation.bottomdialog.NpsBottomDialogPresenter
import kz.albevo.nps.presentation.localization.SimpleLocaleHelper
import kz.albevo.nps.presentation.mapper.NpsViewDataMapper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.kotlin.DefaultKeyboardVisibilityChangeManager
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

class NpsEmojiModule {

    /**
     * Because each lambda runs with the resolving Scope as its receiver, it can call get() on the
     * same container to produce its value.
     */
    fun create(
        networkManager: Scope.() -> NetworkManager,
        config: Scope.() -> NpsConfig,
        objectMapper: Scope.() -> ObjectMapper,
        editor: Scope.() -> Settings.Editor,
        userFetcher: Scope.() -> UserFetcher
    ): Module {
        return module {
            factory<NpsContract.Presenter> {
                // The untyped get() calls are resolved from the NpsPresenter constructor's
                // parameter types. npsKind is read from config() each time a presenter is created.
                NpsPresenter(
                    get(), get(), get(), get<NpsRepository>(), get(), NpsViewDataMapper(), config().npsKind, get()
                )
            }
            factory<KeyboardVisibilityChangeManager> {
                DefaultKeyboardVisibilityChangeManager()
            }
            factory<NpsNetworkDataSource> {
                NpsNetworkDataSource(
                    config().npsUrlConfig,
                    networkManager(),
                    objectMapper()
                )
            }
            // As a single, the repository is built once per container. Its answer data source and
            // mappers are created then, and editor(), objectMapper() and userFetcher() are invoked
            // only on that first resolution. Its get() is served by the NpsNetworkDataSource
            // factory.
            single<NpsRepository> {
                DefaultNpsRepository(
                    get(),
                    NpsAnswerLocalDataSource(editor(), objectMapper()),
                    ApiNpsMapper(),
                    NpsAnswerFactory(userFetcher())
                )
            }
            factory<LoadNpsUseCase> {
                LoadNpsUseCase(
                    get<NpsRepository>(),
                    get<ShowNpsLogicRepository>(),
                    config().isResendAnswerEnabled
                )
            }
            factory<SendNpsAnswerUseCase> {
                SendNpsAnswerUseCase(
                    get<NpsRepository>(),
                    get<ShowNpsLogicRepository>()
                )
            }
            factory<ShowNpsLogicRepository> {
                // A new local data source, with a new editor() result, is created on every
                // resolution.
                val source = ShowNpsLogicLocalDataSource(editor())
                // Calling config() once here lets its three fields come from a single value.
                val npsConfig = config()
                DefaultShowNpsLogicRepository(
                    source,
                    npsConfig.npsTimeConfig,
                    npsConfig.isNpsEnabled,
                    npsConfig.independentEvents
                )
            }
            factory<SimpleLocaleHelper> {
                // androidApplication() only works when Koin was started with an Android context;
                // otherwise resolving this definition fails.
                SimpleLocaleHelper(androidApplication())
            }
            factory<NpsBottomDialogPresenter> {
                NpsBottomDialogPresenter(
                    get<ShowNpsLogicRepository>(),
                    config().shouldHandleClose
                )
            }
            factory<InAppReviewUseCase> {
                InAppReviewUseCase(
                    get<NpsRepository>(),
                    get<NpsInAppReviewRepository>()
                )
            }
            single<NpsInAppReviewRepository> {
                // inAppReviewData is read from config() only once, because this definition is a
                // single.
                DefaultNpsInAppReviewRepository(config().inAppReviewData)
            }
        }
    }
}
