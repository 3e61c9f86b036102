/*
 * Declares one callback, onShowFeedback, that takes no arguments.
 */
package uz.avtoelon.postv3.domain.usecase.advert

interface UserFeedbackListener {
    fun onShowFeedback()
}
