/*
 * Returns a new random UUID string on each call, 36 characters with hyphens.
 */
package kz.albevo.message.data

import java.util.UUID
import kz.albevo.message.domain.UUIDFactory

internal class DefaultUUIDFactory : UUIDFactory {

    override fun create(): String = UUID.randomUUID().toString()
}
