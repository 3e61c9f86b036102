package kz.albevo.paymentbill

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import kz.albevo.paymentbill.presentation.PaymentBillActivity
import kz.albevo.paymentbill.presentation.PaymentBillFragment

/**
 * Opens the payment history page: as its own screen, or as a fragment in another one.
 */
class PaymentBillRouter {

    fun createIntent(context: Context, url: String, extraHeaders: HashMap<String, String>): Intent =
        Intent(context, PaymentBillActivity::class.java)
            .putExtra("url", url)
            .putExtra("extra_headers", extraHeaders)

    fun createFragment(title: String, url: String, extraHeaders: Map<String, String>): Fragment =
        PaymentBillFragment.newInstance(title, url, extraHeaders)
}
