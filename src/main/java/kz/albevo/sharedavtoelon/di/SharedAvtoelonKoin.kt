/*
 * Starts the global Koin container with the given properties and the shared module list. It also
 * offers a lookup helper for callers that choose a class at runtime.
 */
package kz.albevo.sharedavtoelon.di

import kotlin.reflect.KClass

import kz.albevo.npsavtoelon.domain.model.NpsConfig

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.parameter.parametersOf

fun initKoinIOS(
    npsConfigData: NpsConfig,
    properties: Map<String, String>,
): KoinApplication = startKoin {
    properties(properties)
    modules(
        getAvtoelonSharedModules(
            npsConfigData = { npsConfigData },
            isHttp3Enabled = { false }
        )
    )
}

/**
 * Each string becomes its own positional Koin parameter for the definition resolved for clazz,
 * with no qualifier.
 */
fun <T> Koin.getDependency(clazz: KClass<*>, parameters: List<String>): T =
    get(clazz, null) { parametersOf(*parameters.toTypedArray()) }
