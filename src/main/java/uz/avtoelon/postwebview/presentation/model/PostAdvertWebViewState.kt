/*
 * Loading states for the post web view with no payload, tracking page loading and its failure
 * separately from photo loading.
 */
package uz.avtoelon.postwebview.presentation.model

sealed class PostAdvertWebViewState {

    object PageLoading : PostAdvertWebViewState()

    object PageLoadingFinished : PostAdvertWebViewState()

    object PageLoadingError : PostAdvertWebViewState()

    object PhotoLoading : PostAdvertWebViewState()

    object PhotoLoadingFinished : PostAdvertWebViewState()
}
