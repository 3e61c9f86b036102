/*
 * Outcome of the photo picker: an error, a list of selected URI strings, or the file path of one
 * taken photo.
 */
package uz.avtoelon.postv3.presentation.model

sealed class PostPhotoPickerResult {

    data class Error(
        val error: Exception
    ) : PostPhotoPickerResult()

    data class Selected(
        val uriList: List<String>
    ) : PostPhotoPickerResult()

    data class Taken(
        val photoPath: String
    ) : PostPhotoPickerResult()
}
