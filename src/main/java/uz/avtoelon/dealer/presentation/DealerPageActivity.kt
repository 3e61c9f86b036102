/*
 * Hosts the dealer page: it reads the dealer id and source from the launching intent and puts the
 * fragment built by the injected router into the content frame.
 */
package uz.avtoelon.dealer.presentation

import android.os.Bundle
import org.koin.android.ext.android.inject
import uz.avtoelon.R
import uz.avtoelon.ui.BaseActivity

private const val DEALER_PAGE_FRAGMENT_TAG = "dealer_page_fragment_tag"

class DealerPageActivity : BaseActivity() {

    private val dealerPageRouter: DealerPageRouter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dealer_page)

        showDealerPageFragment()
    }

    override fun getDefaultContentContainerResId(): Int =
        R.id.activity_dealer_page_content_frame

    private fun showDealerPageFragment() {
        // When the activity is recreated, the tagged fragment already exists, so returning here
        // avoids adding a duplicate.
        if (supportFragmentManager.findFragmentByTag(DEALER_PAGE_FRAGMENT_TAG) != null) return

        // Absent extras become INVALID_DEALER_ID (-1) and an empty source.
        val dealerId = intent?.getIntExtra(DEALER_ID_KEY, INVALID_DEALER_ID) ?: INVALID_DEALER_ID
        val source = intent?.getStringExtra(SOURCE_KEY) ?: ""

        replaceContent(
            dealerPageRouter.createFragment(dealerId, source),
            false,
            DEALER_PAGE_FRAGMENT_TAG
        )
    }
}
