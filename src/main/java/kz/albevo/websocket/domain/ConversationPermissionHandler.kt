/*
 * Receives the new ActionAllows value when the conversation's permissions change.
 */
package kz.albevo.websocket.domain

import kz.albevo.websocket.domain.model.ActionAllows

interface ConversationPermissionHandler {
    fun onPermissionChanged(actionAllows: ActionAllows)
}
