/*
 * Domain status label: a typed status key with its display text.
 */
package uz.avtoelon.cabinet.domain.model

data class UserAdvertStatusLabelData(
    val key: UserAdvertStatusData,
    val label: String
)
