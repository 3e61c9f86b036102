/*
 * Koin definition that builds BalanceFillAmountViewModel from three positional parameters supplied
 * by the caller and eight dependencies resolved from the scope. The parameters are read first,
 * then the dependencies, and all are passed in the order the constructor declares.
 */
package kz.albevo.payments.di

import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.payments.domain.analytics.BalanceFillAnalyticsLogger
import kz.albevo.payments.domain.interactors.BalanceFillInteractor
import kz.albevo.payments.domain.repositories.BalanceFillMethodsRepository
import kz.albevo.payments.domain.repositories.PaymentAnalyticsDataRepository
import kz.albevo.payments.presentation.balancefill.BalanceFillAmountViewModel
import kz.albevo.payments.presentation.balancefill.BalanceFillSuccessBottomSheetFragmentRouter
import kz.albevo.payments.utils.CoroutineContextProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceFillAmountViewModelDefinition : (Scope, ParametersHolder) -> BalanceFillAmountViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BalanceFillAmountViewModel {
        // Callers must supply the parameters in the order user id (Long), balance (Long), payment
        // method (String); for example parametersOf(42L, 1000L, "card") gives userId 42, balance
        // 1000 and paymentMethod "card".
        val userId = parametersHolder.elementAt<Long>(0, Long::class)
        val balance = parametersHolder.elementAt<Long>(1, Long::class)
        val paymentMethod = parametersHolder.elementAt<String>(2, String::class)

        // Each scope.get fails at resolution if no definition for that type is registered in a
        // reachable scope.
        val balanceFillMethodsRepository = scope.get<BalanceFillMethodsRepository>()
        val balanceFillInteractor = scope.get<BalanceFillInteractor>()
        val balanceFillAnalyticsLogger = scope.get<BalanceFillAnalyticsLogger>()
        val screenRecorder = scope.get<ScreenRecorder<AnalyticsScreen>>()
        val balanceFillSuccessBottomSheetFragmentRouter = scope.get<BalanceFillSuccessBottomSheetFragmentRouter>()
        val coroutineContextProvider = scope.get<CoroutineContextProvider>()
        // credentialStorage is fetched here but passed last to the constructor, after
        // paymentMethod, so the fetch order does not match the argument order.
        val credentialStorage = scope.get<CredentialStorage>()
        val paymentAnalyticsDataRepository = scope.get<PaymentAnalyticsDataRepository>()

        // The second parameter is passed before the first one
        return BalanceFillAmountViewModel(
            balanceFillMethodsRepository,
            balanceFillInteractor,
            balanceFillAnalyticsLogger,
            screenRecorder,
            balanceFillSuccessBottomSheetFragmentRouter,
            coroutineContextProvider,
            paymentAnalyticsDataRepository,
            balance,
            userId,
            paymentMethod,
            credentialStorage
        )
    }
}
