/*
 * Lists the sources a picked image can be tagged with.
 */
package kz.albevo.photopicker.domain.model

enum class PhotoPickerImageSource {
    Recent,
    Album,
    OldPicker,
    DefaultPicker,
    Unknown
}
