/*
 * Paging request for user adverts, with a mutable offset starting at 0 and tab starting at Active.
 */
package uz.avtoelon.cabinet.domain.model

private const val DEFAULT_OFFSET = 0L

data class UserAdvertsRequest(
    val limit: Long,
    var offset: Long = DEFAULT_OFFSET,
    var state: UserAdvertsTab = UserAdvertsTab.Active,
)
