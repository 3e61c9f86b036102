/*
 * Registers the phone settings screen's dependencies in a Koin module: invoking the object on a
 * Module adds every definition, and getPhoneSettingsModule runs that call inside a new module.
 * Only the interactor is a single; the others are factories built anew on each lookup.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.analytics.PhoneSettingsAnalyticsFacade
import kz.albevo.authentication.domain.PhoneSettingsInteractor
import kz.albevo.authentication.settings.phone.PhoneSettingsRouter
import kz.albevo.authentication.settings.phone.PhoneSettingsViewModel
import kz.albevo.authentication.sms.ISmsConfirmationRouter
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.settings.phone.model.PresentationPhone
import kz.albevo.authentication.sms.SmsConfirmationRouter
import kz.albevo.sdk.util.Mapper
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Определение [Koin] модуля для установления номера телефона.
 */
internal object PhoneSettingsModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<PhoneSettingsViewModel>(definition = PhoneSettingsViewModelDefinition)
        // As a single, every view model made from this module shares one interactor instance.
        module.single<PhoneSettingsInteractor>(definition = PhoneSettingsInteractorDefinition)
        module.factory<PhoneSettingsRouter>(definition = PhoneSettingsRouterDefinition)
        // Qualified by name, so consumers must ask for it with named("presentation_mapper"); an
        // unqualified request for this Mapper type does not match it.
        module.factory<Mapper<Phone, PresentationPhone>>(named("presentation_mapper"), PresentationMapperDefinition)
        // binds adds ISmsConfirmationRouter as a second type, so a request for the interface gets
        // a new SmsConfirmationRouter from this same factory.
        module.factory<SmsConfirmationRouter>(definition = SmsConfirmationRouterDefinition) binds arrayOf(ISmsConfirmationRouter::class)
        module.factory<PhoneSettingsAnalyticsFacade>(definition = PhoneSettingsAnalyticsFacadeDefinition)
    }
}

/**
 * The phone settings screen's Koin module.
 */
fun getPhoneSettingsModule(): Module = module { PhoneSettingsModule(this) }
