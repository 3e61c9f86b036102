/*
 * Keeps the component, qualifier and parameter factory needed to fetch the payment methods
 * bottom-sheet router, and runs that Koin fetch only when invoke is called.
 */
package uz.avtoelon.advert.details.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsBottomSheetDialogFragmentRouter

/**
 * Resolves the payment methods router from the Koin scope of the given component.
 */
class PaymentMethodsRouterInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Any> {
  override fun invoke(): Any {
    // Each call queries the scope again, and the caller must cast the returned object because the
    // signature exposes only Any.
    return callbacks.getKoinScope().get<PaymentMethodsBottomSheetDialogFragmentRouter>(PaymentMethodsBottomSheetDialogFragmentRouter::class, qualifier, parameters)
  }
}
