package uz.avtoelon.advert.details.domain.model

/**
 * Value of an advert event to save
 */
enum class AdvertEventSaveValue(val value: String) {
    /**
     * The value string is what gets saved, so it is separate from the entry name.
     */
    Viewed("viewed"),
    ContactedByPhone("contactedByPhone"),
    ContactedByMessage("contactedByMessage")
}
