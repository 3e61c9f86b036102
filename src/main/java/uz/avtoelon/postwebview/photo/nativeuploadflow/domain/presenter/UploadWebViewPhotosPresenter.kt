/*
 * Callbacks through which the upload use case reports completion or failure.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.domain.presenter

interface UploadWebViewPhotosPresenter {

    fun onPhotosUploadFinished()

    fun onLocalPhotosUploadedError(exception: Exception)
}
