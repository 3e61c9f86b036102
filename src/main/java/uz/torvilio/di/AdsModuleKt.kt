/*
 * Registers native-ad singletons in Koin; the repository resolves its NativeAdvert only when
 * created, so declaration order doesn't matter.
 */
package uz.torvilio.di

import org.koin.dsl.module

import uz.torvilio.ui.adapter.advertlist.DefaultNativeAdsRepository
import uz.torvilio.ui.adapter.advertlist.NativeAdsRepository
import uz.torvilio.ui.adapter.advertlist.NativeAdvert

val adsModule = module {
	single<NativeAdsRepository> { DefaultNativeAdsRepository(get<NativeAdvert>()) }
	single { NativeAdvert() }
}
