/*
 * Hosts one fragment chosen from a deeplink's ScreenData. createIntent puts the ScreenData in the
 * intent. On first creation, initializeData reads it back and asks the Koin-provided screen
 * factory for a fragment. It copies the navigator screens list into that fragment's arguments and
 * shows it, or logs and finishes when the factory returns null. Back presses finish the activity
 * once no content remains.
 */
package uz.avtoelon.deeplink.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.sdk.util.Logger
import org.koin.android.ext.android.getKoinScope
import uz.avtoelon.R
import uz.avtoelon.ui.BaseActivity
import uz.avtoelon.ui.fragment.BaseFragment

class DeeplinkOpenFragmentActivity : BaseActivity() {

    companion object {

        fun createIntent(context: Context, fragmentScreenData: ScreenData): Intent {
            return Intent(context, DeeplinkOpenFragmentActivity::class.java).apply {
                putExtra(SCREEN_DATA_KEY, fragmentScreenData)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        }
    }

    private val avtoelonScreenFactory: AvtoelonScreenFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_deeplink_fragment_open)

        // Skipped on recreation, so the factory is asked for a fragment only once.
        if (savedState == null) {
            initializeData()
        }
    }

    override fun getDefaultContentContainerResId(): Int = R.id.activity_open_fragment_content_view

    /**
     * Here we handle situation when we finish all fragments in activity,
     * we should also close whole activity
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (defaultContent == null) {
            finish()
        }
    }

    private fun initializeData() {
        // A missing extra throws IllegalStateException with this message rather than opening an
        // empty screen.
        val fragmentScreenData =
            checkNotNull(intent.getParcelableExtra<ScreenData>(SCREEN_DATA_KEY)) {
                "Can not find ScreenData in intent = $intent"
            }

        val navigationScreensData = intent.getParcelableArrayListExtra<Parcelable>("navigator_screens_array_data")

        // Hand the navigator screens from the intent over to the opened fragment
        val fragment = avtoelonScreenFactory.createFragment(fragmentScreenData)?.apply {
            // Arguments the factory already set are kept; a new Bundle is made only when there are
            // none.
            arguments = arguments ?: Bundle()
            arguments?.putParcelableArrayList("navigator_screens_array_data", navigationScreensData)
        }

        if (fragment != null) {
            replaceContent(fragment, true)
        } else {
            // A null fragment means the factory has no screen for this data, so the activity
            // closes instead of staying blank.
            Logger.e(OPEN_FRAGMENT_ACTIVITY_TAG, "Cannot open fragment with ScreenData $fragmentScreenData")
            finish()
        }
    }

    override fun openFragment(fragment: BaseFragment) = true
}
