/*
 * Registers the in-app update library in Koin with an AppUpdateConfig built from Fetcher values
 * and a fixed version code, plus the Koin AnalyticsFacade.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.fetcher.Fetcher
import kz.albevo.inappupdate.di.InAppUpdateModule
import kz.albevo.inappupdate.domain.model.AppUpdateConfig
import org.koin.core.module.Module

/**
 * Long.toInt keeps only the low 32 bits, so fetched values beyond the Int range wrap instead of
 * being clamped.
 */
val avtoelonInAppUpdateModule: Module = InAppUpdateModule().create(
    config = {
        val fetcher = get<Fetcher>()
        AppUpdateConfig(
            showMaxCount = fetcher.getLong("in_app_update_show_max_count").toInt(),
            waitDaysBeforeOffer = fetcher.getLong("in_app_update_wait_days_before_offer").toInt(),
            currentVersionCode = 201,
        )
    },
    analyticsFacade = {
        get<AnalyticsFacade>()
    },
)
