/*
 * Hosts a single fragment opened from a deep link in its own activity. createIntent puts the
 * target ScreenData into the intent. onCreate builds the fragment through the injected screen
 * factory only on a fresh start, so a recreated activity keeps its restored fragment. Any
 * navigator screen list in the intent is copied into the fragment's arguments. If the factory
 * returns no fragment, the activity logs and finishes, and it also finishes once back navigation
 * leaves no content.
 */
package uz.torvilio.deeplink.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import org.koin.android.ext.android.inject

import kz.albevo.deeplink.model.ScreenData
import kz.albevo.sdk.util.Logger

import uz.torvilio.R
import uz.torvilio.ui.BaseActivity
import uz.torvilio.ui.fragment.BaseFragment

private const val SCREEN_DATA_KEY = "screen_data"

private val TAG = DeeplinkOpenFragmentActivity::class.java.simpleName

class DeeplinkOpenFragmentActivity : BaseActivity() {

    private val torvilioScreenFactory: TorvilioScreenFactory by inject()

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_deeplink_fragment_open)

        if (savedState == null) {
            initializeData()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the base class handles back, an empty container means nothing is left to show, so
        // the activity closes.
        if (getDefaultContent() == null) {
            finish()
        }
    }

    private fun initializeData() {
        // A missing screen data extra is a caller error, so this throws rather than showing an
        // empty screen.
        val fragmentScreenData = intent.getParcelableExtra<ScreenData>(SCREEN_DATA_KEY)
            ?: throw IllegalStateException("Can not find ScreenData in intent = $intent")


        val allSavedScreens: ArrayList<ScreenData>? =
            intent.getParcelableArrayListExtra("navigator_screens_array_data")

        torvilioScreenFactory.createFragment(fragmentScreenData)?.let { fragment ->
            fragment.arguments = fragment.arguments ?: Bundle()
            fragment.arguments?.putParcelableArrayList(
                "navigator_screens_array_data",
                allSavedScreens
            )
            replaceContent(fragment, true)
        } ?: run {
            Logger.e(TAG, "Cannot open fragment with ScreenData $fragmentScreenData")
            finish()
        }
    }

    override fun getDefaultContentContainerResId() = R.id.activity_open_fragment_content_view

    override fun openFragment(fragment: BaseFragment) = true

    companion object {

        fun createIntent(
            context: Context,
            fragmentScreenData: ScreenData
        ): Intent {
            val intent = Intent(context, DeeplinkOpenFragmentActivity::class.java)
            intent.putExtra(SCREEN_DATA_KEY, fragmentScreenData)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            return intent
        }
    }
}
