/*
 * Shows payment history in a web fragment. On creation the activity inflates its layout. Unless
 * the fragment manager already holds a PaymentBillFragment, it asks the injected router for one,
 * built from the intent's "url" and "extra_headers" extras and a localized toolbar title, and
 * places it in the container.
 */
package kz.albevo.paymentbill.presentation

import android.content.res.AssetManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kz.albevo.paymentbill.PaymentBillRouter
import kz.albevo.paymentbill.R
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.android.inject

/**
 * Активность для просмотра истории платежей.
 */
class PaymentBillActivity : AppCompatActivity() {

    private val paymentBillRouter: PaymentBillRouter by inject()
    private val resourceManager: ResourceManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_bill)
        setupWebViewFragment()
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    private fun setupWebViewFragment() {
        // Returning early when a PaymentBillFragment already exists keeps the fragment restored
        // after recreation, rather than replacing it with a new one.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is PaymentBillFragment) {
                return
            }
        }

        // requireNotNull throws IllegalArgumentException when the intent or its "url" extra is
        // absent.
        val url = requireNotNull(intent?.getStringExtra("url"))

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val extraHeaders = intent?.getSerializableExtra("extra_headers") as HashMap<String, String>

        val toolbarTitle = resourceManager.getString(R.string.payment_history)
        val fragment = paymentBillRouter.createFragment(toolbarTitle, url, extraHeaders)
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.activity_payment_bill_container,
                fragment
            )
            .commit()
    }
}
