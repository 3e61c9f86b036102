/*
 * One rent terms block: prepay, period and payment fields, plus a title and a close button.
 */
package uz.avtoelon.post.params.adapter

interface RentTermsBlockView : PrepayRentTermsView, PeriodRentTermsView, PaymentRentTermsView {

    fun setTitle(text: String)

    fun setBlockCloseClickListener(listener: RentTermsBlockListener?)

    fun showCloseButton()

    fun hideCloseButton()
}
