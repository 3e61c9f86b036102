package uz.avtoelon.advert.details.presentation.model

/**
 * One line of the advert's parameters: its label and its value, which may hold HTML.
 */
data class AdvertDetailsParameter(
    val label: String,
    val value: String
)
