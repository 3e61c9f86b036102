/*
 * Callback that passes a clicked search item from the location list's rows back to whoever handles
 * the choice.
 */
package kz.albevo.message.conversation.attach.location.presentation.view.adapter

import kz.albevo.message.conversation.attach.location.presentation.model.AttachLocationSearchData

interface AttachLocationAdapterListener {

    fun onAdapterItemClick(item: AttachLocationSearchData)
}
