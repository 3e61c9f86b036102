/*
 * Creates the deeplink screen factory from the application context and four routers (main,
 * payment, advert creation and web), each resolved from Koin by its parameter type.
 */
package uz.torvilio.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.deeplink.presentation.TorvilioScreenFactory

internal object TorvilioScreenFactoryProvider : (Scope, ParametersHolder) -> TorvilioScreenFactory {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TorvilioScreenFactory {
        return TorvilioScreenFactory(
            context = scope.androidApplication(),
            mainRouter = scope.get(),
            paymentRouter = scope.get(),
            advertCreateRouter = scope.get(),
            webRouter = scope.get(),
        )
    }
}
