package kz.albevo.npsavtoelon.di

import kz.albevo.npsavtoelon.domain.model.NpsConfig
import org.koin.core.module.Module
import org.koin.core.scope.Scope

/**
 * Список общих модулей
 */
fun getNpsAvtoelonSharedModules(npsConfigData: (Scope) -> NpsConfig): List<Module> =
    listOf(
        *npsAvtoelonPlatformModules().toTypedArray(),
        createNpsAvtoelonCommonModule(npsConfigData),
    )
