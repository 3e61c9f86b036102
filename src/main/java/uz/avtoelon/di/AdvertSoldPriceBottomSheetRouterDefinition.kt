/*
 * Registers a Koin factory, so each injection of AdvertSoldPriceBottomSheetRouter gets a new,
 * argument-free instance.
 */
package uz.avtoelon.di

import org.koin.core.module.Module
import uz.avtoelon.cabinet.presentation.AdvertSoldPriceBottomSheetRouter

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    internal val AdvertSoldPriceBottomSheetRouterDefinition: Module.() -> Unit = {
        factory { AdvertSoldPriceBottomSheetRouter() }
    }
