/*
 * Koin definitions for the phone settings screen, each a stateless object that a module can pass
 * as the definition function, as passwordSettingsModule does with its view model definition. The
 * view model pulls the interactor, mapper, resource manager and analytics facade from the scope,
 * so those must be registered before it is resolved. None of these definitions reads the
 * parameters holder.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.analytics.PhoneSettingsAnalyticsFacade
import kz.albevo.authentication.domain.PhoneSettingsInteractor
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.settings.phone.PhoneSettingsRouter
import kz.albevo.authentication.settings.phone.PhoneSettingsViewModel
import kz.albevo.authentication.settings.phone.mapper.PresentationPhoneMapper
import kz.albevo.authentication.settings.phone.model.PresentationPhone
import kz.albevo.authentication.sms.SmsConfirmationRouter
import kz.albevo.sdk.util.Mapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PhoneSettingsViewModelDefinition : (Scope, ParametersHolder) -> PhoneSettingsViewModel {
    /**
     * The Phone-to-PresentationPhone mapper is looked up under the "presentation_mapper" name, so
     * PresentationMapperDefinition must be registered with that qualifier or this lookup fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneSettingsViewModel =
        PhoneSettingsViewModel(
            interactor = scope.get(),
            presentationMapper = scope.get(named("presentation_mapper")),
            resourceManager = scope.get(),
            analyticsFacade = scope.get()
        )
}

/**
 * Listing and deleting phones need only the user repository from the scope.
 */
internal object PhoneSettingsInteractorDefinition : (Scope, ParametersHolder) -> PhoneSettingsInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneSettingsInteractor =
        PhoneSettingsInteractor(userRepository = scope.get())
}

/**
 * Routers take no dependencies; each invocation constructs a new one.
 */
internal object PhoneSettingsRouterDefinition : (Scope, ParametersHolder) -> PhoneSettingsRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneSettingsRouter = PhoneSettingsRouter()
}

/**
 * Typed as the Mapper interface so it can be bound by name for the view model; it needs a phone
 * number formatter in scope.
 */
internal object PresentationMapperDefinition : (Scope, ParametersHolder) -> Mapper<Phone, PresentationPhone> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<Phone, PresentationPhone> =
        PresentationPhoneMapper(phoneNumberFormatter = scope.get())
}

internal object SmsConfirmationRouterDefinition : (Scope, ParametersHolder) -> SmsConfirmationRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmsConfirmationRouter = SmsConfirmationRouter()
}

/**
 * Wraps the general analytics facade resolved from the scope.
 */
internal object PhoneSettingsAnalyticsFacadeDefinition : (Scope, ParametersHolder) -> PhoneSettingsAnalyticsFacade {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneSettingsAnalyticsFacade =
        PhoneSettingsAnalyticsFacade(analyticsFacade = scope.get())
}
