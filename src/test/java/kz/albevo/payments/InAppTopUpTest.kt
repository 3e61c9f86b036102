package kz.albevo.payments

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kz.albevo.payments.presentation.billing.BillingClientDelegate
import kz.albevo.payments.presentation.billing.BillingClientLifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.payment.inapp.AvtoelonInAppProducts

/** Top-up through the app store: the store offers the app's products; nothing is bought unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppTopUpTest {

    @Test
    fun storeOffersTheAppsProductsAndAFlowWithoutPaymentBuysNothing() {
        val billing = BillingClientLifecycle(
            ApplicationProvider.getApplicationContext(), BillingClientDelegate(AvtoelonInAppProducts)
        )
        val purchases = mutableListOf<Int>()
        billing.getPurchases().observeForever { purchases += it.size }
        billing.onApplicationStart()
        shadowOf(Looper.getMainLooper()).idle()

        val offered = billing.skuDetailsListLiveData.value!!.map { it.inAppProduct.skuKey }
        assertEquals(
            listOf(AvtoelonInAppProducts.balance500.skuKey, AvtoelonInAppProducts.balance1000.skuKey), offered
        )

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        billing.launchBillingFlow(activity, AvtoelonInAppProducts.balance500.skuKey, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(purchases.all { it == 0 })
    }
}
