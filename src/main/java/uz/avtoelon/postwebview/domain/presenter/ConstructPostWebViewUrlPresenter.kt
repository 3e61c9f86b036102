/*
 * Receives the built web view URL, or a missing-category error.
 */
package uz.avtoelon.postwebview.domain.presenter

interface ConstructPostWebViewUrlPresenter {

    fun onWebViewUrlConstructed(constructedUrl: String)

    fun onGetPostCategoryIdError()
}
