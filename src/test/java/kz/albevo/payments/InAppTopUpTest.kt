/*
 * Starts the billing lifecycle with the app's product set, checks the product list it publishes,
 * then launches a purchase flow that no payment completes and expects every published purchase
 * list to be empty. A second test writes an order whose payload holds colons into shared
 * preferences and reads it back through a new data source instance.
 */
package kz.albevo.payments

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kz.albevo.payments.data.repositories.InAppOrderLocalDataSource
import kz.albevo.payments.domain.inapp.models.InAppOrder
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
        // observeForever needs no lifecycle owner; each emitted purchase list is reduced to its
        // size.
        billing.getPurchases().observeForever { purchases += it.size }
        // Starts the billing connection; idling the main looper lets results posted to it reach
        // the LiveData before the asserts.
        billing.onApplicationStart()
        shadowOf(Looper.getMainLooper()).idle()

        // The !! fails the test if no product details were published; the expected order is
        // balance500, then balance1000.
        val offered = billing.skuDetailsListLiveData.value!!.map { it.inAppProduct.skuKey }
        assertEquals(
            listOf(AvtoelonInAppProducts.balance500.skuKey, AvtoelonInAppProducts.balance1000.skuKey), offered
        )

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        billing.launchBillingFlow(activity, AvtoelonInAppProducts.balance500.skuKey, null)
        shadowOf(Looper.getMainLooper()).idle()

        // all is true on an empty list, so this holds both when no purchase list arrived and when
        // each one arrived empty.
        assertTrue(purchases.all { it == 0 })
    }

    /** An order saved while its purchase is on the way, its payload holding a colon, is restored whole for the receipt. */
    @Test
    fun aSavedOrderIsRestoredWithItsWholePayload() {
        // The test hands this one named file to both data source instances below.
        val preferences = ApplicationProvider.getApplicationContext<Application>()
            .getSharedPreferences("payment_shared_preference", Context.MODE_PRIVATE)
        InAppOrderLocalDataSource(preferences).write(InAppOrder("41", "v1:4f2a:1700000000"))

        // A fresh instance reads it back, so the order must come from the stored preferences
        // rather than from the writer's memory; both id and the full "v1:4f2a:1700000000" payload
        // must survive.
        assertEquals(InAppOrder("41", "v1:4f2a:1700000000"), InAppOrderLocalDataSource(preferences).read())
    }
}
