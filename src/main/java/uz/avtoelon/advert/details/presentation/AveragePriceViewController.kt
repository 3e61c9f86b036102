/*
 * Callbacks for the average price block, which pass its component data on tap and on display.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.advert.details.presentation.model.AveragePriceComponentData

interface AveragePriceViewController {

    fun onAveragePriceDescriptionClicked(averagePrice: AveragePriceComponentData)

    /**
     * Called when the average price block is shown, not when it is tapped.
     */
    fun onAveragePriceShowed(averagePrice: AveragePriceComponentData)
}
