/*
 * Declares file-private constants: string labels that name which PostAdvertSharedViewModel
 * operation clears a draft, and a 500 ms delay value. The JvmName annotation fixes the name of the
 * generated JVM class.
 */
@file:JvmName("PostAdvertSharedViewModelKt")

package uz.avtoelon.postv3.presentation

private const val EMPTY_STRING_VALUE = ""

private const val CLEAR_DRAFT_SOURCE_ON_CLEAR_DRAFT_AND_EXIT = "PostAdvertSharedViewModel.clearDraftAndExit"

private const val TOO_LONG_SENDING_DELAY_MS: Long = 500

private const val CLEAR_DRAFT_SOURCE_ON_ACTIVITY_FINISH = "PostAdvertSharedViewModel.onActivityFinish"

private const val CLEAR_DRAFT_SOURCE_ON_SEND_ADVERT_TO_MODERATION_SUCCESS = "PostAdvertSharedViewModel.onSendAdvertToModerationSuccess"

private const val CLEAR_DRAFT_SOURCE_ON_SEND_ADVERT_TO_SECOND_STAGE = "PostAdvertSharedViewModel.onSendAdvertToModerationSuccessInFistStage"
