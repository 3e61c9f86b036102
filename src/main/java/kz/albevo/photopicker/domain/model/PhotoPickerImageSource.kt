package kz.albevo.photopicker.domain.model

/**
 * Declaration order fixes each constant's ordinal.
 */
internal enum class PhotoPickerImageSource {
    Recent,
    Album,
    OldPicker,
    DefaultPicker,
    Unknown
}
