/*
 * Forward navigation outcomes: the flow finishes, screen loading fails with an exception, the next
 * screen opens with its progress, or parameter validation errors are shown.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError

interface GoForwardPresenter {

    fun onPostFinish()

    fun onGetScreensError(exception: Exception)

    fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress)

    fun onValidationError(errors: List<PostParameterValidationError>)
}
