package kz.albevo.devoptions.headers.domain.model

/**
 * One editable header row: the row's text watchers write the typed key and value straight into it.
 */
data class HeaderData(var key: String = "", var value: String = "")
