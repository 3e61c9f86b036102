/*
 * Turns settings-list, about-app and per-setting screen actions into analytics events sent through
 * the injected AnalyticsFacade. Most methods pass through one of three private helpers. One sends
 * "click_setting" with a kind. One sends "view_setting_confirmation" with a kind. One sends
 * "click_setting_confirmation" with a choice and a kind. Dialog flows pair a view event when the
 * dialog is shown with a confirmation event carrying "yes", "no" or the chosen value under the
 * same kind. The class keeps no state besides the facade, so its calls may arrive in any order.
 */
package uz.avtoelon.settings.settinglist.presentation.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.about.presentation.analytics.AboutAppAnalyticsFacade

/**
 * One instance implements all three interfaces, so the settings list, the about screen and the
 * group setting screens share the same event names and parameter keys.
 */
internal class DefaultSettingsAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) :
    SettingsAnalyticsFacade,
    GroupSettingAnalyticsFacade,
    AboutAppAnalyticsFacade {

    // region SettingsAnalyticsFacade

    override fun sendSettingsViewEvent() {
        // The only event here sent with no parameters at all.
        analyticsFacade.sendEvent(VIEW_SETTINGS_EVENT)
    }

    override fun sendVerifiedPhonesClickEvent() {
        sendClickSettingEventWith(CONFIRMED_PHONE_NUMBERS_VALUE)
    }

    override fun sendLocalizationClickEvent() {
        sendClickSettingEventWith(LANGUAGE_VALUE)
    }

    override fun sendPaymentHistoryClickEvent() {
        sendClickSettingEventWith(PAYMENT_HISTORY_VALUE)
    }

    override fun sendCurrencyClickEvent() {
        sendClickSettingEventWith(CURRENCY_VALUE)
    }

    override fun sendSyncDbClickEvent() {
        sendClickSettingEventWith(SYNC_DB_VALUE)
    }

    override fun sendMyCardsClickEvent() {
        sendClickSettingEventWith(SAVED_CARDS)
    }

    override fun sendAboutAppClickEvent() {
        sendClickSettingEventWith(ABOUT_APPLICATION_VALUE)
    }

    override fun sendTermsOfUseClickEvent() {
        sendClickSettingEventWith(USER_AGREEMENT_VALUE)
    }

    override fun sendLogOutClickEvent() {
        sendClickSettingEventWith(LOG_OUT_VALUE)
    }

    /**
     * The caller's string goes through unchanged as the kind, so it only groups with the fixed
     * methods' events if it uses the same values.
     */
    override fun sendSettingClickEvent(kind: String) {
        sendClickSettingEventWith(kind)
    }

    /**
     * The language, relaunch, currency, sync and log-out dialogs each follow one pattern: a
     * view-confirmation when shown, then a click-confirmation with the same kind.
     */
    override fun sendLanguageDialogOpenedEvent() {
        sendViewSettingConfirmEventWith(LANGUAGE_VALUE)
    }

    override fun sendLanguageSelectedEvent(language: String) {
        // The selected language itself becomes the choice, e.g. choice=<language>,
        // kind="language", instead of "yes".
        sendClickSettingConfirmationEventWith(language, LANGUAGE_VALUE)
    }

    override fun sendLanguageDialogCanceledEvent() {
        // Cancel keeps kind "language" with choice "no", so opened, selected and canceled counts
        // line up per kind.
        sendClickSettingConfirmationEventWith(CHOICE_NO_VALUE, LANGUAGE_VALUE)
    }

    override fun sendLanguageChangeReloadConfirmedEvent(selectedLanguage: String) {
        // The kind is "relaunch", not "language", which keeps the restart prompt apart from the
        // picker; the choice is still the selected language.
        sendClickSettingConfirmationEventWith(selectedLanguage, RELAUNCH_VALUE)
    }

    override fun sendLanguageChangeReloadCanceledEvent() {
        sendClickSettingConfirmationEventWith(CHOICE_NO_VALUE, RELAUNCH_VALUE)
    }

    override fun sendReloadDialogBeforeLanguageChangeOpenedEvent() {
        sendViewSettingConfirmEventWith(RELAUNCH_VALUE)
    }

    override fun sendCurrencyChooserOpenedEvent() {
        sendViewSettingConfirmEventWith(CURRENCY_VALUE)
    }

    override fun sendCurrencyChangedEvent(currentCurrency: String) {
        // The chosen currency is sent as the choice under kind "currency"; no cancel event exists
        // for the currency chooser.
        sendClickSettingConfirmationEventWith(currentCurrency, CURRENCY_VALUE)
    }

    override fun sendConfirmSyncDbViewEvent() {
        sendViewSettingConfirmEventWith(SYNC_DB_VALUE)
    }

    override fun onSyncDbConfirmedEvent() {
        sendClickSettingConfirmationEventWith(CHOICE_YES_VALUE, SYNC_DB_VALUE)
    }

    override fun sendSyncDbCanceledEvent() {
        sendClickSettingConfirmationEventWith(CHOICE_NO_VALUE, SYNC_DB_VALUE)
    }

    override fun sendConfirmLogOutViewEvent() {
        sendViewSettingConfirmEventWith(LOG_OUT_VALUE)
    }

    override fun sendLogOutConfirmedEvent() {
        sendClickSettingConfirmationEventWith(CHOICE_YES_VALUE, LOG_OUT_VALUE)
    }

    override fun sendLogOutCanceledEvent() {
        sendClickSettingConfirmationEventWith(CHOICE_NO_VALUE, LOG_OUT_VALUE)
    }

    // endregion

    // region AboutAppAnalyticsFacade

    override fun sendFeedbackClicked() {
        // The contact actions and the admin message each send their own event name with
        // screen="about_application" rather than going through the kind-based helpers.
        val screenParameter = EventParameter(SCREEN_KEY, ABOUT_APPLICATION_VALUE)
        analyticsFacade.sendEvent(PROVIDER_FEEDBACK_EVENT, screenParameter)
    }

    override fun sendCallSupportClicked() {
        val screenParameter = EventParameter(SCREEN_KEY, ABOUT_APPLICATION_VALUE)
        analyticsFacade.sendEvent(CALL_CARE_SERVICE_EVENT, screenParameter)
    }

    override fun sendPostClickedEvent() {
        val screenParameter = EventParameter(SCREEN_KEY, ABOUT_APPLICATION_VALUE)
        analyticsFacade.sendEvent(SEND_MAIL_EVENT, screenParameter)
    }

    override fun sendScoreViewLikeShowedEvent() {
        // The score prompts reuse the settings confirmation events with kinds "provide_feedback",
        // "rate_application" and "tell_whats_wrong"; the yes/no methods below pair with these.
        sendViewSettingConfirmEventWith(PROVIDER_FEEDBACK_VALUE)
    }

    override fun sendScoreViewReviewShowedEvent() {
        sendViewSettingConfirmEventWith(RATE_APPLICATION_VALUE)
    }

    override fun sendScoreViewReportShowedEvent() {
        sendViewSettingConfirmEventWith(TELL_WHATS_WRONG_VALUE)
    }

    override fun sendScoreViewLikeYesButtonClickedEvent() {
        sendClickSettingConfirmationEventWith(CHOICE_YES_VALUE, PROVIDER_FEEDBACK_VALUE)
    }

    override fun sendScoreViewLikeNoButtonClickedEvent() {
        sendClickSettingConfirmationEventWith(CHOICE_NO_VALUE, PROVIDER_FEEDBACK_VALUE)
    }

    override fun sendScoreViewReviewYesButtonClickedEvent() {
        sendClickSettingConfirmationEventWith(CHOICE_YES_VALUE, RATE_APPLICATION_VALUE)
    }

    override fun sendScoreViewReviewNoButtonClickedEvent() {
        sendClickSettingConfirmationEventWith(CHOICE_NO_VALUE, RATE_APPLICATION_VALUE)
    }

    override fun sendScoreViewReportYesButtonClickedEvent() {
        sendClickSettingConfirmationEventWith(CHOICE_YES_VALUE, TELL_WHATS_WRONG_VALUE)
    }

    override fun sendScoreViewReportNoButtonClickedEvent() {
        sendClickSettingConfirmationEventWith(CHOICE_NO_VALUE, TELL_WHATS_WRONG_VALUE)
    }

    override fun sendAvtoelonAdminClickedEvent() {
        val screenParameter = EventParameter(SCREEN_KEY, ABOUT_APPLICATION_VALUE)
        // This event name is an inline literal rather than one of the file constants.
        analyticsFacade.sendEvent("message_avtoelonadmin", screenParameter)
    }

    // endregion

    // region GroupSettingAnalyticsFacade

    override fun sendToggleEnabledEvent(settingKey: String) {
        // Toggling and opening the editor both send a view-confirmation with the setting key as
        // kind, so the two cannot be told apart in the data.
        sendViewSettingConfirmEventWith(settingKey)
    }

    override fun sendSaveSettingEvent(settingKey: String, settingValue: String) {
        // The argument order flips. settingValue becomes the choice and settingKey becomes the
        // kind, e.g. ("notify", "on") sends choice="on", kind="notify".
        sendClickSettingConfirmationEventWith(settingValue, settingKey)
    }

    override fun sendEditShowedEvent(settingKey: String) {
        sendViewSettingConfirmEventWith(settingKey)
    }

    override fun sendEditDismissedEvent(settingKey: String) {
        // A dismissed editor is recorded as choice "no" for that key.
        sendClickSettingConfirmationEventWith(CHOICE_NO_VALUE, settingKey)
    }

    // endregion

    // region Private Methods

    private fun sendClickSettingEventWith(kind: String) {
        // List-row taps carry only a kind parameter.
        val kindParameter = EventParameter(KIND_PARAM_KEY, kind)
        analyticsFacade.sendEvent(CLICK_SETTING_EVENT, kindParameter)
    }

    private fun sendViewSettingConfirmEventWith(kind: String) {
        val kindParameter = EventParameter(KIND_PARAM_KEY, kind)
        analyticsFacade.sendEvent(VIEW_SETTING_CONFIRMATION_EVENT, kindParameter)
    }

    /**
     * Both parameters are always sent, choice first and then kind.
     */
    private fun sendClickSettingConfirmationEventWith(choice: String, kind: String) {
        val choiceParameter = EventParameter(CHOICE_PARAM_KEY, choice)
        val kindParameter = EventParameter(KIND_PARAM_KEY, kind)
        analyticsFacade.sendEvent(CLICK_SETTING_CONFIRMATION_EVENT, choiceParameter, kindParameter)
    }

    // endregion

}

