/*
 * Declares Koin singletons: one shared NativeAdvert, and a NativeAdsRepository bound to
 * DefaultNativeAdsRepository, whose argument Koin resolves by type.
 */
package uz.avtoelon.di

import org.koin.dsl.module
import uz.avtoelon.ui.adapter.advertlist.DefaultNativeAdsRepository
import uz.avtoelon.ui.adapter.advertlist.NativeAdsRepository
import uz.avtoelon.ui.adapter.advertlist.NativeAdvert

val adsModule = module {
    single<NativeAdsRepository> { DefaultNativeAdsRepository(get()) }
    single { NativeAdvert() }
}
