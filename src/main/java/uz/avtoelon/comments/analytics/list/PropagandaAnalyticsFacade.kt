/*
 * Contract for the two comment-list analytics events: exchange button clicks and successful
 * comment posts.
 */
package uz.avtoelon.comments.analytics.list

interface PropagandaAnalyticsFacade {

    fun sendEventOnExchangeButtonClicked(advertId: Long, source: String)

    fun sendEventOnPostCommentSuccess()
}
