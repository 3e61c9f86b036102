/*
 * The four kinds of user action a personalization event can record.
 */
package uz.avtoelon.personalization.events.domain.model

enum class PersonalizationEventType {
    ShowAdvert, ShowPhone, SendMessage, AddToFavorite
}
