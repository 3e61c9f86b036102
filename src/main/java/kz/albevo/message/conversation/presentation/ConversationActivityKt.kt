@file:JvmName("ConversationActivityKt")

package kz.albevo.message.conversation.presentation

import kz.albevo.sdk.util.Logger

/**
 * Задержка перед открытием клавиатуры.
 */
private const val KEYBOARD_OPEN_DELAY = 300L

/**
 * These keys must stay distinct and unchanged, or values stored under an old key are not read
 * back.
 */
private const val CONFIRM_DELETE_DIALOG_SHOWN_KEY = "confirm_delete_dialog_shown"
private const val BLOCK_USER_DIALOG_SHOWN_KEY = "block_user_dialog_shown"
private const val REPORT_USER_DIALOG_SHOWN_KEY = "report_user_dialog_shown"
private const val MESSAGES_LIST_SCROLL_POSITION_KEY = "messages_list_scroll_position"
private const val CONVERSATION_MEMENTO_KEY = "conversation_memento"
private const val PREVIEW_SHOWN_KEY = "preview_shown_key"
private const val PARTICIPANT_DIALOG_SHOWN_KEY = "participant_dialog_shown"
/**
 * A list position is never negative, so -1 is free to mark that no scroll position was restored.
 */
private const val NO_RESTORED_SCROLL_POSITION = -1

/**
 * Each tag must differ from the others, otherwise two dialogs would share one name.
 */
private const val ATTACH_DIALOG_TAG = "attach_dialog"
private const val IMAGE_SOURCE_SELECTION_TAG = "image_source_selection"
private const val CALL_DIALOG_TAG = "call_dialog"

private val TAG: String = Logger.makeLogTag(
	"ConversationActivity"
)
