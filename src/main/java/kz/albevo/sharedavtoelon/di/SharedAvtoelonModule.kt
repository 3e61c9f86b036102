/*
 * Combines the NPS and network Koin module lists into one flat list, passing each group the scope
 * lambda it needs for its configuration.
 */
package kz.albevo.sharedavtoelon.di

import kz.albevo.npsavtoelon.di.getNpsAvtoelonSharedModules
import kz.albevo.npsavtoelon.domain.model.NpsConfig
import kz.albevo.sharedlibs.network.di.getNetworkSharedModules

import org.koin.core.module.Module
import org.koin.core.scope.Scope

fun getAvtoelonSharedModules(
    npsConfigData: Scope.() -> NpsConfig,
    isHttp3Enabled: Scope.() -> Boolean,
): List<Module> = listOf(
    *getNpsAvtoelonSharedModules(npsConfigData).toTypedArray(),
    *getNetworkSharedModules(isHttp3Enabled).toTypedArray(),
)
