/*
 * Registers the phone-list settings module on the Retrofit qualified "app_retrofit", with a
 * default PhoneListConfigData.
 */
package uz.torvilio.di

import kz.albevo.authentication.settings.phonelist.di.phoneListModule
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneListConfigData
import org.koin.core.qualifier.named
import retrofit2.Retrofit

val phoneListModule = phoneListModule(
    retrofit = { get<Retrofit>(named("app_retrofit")) },
    configData = { PhoneListConfigData() },
)
