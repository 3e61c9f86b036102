/*
 * Builds the Koin module for the experiments library from factories: a Retrofit aimed at the
 * build's experiments endpoint, the Fetcher and object mapper resolved from Koin, and a config
 * carrying PROJECT_ID.
 */
package uz.avtoelon.di

import kz.albevo.experiments.di.ExperimentsModule
import kz.albevo.experiments.domain.model.ExperimentsConfig
import org.koin.core.module.Module
import uz.avtoelon.core.config.BuildConfigController

private const val PROJECT_ID: String = "<EXPERIMENTS_PROJECT_ID>"

val avtoelonExperimentsModule: Module = ExperimentsModule().create(
    retrofit = {
        it.createApiRetrofit(
            host = BuildConfigController.experimentsEndpoint
        )
    },
    fetcher = {
        it.get()
    },
    objectMapper = {
        it.get()
    },
    experimentsConfig = {
        ExperimentsConfig(
            projectId = PROJECT_ID,
        )
    },
)
