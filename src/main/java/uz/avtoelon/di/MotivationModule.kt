/*
 * Koin module that registers how the motivation web-view screen and its helpers are built: the
 * view model, its analytics wrapper, the JavaScript callback, two routers, a balance-check use
 * case and two mappers. Every entry is a factory, so each resolution creates a new instance. The
 * view model and the JavaScript callback read a caller-supplied parameter, so callers must resolve
 * them with parametersOf.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.authentication.domain.UserRepository
import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import uz.avtoelon.motivation.analytics.DefaultMotivationWebViewAnalyticsFacade
import uz.avtoelon.motivation.presentation.MotivationViewModel
import uz.avtoelon.motivation.presentation.MotivationWebViewJavaScriptCallBack
import uz.avtoelon.motivation.presentation.listener.MotivationJavaScriptEventListener
import uz.avtoelon.motivation.presentation.mapper.MotivationDataMapper
import uz.avtoelon.motivation.presentation.mapper.MotivationSourceToScreenTypeMapper
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.router.MotivationRouter
import uz.avtoelon.paymentmethods.domain.CheckEnoughMoneyOnAccountUseCase
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsBottomSheetDialogFragmentRouter
import uz.avtoelon.util.AndroidUriWrapper

/**
 * Passed to the web view load logger through parametersOf when the view model is built.
 */
private const val MOTIVATION_SCREEN_NAME_FOR_LOG = "motivation"

/**
 * With createdAtStart = false, nothing is instantiated when the module loads; objects are built
 * only on resolution.
 */
val motivationModule = module(createdAtStart = false) {

    // The destructured MotivationData must come from the caller's parametersOf. getProperty falls
    // back to the given URL when the Koin property is absent.
    factory { (motivationData: MotivationData) ->
        MotivationViewModel(
            uriWrapper = AndroidUriWrapper(),
            webViewUrl = getProperty("web_view_endpoint_property", "https://m.classifieds.example"),
            resourceManager = get(),
            credentialStorage = get(),
            payPaidPackageUseCase = get(),
            navigationEventRepository = get(),
            analyticsFacade = get<DefaultMotivationWebViewAnalyticsFacade>(),
            localeHelper = get(),
            enoughMoneyOnAccountUseCase = get(),
            paymentAnalyticsFacade = get(),
            motivationData = motivationData,
            webViewLoadLogger = get { parametersOf(MOTIVATION_SCREEN_NAME_FOR_LOG) }
        )
    }

    factory {
        DefaultMotivationWebViewAnalyticsFacade(
            analyticsFacade = get<AnalyticsFacade>()
        )
    }

    // The listener comes from the caller. The ObjectMapper is resolved from the container.
    factory { (motivationJavaScriptEventListener: MotivationJavaScriptEventListener) ->
        MotivationWebViewJavaScriptCallBack(
            motivationJavaScriptEventListener = motivationJavaScriptEventListener,
            objectMapper = get<ObjectMapper>()
        )
    }

    factory {
        MotivationRouter()
    }

    factory {
        CheckEnoughMoneyOnAccountUseCase(
            userRepository = get<UserRepository>()
        )
    }

    factory {
        PaymentMethodsBottomSheetDialogFragmentRouter()
    }

    factory {
        MotivationDataMapper(
            motivationSourceToScreenTypeMapper = get<MotivationSourceToScreenTypeMapper>()
        )
    }

    factory {
        MotivationSourceToScreenTypeMapper()
    }
}
