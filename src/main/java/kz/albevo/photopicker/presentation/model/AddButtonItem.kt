/*
 * A field-free singleton entry in the picker's view-data list.
 */
package kz.albevo.photopicker.presentation.model

data object AddButtonItem : PhotoPickerViewData()
