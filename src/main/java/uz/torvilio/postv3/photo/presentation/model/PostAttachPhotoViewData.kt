package uz.torvilio.postv3.photo.presentation.model

/**
 * We distinguish separate view data for button and real photo.
 */
sealed class PostAttachPhotoViewData
