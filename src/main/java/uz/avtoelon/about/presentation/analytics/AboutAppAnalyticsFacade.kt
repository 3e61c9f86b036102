/*
 * Declares analytics calls that take no arguments and return nothing, one per tracked action: taps
 * on feedback, support call, admin and post, plus shown, yes and no events for the like, review
 * and report score prompts.
 */
package uz.avtoelon.about.presentation.analytics

interface AboutAppAnalyticsFacade {

    fun sendFeedbackClicked()

    fun sendCallSupportClicked()

    fun sendAvtoelonAdminClickedEvent()

    fun sendPostClickedEvent()

    fun sendScoreViewLikeShowedEvent()

    fun sendScoreViewLikeYesButtonClickedEvent()

    fun sendScoreViewLikeNoButtonClickedEvent()

    fun sendScoreViewReviewShowedEvent()

    fun sendScoreViewReviewYesButtonClickedEvent()

    fun sendScoreViewReviewNoButtonClickedEvent()

    fun sendScoreViewReportShowedEvent()

    fun sendScoreViewReportYesButtonClickedEvent()

    fun sendScoreViewReportNoButtonClickedEvent()
}
