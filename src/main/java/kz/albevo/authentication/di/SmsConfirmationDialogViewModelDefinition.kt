/*
 * Koin definition object that builds SmsConfirmationDialogViewModel from three positional call
 * parameters and many services resolved from the scope. It also constructs a
 * GetCachedAuthInfoUseCase inline around the scope's auth repository.
 */
package kz.albevo.authentication.di

import androidx.lifecycle.SavedStateHandle

import kz.albevo.authentication.domain.GetCachedAuthInfoUseCase
import kz.albevo.authentication.presentation.SmsConfirmationDialogViewModel
import kz.albevo.authentication.presentation.smsconfirmationrouter.SmsConfirmationFragmentViewData

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Определение для вью-модели [SmsConfirmationDialogViewModel].
 */
internal object SmsConfirmationDialogViewModelDefinition :
    (@ParameterName("Scope") Scope, @ParameterName("ParametersHolder") ParametersHolder) -> SmsConfirmationDialogViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmsConfirmationDialogViewModel {
        // elementAt fails when fewer values were passed than the index needs. Callers must
        // therefore pass the view data, then the captcha Boolean, then the SavedStateHandle, all
        // in that order.
        val viewData = parameters.elementAt<SmsConfirmationFragmentViewData>(0, SmsConfirmationFragmentViewData::class)
        // getCachedAuthInfoUseCase is created fresh for each view model instead of being resolved,
        // so only its repository has to be registered in the scope.
        return SmsConfirmationDialogViewModel(
            fragmentViewData = viewData,
            requiresCaptcha = parameters.elementAt(1, Boolean::class),
            savedStateHandle = parameters.elementAt(2, SavedStateHandle::class),
            userRepository = scope.get(),
            resourceManager = scope.get(),
            authInteractor = scope.get(),
            analyticsFacade = scope.get(),
            updateUserCacheDelegate = scope.get(),
            confirmChangePhoneUseCase = scope.get(),
            requestChangePhoneSmsUseCase = scope.get(),
            getCachedAuthInfoUseCase = GetCachedAuthInfoUseCase(
                authRepository = scope.get()
            ),
            changePhoneErrorFactory = scope.get(),
            changePasswordRepository = scope.get()
        )
    }
}
