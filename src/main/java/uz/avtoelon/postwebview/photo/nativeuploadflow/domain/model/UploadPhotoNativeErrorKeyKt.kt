/*
 * Groups the string values of the size-related error keys; the photo count, no-internet and
 * default errors are left out of photoSizeErrors.
 */
@file:JvmName("UploadPhotoNativeErrorKeyKt")

package uz.avtoelon.postwebview.photo.nativeuploadflow.domain.model

val photoSizeErrors = listOf(
    UploadPhotoNativeErrorKey.SmallWidthError.value,
    UploadPhotoNativeErrorKey.LargeWidthError.value,
    UploadPhotoNativeErrorKey.SmallHeightError.value,
    UploadPhotoNativeErrorKey.LargeHeightError.value,
    UploadPhotoNativeErrorKey.LargeFileSizeError.value,
    UploadPhotoNativeErrorKey.UnknownPhotoSizeError.value
)
