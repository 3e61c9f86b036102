/*
 * Builds the phone-list settings Koin module from the library's factory, supplying the Retrofit
 * registered under the app_retrofit qualifier and a default PhoneListConfigData.
 */
package uz.avtoelon.di

import kz.albevo.authentication.settings.phonelist.di.phoneListModule as phoneListDiModule
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneListConfigData
import org.koin.core.module.Module
import org.koin.core.qualifier.named

val phoneListModule: Module = phoneListDiModule(
    retrofitFactory = {
        get(qualifier = named(name = "app_retrofit"))
    },
    phoneListConfigDataFactory = {
        PhoneListConfigData()
    },
)
