/*
 * Builds intents that open ConversationActivity in three ways: from a full conversation object,
 * from a conversation id, or from advert data with no existing conversation. Every form stores the
 * message source as its name string rather than as the object. The receiving screen has to read
 * the same string keys used here.
 */
package kz.albevo.message.conversation.presentation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.domain.model.Conversation

class ConversationRouter {

    fun createIntent(context: Context, conversation: Conversation, messageSource: MessageSource, advertSource: String? = null): Intent =
        Intent(context, ConversationActivity::class.java).apply {
            // The cast selects the Parcelable putExtra overload and throws at runtime if the
            // conversation is not Parcelable.
            putExtra("conversation_key", conversation as Parcelable)
            putExtra("message_source_key", messageSource.name)
            advertSource?.let {
                putExtra("advert_source", advertSource)
            }
        }

    /**
     * JvmOverloads gives Java callers versions that drop trailing defaulted parameters. Optional
     * extras below are written only when they are not null.
     */
    @JvmOverloads
    fun createIntent(
        context: Context, conversationId: Long, messageSource: MessageSource, advertSource: String? = null, initialMessageText: String? = null, prefilledInputText: String? = null, flag: Int? = null
    ): Intent =
        Intent(context, ConversationActivity::class.java).apply {
            putExtra("conversation_id_key", conversationId)
            putExtra("message_source_key", messageSource.name)
            advertSource?.let {
                putExtra("advert_source", advertSource)
            }
            initialMessageText?.let {
                putExtra("initial_message_text_key", initialMessageText)
            }
            prefilledInputText?.let {
                putExtra("prefilled_input_text_key", prefilledInputText)
            }
            // The assignment replaces all intent flags instead of adding to them.
            flag?.let { flags = flag }
        }

    fun createIntent(
        context: Context, conversationAdvertData: ConversationAdvertData, messageSource: MessageSource, advertSource: String?, advertTypeInAdvertList: String?, resaleSource: String? = null
    ): Intent =
        Intent(context, ConversationActivity::class.java).apply {
            putExtra("conversation_advert_data", conversationAdvertData)
            // The id is fixed at -1, so the opened screen gets no existing conversation id.
            // advertSource and advertTypeInAdvertList are written even when they are null.
            putExtra("conversation_id_key", -1L)
            putExtra("message_source_key", messageSource.name)
            putExtra("advert_source", advertSource)
            putExtra("advert_type_in_advert_list", advertTypeInAdvertList)
            resaleSource?.let {
                putExtra("resale_source", resaleSource)
            }
        }

}
