/*
 * Holds one search entry's display name, icon visibility and address text, plus the optional
 * search result behind it.
 */
package kz.albevo.message.conversation.attach.location.presentation.model

import kz.albevo.map.domain.model.LocationSearchResult

data class AttachLocationSearchData(
    val name: String,
    val isSearchIconVisible: Boolean,
    val address: String,
    val locationSearchResult: LocationSearchResult?,
)
