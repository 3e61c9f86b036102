/*
 * Koin definition that builds a NativeAppLauncher around a PaymentWebViewController given by the
 * caller, taking nothing from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.newpayment.presentation.NativeAppLauncher
import uz.avtoelon.newpayment.presentation.PaymentWebViewController

internal object NativeAppLauncherDefinition : Function2<Scope, ParametersHolder, NativeAppLauncher> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NativeAppLauncher {
        // The controller must be the first parameter supplied when this definition is resolved.
        val controller: PaymentWebViewController = parametersHolder.elementAt(0, PaymentWebViewController::class)
        return NativeAppLauncher(controller)
    }
}
