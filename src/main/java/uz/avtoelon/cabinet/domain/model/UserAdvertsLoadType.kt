/*
 * Marks whether a user adverts load appends a page or restarts.
 */
package uz.avtoelon.cabinet.domain.model

sealed class UserAdvertsLoadType {

    object LoadMore : UserAdvertsLoadType()
    object Refresh : UserAdvertsLoadType()
}
