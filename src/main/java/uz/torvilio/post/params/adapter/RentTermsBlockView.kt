/*
 * Rent-terms block view that joins the prepay, period and payment fields with a title and a close
 * control.
 */
package uz.torvilio.post.params.adapter

interface RentTermsBlockView : PrepayRentTermsView, PeriodRentTermsView, PaymentRentTermsView {

    fun setTitle(title: String)

    fun setBlockCloseClickListener(blockCloseClickListener: RentTermsBlockListener)

    fun showCloseButton()

    fun hideCloseButton()
}
