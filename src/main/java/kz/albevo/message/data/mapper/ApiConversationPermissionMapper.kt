/*
 * Converts the server's conversation permission flags into the domain ConversationPermission.
 */
package kz.albevo.message.data.mapper

import kz.albevo.message.data.model.ApiConversationPermission
import kz.albevo.message.domain.model.ConversationPermission
import kz.albevo.sdk.util.Mapper

/**
 * A permission the server leaves out is not granted.
 */
internal class ApiConversationPermissionMapper : Mapper<ApiConversationPermission, ConversationPermission> {

    /**
     * Null flags become false, so a response without permissions blocks sending photos, documents
     * and reports.
     */
    override fun map(value: ApiConversationPermission) = ConversationPermission(
        sendPhoto = value.sendPhoto ?: false,
        sendDocument = value.sendDocument ?: false,
        sendReport = value.sendReport ?: false
    )
}