/**
 * The constants are file-private, so these names and keys are only reachable through this class.
 */
private const val VIEW_SETTINGS_EVENT = "view_settings"

private const val CLICK_SETTING_EVENT = "click_setting"

private const val KIND_PARAM_KEY = "kind"

private const val CONFIRMED_PHONE_NUMBERS_VALUE = "confirmed_phone_numbers"

private const val PAYMENT_HISTORY_VALUE = "payment_history"

private const val LANGUAGE_VALUE = "language"

private const val CURRENCY_VALUE = "currency"

private const val ABOUT_APPLICATION_VALUE = "about_application"

private const val CLICK_SETTING_CONFIRMATION_EVENT = "click_setting_confirmation"

private const val VIEW_SETTING_CONFIRMATION_EVENT = "view_setting_confirmation"

private const val CHOICE_PARAM_KEY = "choice"

private const val CHOICE_NO_VALUE = "no"

private const val CHOICE_YES_VALUE = "yes"

/**
 * Log-out events report kind "exit_cabinet".
 */
private const val LOG_OUT_VALUE = "exit_cabinet"

private const val RELAUNCH_VALUE = "relaunch"

/**
 * Sync-database events report kind "refresh_base".
 */
private const val SYNC_DB_VALUE = "refresh_base"

private const val USER_AGREEMENT_VALUE = "user_agreement"

/**
 * This holds the same string as PROVIDER_FEEDBACK_VALUE. Here it is an event name; there it is a
 * kind value.
 */
private const val PROVIDER_FEEDBACK_EVENT = "provide_feedback"

private const val PROVIDER_FEEDBACK_VALUE = "provide_feedback"

private const val TELL_WHATS_WRONG_VALUE = "tell_whats_wrong"

private const val RATE_APPLICATION_VALUE = "rate_application"

private const val CALL_CARE_SERVICE_EVENT = "call_care_service"

private const val SEND_MAIL_EVENT = "send_mail"

private const val SCREEN_KEY = "screen"

private const val SAVED_CARDS = "saved_cards"
