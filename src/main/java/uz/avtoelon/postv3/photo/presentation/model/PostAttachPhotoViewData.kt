/*
 * Closed parent type for the kinds of item shown in the photo-attach list.
 */
package uz.avtoelon.postv3.photo.presentation.model

sealed class PostAttachPhotoViewData
