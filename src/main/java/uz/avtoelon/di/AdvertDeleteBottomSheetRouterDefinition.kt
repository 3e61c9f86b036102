/*
 * Registers a Koin factory, so each injection of AdvertDeleteBottomSheetRouter gets a new,
 * argument-free instance.
 */
package uz.avtoelon.di

import org.koin.core.module.Module
import uz.avtoelon.cabinet.presentation.AdvertDeleteBottomSheetRouter

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    internal val AdvertDeleteBottomSheetRouterDefinition: Module.() -> Unit = {
        factory { AdvertDeleteBottomSheetRouter() }
    }
