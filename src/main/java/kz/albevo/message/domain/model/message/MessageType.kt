/*
 * Lists the kinds of message entries, including date and new-message separators, each paired with
 * the string code used to find it.
 */
package kz.albevo.message.domain.model.message

enum class MessageType(val value: String) {
    Message("message"),
    Image("image"),
    Audio("audio"),
    Location("geo"),
    SeparatorDate("date_separator"),
    SeparatorNewMessages("new_messages_separator"),
    Document("document");

    companion object {
        /**
         * Matches the code exactly against each constant and falls back to Message on no match, so
         * "location" gives Message because Location's code is "geo".
         */
        fun findByValue(value: String): MessageType {
            return when (value) {
                Message.value -> Message
                Image.value -> Image
                Audio.value -> Audio
                Location.value -> Location
                SeparatorDate.value -> SeparatorDate
                SeparatorNewMessages.value -> SeparatorNewMessages
                Document.value -> Document
                else -> Message
            }
        }
    }
}
