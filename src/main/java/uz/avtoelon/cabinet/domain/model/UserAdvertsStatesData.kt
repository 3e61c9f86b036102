/*
 * Holds optional active and inactive state data, each defaulting to null.
 */
package uz.avtoelon.cabinet.domain.model

data class UserAdvertsStatesData(
    val active: UserAdvertsActiveStateData? = null,
    val inactive: UserAdvertsInactiveStateData? = null,
)
