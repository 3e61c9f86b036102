package uz.avtoelon.aps.apsservicepack.analytics

/**
 * Analytics events for the success popup shown after posting with an APS package applied.
 */
interface CommentPostApsPackageAppliedAnalyticsFacade {

    /**
     * Sends event that marks moment when user see comment post success popup with aps package applied
     */
    fun sendEventOnPostAdvertSuccessPopupViewShown()

    /**
     * Sends event that marks moment when user pressed back to comment posting button
     */
    fun sendEventOnBackToCommentClicked()

}
