/*
 * Reports which rent terms block had its close control clicked.
 */
package uz.avtoelon.post.params.adapter

interface RentTermsBlockCloseClickListener {

    fun onRemoveTermsBlockClicked(rentTermsBlockView: RentTermsBlockView)
}
