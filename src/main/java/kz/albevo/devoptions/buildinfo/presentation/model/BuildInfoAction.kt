/*
 * Build info screen actions: go back, share a URL, or open one.
 */
package kz.albevo.devoptions.buildinfo.presentation.model

sealed interface BuildInfoAction {
    data object Back : BuildInfoAction
    data class Share(val url: String) : BuildInfoAction
    data class OpenUrl(val url: String) : BuildInfoAction
}
