/*
 * Holds the applied package and a nullable reference to the view. start shows the package if one
 * is set and then clears every selected parameter value in the repository. A continue click asks
 * the view to open the comments screen. Each view call is skipped while no view is attached.
 */
package uz.avtoelon.aps.apsservicepack

import uz.avtoelon.post.domain.PostStepDependentHtmlValueRepository

class CommentPostApsPackageAppliedPresenter(private val postStepDependentHtmlValueRepository: PostStepDependentHtmlValueRepository) : CommentPostApsPackageAppliedContract.Presenter {

    private var view: CommentPostApsPackageAppliedContract.View? = null
    private var appliedApsPackage: ApsPackage? = null

    override fun attachView(view: CommentPostApsPackageAppliedContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun setApsPackage(apsPackage: ApsPackage?) {
        this.appliedApsPackage = apsPackage
    }

    override fun start() {
        appliedApsPackage?.let {
            view?.showPackageActivated(it)
        }
        // This runs even when there is no package or no attached view.
        postStepDependentHtmlValueRepository.clearSelectedAllParamValues()
    }

    override fun onContinueButtonClicked() {
        view?.showCommentsScreen()
    }
}
