/*
 * Turns sign-in screen actions into events sent through AnalyticsFacade. Parameter values come
 * from the arguments, from the source and phone factories, and from the module config. Null
 * strings become empty values, while a factory result that may be null is passed to sendEvent as
 * it is.
 */
package kz.albevo.authentication.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.domain.model.AuthModuleConfig
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.presentation.model.AuthStep
import kz.albevo.authentication.presentation.model.CodeStep
import kz.albevo.authentication.presentation.model.ForgotPasswordStep
import kz.albevo.authentication.presentation.model.PasswordStep
import kz.albevo.authentication.sms.model.SmsConfirmationType
import kz.albevo.sdk.util.Settings

/**
 * These event names and parameter keys are the literal strings analytics receives, so changing one
 * renames it in the reports.
 */
private const val EVENT_AUTH_OPEN = "auth_open"
private const val EVENT_AUTH_SUCCESS = "auth_success"
private const val EVENT_USER_AUTH = "user_auth"
private const val EVENT_AUTH_STEP = "auth_step"
private const val EVENT_AUTH_ERROR = "auth_error"
private const val EVENT_AUTH_CODE = "auth_code"
private const val EVENT_AUTH_BUTTON_CLICK = "auth_button_click"
private const val KEY_SOURCE = "source"
private const val KEY_TYPE = "type"
private const val KEY_LOGIN_TYPE = "login_type"
private const val KEY_STEP = "step"
private const val KEY_ERROR_TEXT = "error_text"
private const val KEY_PROJECT = "project"

/**
 * Sends the analytics events of the sign-in screens.
 */
class AuthAnalyticsLogger(
    private val analyticsFacade: AnalyticsFacade,
    private val authCodeEventSourceParameterFactory: AuthCodeEventSourceParameterFactory,
    private val authPhoneEventParameterFactory: AuthPhoneEventParameterFactory,
    private val defaultEditor: Settings.Editor,
    private val moduleConfig: AuthModuleConfig
) {

    /**
     * A null source is sent as an empty string, so the event always carries the source key.
     */
    fun sendAuthOpenEvent(authSource: String?) {
        analyticsFacade.sendEvent(EVENT_AUTH_OPEN, EventParameter(KEY_SOURCE, authSource.orEmpty()))
    }

    fun sendUserAuthEvent(type: String) {
        // This is the only event in this class that carries the project name.
        analyticsFacade.sendEvent(EVENT_USER_AUTH, EventParameter(KEY_TYPE, type), projectParameter())
    }

    /**
     * The source goes only when isSourceParameterNeeded is not false; the phone only for a phone
     * login.
     */
    fun sendAuthSuccessEvent(
        source: String?,
        loginType: LoginType?,
        isSourceParameterNeeded: Boolean?,
        login: String?
    ) {
        // For example, isSourceParameterNeeded=null with source=null still sends a source
        // parameter with an empty value.
        val sourceParameter = if (isSourceParameterNeeded != false) {
            authCodeEventSourceParameterFactory.getSourceParameter(source.orEmpty())
        } else {
            null
        }
        val phoneParameter = if (loginType == LoginType.Phone) {
            // The result can be null for an empty or null login, so even a phone login may be
            // reported without a phone.
            authPhoneEventParameterFactory.getPhoneEventParameterOrNull(login)
        } else {
            null
        }
        // The login type falls back to Unknown and is sent as the lowercased enum name, e.g.
        // LoginType.Phone is sent as phone.
        analyticsFacade.sendEvent(
            EVENT_AUTH_SUCCESS,
            sourceParameter,
            EventParameter(KEY_LOGIN_TYPE, (loginType ?: LoginType.Unknown).name.lowercase()),
            phoneParameter
        )
    }

    fun sendKaspiAuthButtonClickEvent(type: String) {
        analyticsFacade.sendEvent(EVENT_AUTH_BUTTON_CLICK, EventParameter(KEY_TYPE, type))
    }

    fun sendAuthStepEvent(authStep: AuthStep) {
        // For any other step the function returns here, and no event is sent.
        val step = when (authStep) {
            is PasswordStep -> "password"
            is CodeStep -> "code"
            is ForgotPasswordStep -> "forgot_password"
            else -> return
        }
        analyticsFacade.sendEvent(EVENT_AUTH_STEP, EventParameter(KEY_STEP, step))
    }

    fun sendAuthErrorEvent(errorMessage: String?, userLogin: String, authSource: String?) {
        // The phone is taken from the login whatever the login type, unlike sendAuthSuccessEvent,
        // which adds it only for a phone login.
        analyticsFacade.sendEvent(
            EVENT_AUTH_ERROR,
            EventParameter(KEY_ERROR_TEXT, errorMessage.orEmpty()),
            authPhoneEventParameterFactory.getPhoneEventParameterOrNull(userLogin),
            EventParameter(KEY_SOURCE, authSource.orEmpty())
        )
    }

    fun sendAuthCodeEvent(smsConfirmationType: SmsConfirmationType) {
        analyticsFacade.sendEvent(
            EVENT_AUTH_CODE,
            authCodeEventSourceParameterFactory.getSourceParameter(smsConfirmationType)
        )
    }

    /**
     * Built on each call, so it reads projectName at send time.
     */
    private fun projectParameter() = EventParameter(KEY_PROJECT, moduleConfig.projectName)
}
