/*
 * Callbacks for the dealer view and the dealer page button, which pass counts.
 */
package uz.avtoelon.advert.details.presentation

interface DealerViewController {

    fun onDealerViewClicked(advertsCount: Int)

    fun onDealerPageButtonClicked(dealerId: Int, similarAdvertsCount: Int)
}
