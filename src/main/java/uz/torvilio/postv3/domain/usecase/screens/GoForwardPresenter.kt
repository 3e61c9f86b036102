/*
 * Callbacks for forward navigation: a screen-loading failure, validation errors, the next screen
 * with its progress, or the end of the post.
 */
package uz.torvilio.postv3.domain.usecase.screens

import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress
import uz.torvilio.postv3.domain.validation.model.PostParameterValidationError

interface GoForwardPresenter {
    fun onGetScreensError(exception: Exception)
    fun onValidationError(errors: List<PostParameterValidationError>)
    fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress)
    fun onPostFinish()
}
