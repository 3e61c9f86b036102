package uz.avtoelon.postv3.presentation

/**
 * Starts the upload of the advert photos after the next button on the photo screen is clicked.
 */
internal fun PostAdvertSharedViewModel.uploadPhotos() {
    // runCatching catches any thrown exception and discards the result.
    runCatching {
        // Upload failures are ignored here
        uploadPhotosInAdvanceInteractor.uploadAdvertPhoto()
    }
}
