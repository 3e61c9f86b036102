/*
 * Singleton list item that stands for the add-photo button.
 */
package uz.avtoelon.postv3.photo.presentation.model

object AddButtonViewData : PostAttachPhotoViewData()
