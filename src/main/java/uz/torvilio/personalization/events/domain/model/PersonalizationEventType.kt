/*
 * Lists the kinds of personalization events as four fixed values.
 */
package uz.torvilio.personalization.events.domain.model

enum class PersonalizationEventType {
    ShowAdvert, ShowPhone, SendMessage, AddToFavorite
}
