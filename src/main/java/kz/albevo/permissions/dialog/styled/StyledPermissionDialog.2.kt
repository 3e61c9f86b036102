package kz.albevo.permissions.dialog.styled

import kz.albevo.sdk.util.Logger

/**
 * Public argument keys callers use to fill the dialog; the style keys below stay private to this
 * file.
 */
const val TITLE_KEY = "title"
const val TEXT_KEY = "text"

const val BTN_TITLE_KEY = "btn_title"
const val NEGATIVE_BTN_TITLE_KEY = "negative_btn_title"

const val IMAGE_RES_KEY = "imageRes"

private const val NO_RES_STRING = ""
private const val NO_RES_ID = -1

private const val TITLE_STYLE = "titleStyle"
private const val TEXT_STYLE = "textStyle"
private const val ACCEPT_BUTTON_STYLE = "acceptButtonStyle"
private const val CLOSE_BUTTON_STYLE = "closeButtonStyle"

private val TAG = Logger.makeLogTag("StyledPermissionDialog")
