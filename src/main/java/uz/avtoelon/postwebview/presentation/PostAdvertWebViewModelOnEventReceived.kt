/*
 * Routes a web page event by matching its name against each PostJsEvent value and calling the
 * matching view model handler; a name that matches none is ignored. Both photo-choice events share
 * one handler and differ only by the base64 flag.
 */
package uz.avtoelon.postwebview.presentation

import uz.avtoelon.postwebview.domain.model.PostAdvertWebPageEvent
import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewState
import uz.avtoelon.postwebview.presentation.model.PostJsEvent

internal fun PostAdvertWebViewModel.runEventReceived(webPageEvent: PostAdvertWebPageEvent) {
    when (webPageEvent.eventName) {
        PostJsEvent.ChoosePhoto.value -> onChoosePhotoAction(webPageEvent, isBase64Flow = false)
        PostJsEvent.ChooseBase64Photo.value -> onChoosePhotoAction(webPageEvent, isBase64Flow = true)
        PostJsEvent.SetAuthCredential.value -> onSetAutTokenCredentialAction(webPageEvent.jsonParam)
        PostJsEvent.GoToScreen.value -> onGoToScreenAction(webPageEvent.jsonParam)
        PostJsEvent.CloseCreate.value -> onPostWebViewClose()
        PostJsEvent.GoBack.value -> onBackPressed()
        PostJsEvent.SendAnalyticsEvent.value -> handleScriptAnalyticsEvent(webPageEvent.jsonParam)
        // Marks the page as loaded and clears the restored-base64 flag before any scripts that
        // were held back run.
        PostJsEvent.ClosePreloader.value -> {
            postAdvertWebViewStateLiveData.value = PostAdvertWebViewState.PageLoadingFinished
            isWebViewRestoredPhotoBase64Flow = false
            // If both flags are set, the payment success script runs before the camera photo
            // base64 script.
            if (shouldEvaluatePaymentMethodsSuccessScriptLater) {
                evaluateApplyPackagePaymentSuccessScriptData(false)
            }
            if (shouldEvaluatePhotoBase64FormatScriptLater) {
                evaluateCameraPhotoBase64FormatScriptAfterClosePreloader()
            }
        }
        PostJsEvent.ApplyPackage.value -> onApplyPackageAction(webPageEvent)
    }
}
