/*
 * Callback fired when a rent-terms block's close control is clicked, passing that block.
 */
package uz.torvilio.post.params.adapter

interface RentTermsBlockCloseClickListener {

    fun onRemoveTermsBlockClicked(rentTermsBlockView: RentTermsBlockView)
}
