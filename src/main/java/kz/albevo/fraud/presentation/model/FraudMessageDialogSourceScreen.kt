package kz.albevo.fraud.presentation.model

/**
 * @param screen – экран, с которого запустили [FraudMessageBottomSheetDialog]
 */
enum class FraudMessageDialogSourceScreen(val screen: Screen) {
    AdvertView(Screen.Advertisement),
    /**
     * Conversation maps to Screen.Dialog, so entry names of the two enums do not match one to one.
     */
    Conversation(Screen.Dialog),
    AdvertPhoto(Screen.AdvertPhoto),
}
