/*
 * Builds a Koin module that wires the recaptcha screen: a dialog router, a view model given the
 * WebView host, and a WebViewClient and JavaScript callback. The last two are factories that need
 * a runtime parameter from the caller. The webViewHost lambda runs in the resolving Koin scope
 * each time the view model is created.
 */
package kz.albevo.safetyservice.impl.di

import android.webkit.WebViewClient
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import kz.albevo.safetyservice.impl.data.RecaptchaWebViewJavaScriptCallBack
import kz.albevo.safetyservice.impl.domain.RecaptchaJavaScriptEventListener
import kz.albevo.safetyservice.impl.presentation.DefaultRecaptchaBottomSheetDialogRouter
import kz.albevo.safetyservice.impl.presentation.RecaptchaBottomSheetDialogRouter
import kz.albevo.safetyservice.impl.presentation.RecaptchaViewModel
import kz.albevo.safetyservice.impl.presentation.RecaptchaWebViewClient
import kz.albevo.safetyservice.impl.presentation.WebClientCallback
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Внутренний класс с зависимостями SafetyService
 */

/**
 * Название JSInterface для Javascript
 */
internal const val JAVASCRIPT_INTERFACE_NAME = "androidCallbackHandler"

internal class SafetyServiceWebViewImplModule {

    /**
     * Метод создания модуля с зависимостями
     */
    fun create(webViewHost: (Scope) -> String) = module() {

        // A factory, so every lookup gets a new router.
        factory<RecaptchaBottomSheetDialogRouter> { DefaultRecaptchaBottomSheetDialogRouter() }

        // The host is computed when the view model is built, with this scope passed in, so it can
        // come from other Koin definitions.
        viewModel { RecaptchaViewModel(webViewHost(this)) }

        // Callers must pass a WebClientCallback as a definition parameter; it becomes the client's
        // callback.
        factory<WebViewClient> { (args: WebClientCallback) -> RecaptchaWebViewClient(args) }

        // Each resolved callback gets its own new ObjectMapper.
        factory<RecaptchaWebViewJavaScriptCallBack> { (args: RecaptchaJavaScriptEventListener) ->
            val objectMapper = ObjectMapper().apply {
                // Snake case only renames properties without explicit names, and every field of
                // the message models has an explicit @JsonProperty name.
                propertyNamingStrategy = PropertyNamingStrategy.SNAKE_CASE
            }
            // The listener passed as a parameter receives every event the callback recognises.
            RecaptchaWebViewJavaScriptCallBack(
                webEventListener = args,
                objectMapper = objectMapper
            )
        }
    }
}
