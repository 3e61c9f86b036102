package kz.albevo.photopicker.presentation.model

/**
 * An entry of the picker grid: a photo or the add button.
 */
sealed class PhotoPickerViewData
