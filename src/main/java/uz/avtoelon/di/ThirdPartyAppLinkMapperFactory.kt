/*
 * Koin module binding ThirdPartyAppLinkMapper to DefaultThirdPartyLinkMapper, creating a new
 * instance on each injection.
 */
package uz.avtoelon.di

import org.koin.dsl.module
import uz.avtoelon.paymentmethods.data.mappers.DefaultThirdPartyLinkMapper
import uz.avtoelon.paymentmethods.presentation.mappers.ThirdPartyAppLinkMapper

val thirdPartyAppLinkMapperModule = module {
    factory<ThirdPartyAppLinkMapper> { DefaultThirdPartyLinkMapper() }
}
