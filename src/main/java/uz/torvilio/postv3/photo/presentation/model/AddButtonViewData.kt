/*
 * Data-less singleton list item for the add button, listed beside PhotoViewData entries.
 */
package uz.torvilio.postv3.photo.presentation.model

object AddButtonViewData : PostAttachPhotoViewData()
