package uz.torvilio.postv3.photo.domain.usecase

/**
 * Limit of count uploading photo.
 */
internal const val PHOTOS_UPLOAD_COUNT_LIMIT = 100
