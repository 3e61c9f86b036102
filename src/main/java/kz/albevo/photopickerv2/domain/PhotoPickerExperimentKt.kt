/*
 * Flag keys and the one value that means enabled; any other returned string counts as disabled.
 */
package kz.albevo.photopickerv2.domain

internal const val IS_PHOTO_PICKER_V2_ENABLED = "is_photo_picker_v2_enabled"

internal const val IS_PHOTO_PICKER_V2_IN_POST_ENABLED = "is_photo_picker_v2_in_post_enabled"

internal const val PHOTO_PICKER_V2_ENABLED_VALUE = "1"
