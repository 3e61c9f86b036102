package kz.albevo.message.common.presentation.base.mvp.view

/**
 * Screen side of a loader addressed by position: the conversation shows its top progress bar.
 */
interface LoadableView {

    fun showLoader(loaderPosition: Int)

    fun hideLoader(loaderPosition: Int)
}
