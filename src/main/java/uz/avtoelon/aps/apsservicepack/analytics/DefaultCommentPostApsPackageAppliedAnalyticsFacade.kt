/*
 * Forwards the comment-post success popup and back-to-comment actions to the cross-platform
 * analytics handler, each as one fixed event name with no extra parameters.
 */
package uz.avtoelon.aps.apsservicepack.analytics

import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler

class DefaultCommentPostApsPackageAppliedAnalyticsFacade(
    private val analyticsHandler: CrossPlatformAnalyticsHandler
) : CommentPostApsPackageAppliedAnalyticsFacade {

    override fun sendEventOnPostAdvertSuccessPopupViewShown() {
        analyticsHandler.sendEvent("new_advert_success_popup_view")
    }

    override fun sendEventOnBackToCommentClicked() {
        analyticsHandler.sendEvent("back_to_comment_click")
    }

}
