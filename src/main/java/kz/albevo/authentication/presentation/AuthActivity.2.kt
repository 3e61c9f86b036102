package kz.albevo.authentication.presentation

import kz.albevo.authentication.R

private const val DEFAULT_SELECTION = 0
private const val RC_CODE_CONFIRMATION = 98
private const val EMPTY = ""
/**
 * Internal so other classes in this module can refer to the close menu item.
 */
internal const val MENU_CLOSE_ID = R.id.activity_auth_close
