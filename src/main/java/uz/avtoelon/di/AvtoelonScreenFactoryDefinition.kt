/*
 * Builds an AvtoelonScreenFactory for Koin from the Android Application and eleven router
 * instances resolved from the scope, then passes them all to its constructor by name. Each router
 * is looked up by type alone, with no qualifier, so each needs an unqualified definition of that
 * type that this scope can reach. The caller's parameters are not used.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewRouter
import uz.avtoelon.balancetopup.presentation.BalanceTopUpRouter
import uz.avtoelon.dealer.presentation.DealerPageRouter
import uz.avtoelon.deeplink.presentation.AvtoelonScreenFactory
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewRouter
import uz.avtoelon.main.MainRouter
import uz.avtoelon.motivation.presentation.router.MotivationRouter
import uz.avtoelon.news.presentation.webview.NewsWebViewRouter
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.promoter.presentation.PromoterKeyActivationRouter
import uz.avtoelon.web.WebRouter

/**
 * Definitions for [AvtoelonScreenFactory]
 */
object AvtoelonScreenFactoryDefinition : (Scope, ParametersHolder) -> AvtoelonScreenFactory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AvtoelonScreenFactory {
        // androidApplication() works only when Koin was started with an Android context; the
        // Application is handed to the factory as its content argument.
        val application = scope.androidApplication()
        // All routers are resolved eagerly within this call, so a missing definition for any of
        // them makes creating the factory itself fail.
        val mainRouter: MainRouter = scope.get()
        val advertRouter: AdvertDetailsActivityRouter = scope.get()
        val advertCreateRouter: AdvertCreateRouter = scope.get()
        val editProfileRouter: WebRouter = scope.get()
        val motivationRouter: MotivationRouter = scope.get()
        val balanceTopUpRouter: BalanceTopUpRouter = scope.get()
        val promoterKeyActivationRouter: PromoterKeyActivationRouter = scope.get()
        val creditCalculatorWebViewRouter: CreditCalculatorWebViewRouter = scope.get()
        val dynamicWebViewRouter: DynamicWebViewRouter = scope.get()
        val newsWebViewRouter: NewsWebViewRouter = scope.get()
        val dealerPageRouter: DealerPageRouter = scope.get()

        // Named arguments bind each resolved instance to its own parameter, so reordering the
        // lookups above does not change the wiring.
        return AvtoelonScreenFactory(
            content = application,
            mainRouter = mainRouter,
            advertDetailsActivityRouter = advertRouter,
            advertCreateRouter = advertCreateRouter,
            webRouter = editProfileRouter,
            motivation = motivationRouter,
            balanceTopUpRouter = balanceTopUpRouter,
            promoterKeyActivationRouter = promoterKeyActivationRouter,
            creditCalculatorWebViewRouter = creditCalculatorWebViewRouter,
            dynamicWebViewRouter = dynamicWebViewRouter,
            newsWebViewRouter = newsWebViewRouter,
            dealerPageRouter = dealerPageRouter
        )
    }
}
