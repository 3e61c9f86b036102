/*
 * Builds a Koin module that wires the experiments stack. An Experiments singleton sits over a
 * repository that combines a parsed cache, a raw SharedPreferences store and a Retrofit-backed
 * network source. The caller supplies Retrofit, Fetcher, ObjectMapper and ExperimentsConfig as
 * functions of the resolving Scope. Only Experiments is a single; each other binding is a factory,
 * so every resolution builds new instances, while the stored preferences data persists across
 * them.
 */
package kz.albevo.experiments.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.experiments.data.DefaultExperiments
import kz.albevo.experiments.data.DefaultExperimentsRepository
import kz.albevo.experiments.data.ExperimentsCacheDataSource
import kz.albevo.experiments.data.api.GetRemoteConfigsApiClient
import kz.albevo.experiments.data.datasource.ExperimentsLocalDataSource
import kz.albevo.experiments.data.datasource.ExperimentsNetworkDatasource
import kz.albevo.experiments.domain.Experiments
import kz.albevo.experiments.domain.ExperimentsRepository
import kz.albevo.experiments.domain.model.ExperimentsConfig
import kz.albevo.fetcher.Fetcher
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin-модуль, содержащий необходимые зависимости для использования экспериментов
 */
class ExperimentsModule {

    /**
     * Each lambda is called with the current Scope when a definition is resolved, not when create
     * runs.
     */
    fun create(
        retrofit: (scope: Scope) -> Retrofit,
        fetcher: (scope: Scope) -> Fetcher,
        objectMapper: (scope: Scope) -> ObjectMapper,
        experimentsConfig: (scope: Scope) -> ExperimentsConfig
    ) =
        module {

            /**
             * Интерфейс выполняющий запросы на получение экспериментов
             */
            single<Experiments> {
                DefaultExperiments(
                    fetcher = fetcher(this),
                    experimentsRepository = get()
                )
            }

            /**
             * Репозиторий взаимодействия с локальным хранилищем и сетью
             */
            factory<ExperimentsRepository> {
                // factory: every get() builds a new repository; networkDatasource resolves to
                // ExperimentsNetworkDatasource by type.
                DefaultExperimentsRepository(
                    objectMapper = objectMapper(this),
                    cacheDataSource = get(),
                    networkDatasource = get(),
                )
            }

            /**
             * Локальное хранилище распарсенных данных
             */
            factory<ExperimentsCacheDataSource> {
                // Unlike the repository, this takes ObjectMapper from the container with get()
                // rather than from the objectMapper lambda, so an ObjectMapper must also be
                // registered in Koin.
                ExperimentsCacheDataSource(
                    objectMapper = get(),
                    localDataSource = get()
                )
            }

            /**
             * Локальное хранилище необработанных данных
             */
            factory<ExperimentsLocalDataSource> {
                // androidApplication() needs the Android context registered when Koin starts,
                // otherwise resolution fails.
                ExperimentsLocalDataSource(androidApplication())
            }

            /**
             * Клиент выполняющий запрос на получение ремоут конфигов
             */
            factory<ExperimentsNetworkDatasource> {
                ExperimentsNetworkDatasource(
                    retrofit(this).create(GetRemoteConfigsApiClient::class.java),
                    experimentsConfig(this)
                )
            }
        }
}
