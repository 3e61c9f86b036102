/*
 * Shared defaults for PostCommentData fields: zero for ids, empty string for text.
 */
package uz.avtoelon.comments.post.presentation.model

internal const val DEFAULT_VALUE = 0L

internal const val EMPTY = ""
