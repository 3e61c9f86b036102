/*
 * Converts the advert state counts response into domain data for the active and inactive groups.
 * Only the inner label and count get defaults, so a group that is absent stays null and callers
 * must handle that.
 */
package uz.avtoelon.cabinet.data.mapper

import uz.avtoelon.cabinet.data.model.ApiUserAdvertsStatesResponse
import uz.avtoelon.cabinet.domain.model.UserAdvertsActiveStateData
import uz.avtoelon.cabinet.domain.model.UserAdvertsInactiveStateData
import uz.avtoelon.cabinet.domain.model.UserAdvertsStatesData
import uz.avtoelon.extensions.orDefault

/**
 * Count used when a group is present but its count is missing.
 */
private const val EMPTY_INT_VALUE = 0

class UserAdvertsStatesMapper {

    fun map(value: ApiUserAdvertsStatesResponse) = UserAdvertsStatesData(
        active = value.active?.let { activeState ->
            UserAdvertsActiveStateData(
                label = activeState.label.orEmpty(),
                count = activeState.count.orDefault(EMPTY_INT_VALUE)
            )
        },
        inactive = value.inactive?.let { inactiveState ->
            UserAdvertsInactiveStateData(
                label = inactiveState.label.orEmpty(),
                count = inactiveState.count.orDefault(EMPTY_INT_VALUE)
            )
        },
    )
}
