/*
 * Models an adverts load as one of three outcomes, where only Success carries the wrapped adverts.
 */
package uz.avtoelon.cabinet.presentation.model

sealed class UserAdvertsLoadState {
    object Empty : UserAdvertsLoadState()

    object Error : UserAdvertsLoadState()

    data class Success(val userAdverts: List<UserAdvertWrapper>) : UserAdvertsLoadState()
}
