/*
 * Receives the navigation chosen after a package-apply request from the web view has been
 * processed.
 */
package uz.avtoelon.postwebview.domain.presenter

import uz.avtoelon.postwebview.presentation.model.PostAdvertWebViewNavigation

interface PostWebViewApplyPackagePresenter {

    fun onOpenPackageApplyNavigation(navigation: PostAdvertWebViewNavigation)
}
