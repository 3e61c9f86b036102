package kz.albevo.devoptions.headers.presentation

/**
 * Delete clicks of a header row, by adapter position.
 */
internal fun interface HeaderItemClickListener {
    fun onDeleteItemClicked(position: Int)
}
