/*
 * Page states of the web view screen: loading, error, finished.
 */
package uz.avtoelon.dynamicwebview.presentation.model

sealed class DynamicWebViewState {

    object Loading : DynamicWebViewState()

    object Error : DynamicWebViewState()

    object Finished : DynamicWebViewState()
}
