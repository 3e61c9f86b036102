package kz.albevo.message.conversation.presentation

import android.content.Context
import android.content.Intent
import kz.albevo.message.conversation.domain.model.MessageSource

/**
 * Opens the care-service chat; LoadCareServiceActivity reads the source back by its ordinal.
 */
class LoadCareServiceRouter {

    fun createIntent(context: Context, messageSource: MessageSource): Intent =
        Intent(context, LoadCareServiceActivity::class.java)
            .putExtra("message_source_key", messageSource.ordinal)
}
