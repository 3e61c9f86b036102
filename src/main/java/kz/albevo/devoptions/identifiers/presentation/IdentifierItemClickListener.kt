package kz.albevo.devoptions.identifiers.presentation

/**
 * Row clicks of [IdentifiersAdapter]; the position is the adapter position of the row.
 */
fun interface IdentifierItemClickListener {
    fun onIdentifierCopyButtonClick(position: Int)
}
