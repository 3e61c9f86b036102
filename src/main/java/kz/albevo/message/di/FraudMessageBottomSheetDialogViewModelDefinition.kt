/*
 * Wires the fraud message bottom sheet view model. The callback comes from a scope function given
 * by the caller, and the seller-contacts use case is resolved by type from the same resolving
 * scope.
 */
package kz.albevo.message.di

import kz.albevo.fraud.presentation.viewmodel.FraudMessageBottomSheetCallback
import kz.albevo.fraud.presentation.viewmodel.FraudMessageBottomSheetDialogViewModel

import org.koin.core.definition.Definition
import org.koin.core.scope.Scope

internal class FraudMessageBottomSheetDialogViewModelDefinition(
    private val fraudMessageBottomSheetCallback: Scope.() -> FraudMessageBottomSheetCallback
) {
    val definition: Definition<FraudMessageBottomSheetDialogViewModel> = {
        FraudMessageBottomSheetDialogViewModel(
            fraudMessageBottomSheetCallback = fraudMessageBottomSheetCallback.invoke(this),
            showSellerContactsUseCase = get()
        )
    }
}
