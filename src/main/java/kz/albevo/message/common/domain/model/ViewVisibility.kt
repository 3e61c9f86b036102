package kz.albevo.message.common.domain.model

/**
 * Visibility of a view, without depending on Android in the presenters.
 */
enum class ViewVisibility {
    Visible,
    Invisible,
    Gone
}
