/*
 * Forwards each add-photo error message unchanged to the activity's handleAddPhotoErrorMessage, so
 * it can serve as a string observer.
 */
package uz.avtoelon.postwebview.presentation

internal class AddPhotoErrorMessageObserver(
    private val receiver: PostAdvertWebViewActivity
) : (String) -> Unit {

    override fun invoke(message: String) {
        receiver.handleAddPhotoErrorMessage(message)
    }
}
