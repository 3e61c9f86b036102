/*
 * Error codes that PostAdvertErrorHandler compares against. INTERNAL_ERROR_CODE is an inclusive
 * range tested with in.
 */
@file:JvmName("PostAdvertErrorHandlerKt")

package uz.avtoelon.data

internal const val UNABLE_TO_CREATE_ADVERT_ERROR_CODE = 200

internal val INTERNAL_ERROR_CODE = 500..511

internal const val PHOTO_SIZE_ERROR_CODE = 228

internal const val MODERATION_FAILED_ERROR = 243

internal const val VALIDATION_ERROR_CODE = 208
