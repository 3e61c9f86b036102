package kz.albevo.kolesadesign.search

/**
 * The icon shown inside the search input.
 */
enum class InputIcon {
    None,
    Search,
    Close
}
