/*
 * Memberless sealed root type; its subclasses must share this module and package.
 */
package kz.albevo.photopickerv2.presentation.model

sealed class PhotoPickerViewData
