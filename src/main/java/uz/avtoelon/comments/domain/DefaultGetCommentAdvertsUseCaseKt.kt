/*
 * File-level log tag and path separator for the advert lookup.
 */
@file:JvmName("DefaultGetCommentAdvertsUseCaseKt")

package uz.avtoelon.comments.domain

internal val TAG = DefaultGetCommentAdvertsUseCase::class.java.simpleName

internal const val SLASH = "/"
