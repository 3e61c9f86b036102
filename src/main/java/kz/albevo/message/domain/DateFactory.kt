package kz.albevo.message.domain

import java.util.Date

/**
 * Gives the creation date of outgoing messages.
 */
interface DateFactory {

    fun create(): Date
}
