package uz.avtoelon.settings.settinglist.presentation.analytics

/**
 * Each confirmation region pairs a dialog-shown event with its answer, and every event in a region
 * uses the same kind.
 */
internal interface SettingsAnalyticsFacade {

    // region View Events

    fun sendSettingsViewEvent()

    // endregion

    // region Clicking

    fun sendVerifiedPhonesClickEvent()

    fun sendLocalizationClickEvent()

    fun sendPaymentHistoryClickEvent()

    fun sendCurrencyClickEvent()

    fun sendSyncDbClickEvent()

    fun sendMyCardsClickEvent()

    fun sendAboutAppClickEvent()

    fun sendTermsOfUseClickEvent()

    fun sendLogOutClickEvent()

    /**
     * For settings without a dedicated method. The caller supplies the kind text that is sent.
     */
    fun sendSettingClickEvent(kind: String)

    // endregion

    // region Language View Setting Confirmation

    fun sendLanguageDialogOpenedEvent()

    fun sendLanguageSelectedEvent(language: String)

    fun sendLanguageDialogCanceledEvent()

    // endregion

    // region Relaunch View Setting Confirmation

    fun sendLanguageChangeReloadConfirmedEvent(selectedLanguage: String)

    fun sendLanguageChangeReloadCanceledEvent()

    fun sendReloadDialogBeforeLanguageChangeOpenedEvent()

    // endregion

    // region Currency View Setting Confirmation

    fun sendCurrencyChooserOpenedEvent()

    /**
     * Receives the currency that was picked, which is sent as the choice.
     */
    fun sendCurrencyChangedEvent(currentCurrency: String)

    // endregion

    // region Syncing DB View Setting Confirmation

    fun sendConfirmSyncDbViewEvent()

    fun onSyncDbConfirmedEvent()

    fun sendSyncDbCanceledEvent()

    // endregion

    // region Log Out View Setting Confirmation

    fun sendConfirmLogOutViewEvent()

    fun sendLogOutConfirmedEvent()

    fun sendLogOutCanceledEvent()

    // endregion

}
