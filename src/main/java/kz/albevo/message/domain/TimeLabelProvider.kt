package kz.albevo.message.domain

/**
 * Short label of when a conversation was last updated, for the list.
 */
interface TimeLabelProvider {

    fun getTimeLabel(date: String?): String
}
