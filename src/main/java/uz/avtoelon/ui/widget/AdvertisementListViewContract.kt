/*
 * Declares the view-side contract that exposes an advert grid's column count.
 */
package uz.avtoelon.ui.widget

interface AdvertisementListViewContract {
    interface View {
        val numberOfColumns: Int
    }
}
