/*
 * Error keys for the native photo upload flow; each constant carries a camel-case string value,
 * and callers pass that value, not the enum name, into error data.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.domain.model

enum class UploadPhotoNativeErrorKey(val value: String) {
    SmallWidthError("smallWidthError"),
    LargeWidthError("largeWidthError"),
    SmallHeightError("smallHeightError"),
    LargeHeightError("largeHeightError"),
    LargeFileSizeError("largeFileSizeError"),
    PhotoCountLimitError("photoCountLimitError"),
    UnknownPhotoSizeError("unknownPhotoSizeError"),
    NoInternetError("noInternetError"),
    DefaultError("defaultError"),
}
