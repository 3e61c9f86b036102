/*
 * Event names, each bound to the exact string it is matched by.
 */
package uz.avtoelon.postwebview.presentation.model

enum class PostJsEvent(val value: String) {

    ChoosePhoto("choosePhoto"),
    /**
     * Unlike every other entry, its value starts with a capital letter.
     */
    ChooseBase64Photo("ChooseBase64Photo"),
    SetAuthCredential("setAuthCredential"),
    GoToScreen("goToScreen"),
    CloseCreate("closeCreate"),
    GoBack("goBack"),
    SendAnalyticsEvent("sendAnalyticsEvent"),
    ClosePreloader("closePreloader"),
    ApplyPackage("applyPackage")
}
