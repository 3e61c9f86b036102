/*
 * Holds the input for one photo request: a list of gallery URI strings or one camera path, each
 * with script JSON params.
 */
package uz.avtoelon.postwebview.photo.base64flow.domain.model

sealed class PhotoBase64Data {
    data class GalleryPhotoBase64Data(
        val uriList: List<String>,
        val scriptJsonParams: String
    ) : PhotoBase64Data()

    data class CameraPhotoBase64Data(
        val path: String,
        val scriptJsonParams: String
    ) : PhotoBase64Data()
}
