package kz.albevo.fraud.presentation.model

/**
 * @param screenName – имя экрана, на котором произошло событие
 */
enum class Screen(val screenName: String) {
    Advertisement("advert"),
    Dialog("dialog"),
    /**
     * Only screenName leaves the enum, so renaming an entry keeps the reported string.
     */
    AdvertPhoto("advert_photo"),
}
