package kz.albevo.postadvert.domain.model

/**
 * Why a contact field of the advert is not accepted.
 */
enum class PostContactErrors {
    NO_PHONE_SELECTED,
    INVALID_EMAIL
}
