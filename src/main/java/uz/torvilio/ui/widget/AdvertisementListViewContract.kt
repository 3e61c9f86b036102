/*
 * Contract whose View side exposes a column count to collaborators such as the span-size lookup.
 */
package uz.torvilio.ui.widget

interface AdvertisementListViewContract {
    interface View {
        fun getNumberOfColumns(): Int
    }
}
