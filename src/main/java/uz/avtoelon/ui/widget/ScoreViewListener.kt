/*
 * Callbacks for shown, yes-click and no-click events of three prompts: like, report and review.
 */
package uz.avtoelon.ui.widget

interface ScoreViewListener {
    fun onScoreViewLikeShowed()
    fun onScoreViewLikeYesButtonClicked()
    fun onScoreViewLikeNoButtonClicked()
    fun onScoreViewReportShowed()
    fun onScoreViewReportYesButtonClicked()
    fun onScoreViewReportNoButtonClicked()
    fun onScoreViewReviewShowed()
    fun onScoreViewReviewYesButtonClicked()
    fun onScoreViewReviewNoButtonClicked()
}
