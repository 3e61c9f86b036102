package kz.albevo.photopickerv2.presentation.tabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kz.albevo.photopickerv2.R
import kz.albevo.photopickerv2.presentation.model.PhotoPickerTabType

private const val EMPTY_STRING = ""
private const val FIRST_POSITION_INDEX = 0
private const val TAB_LAYOUT_POSITION = "tab_layout_position"
private const val FRAGMENT_STATE_ADAPTER_STATE = "fragment_state_adapter_state"

class PhotoPickerTabsFragment : Fragment(R.layout.torvilio_photo_picker_fragment_tabs) {

    private var mediator: TabLayoutMediator? = null
    private var tabViewPager: ViewPager2? = null
    private var tabAdapter: PhotoPickerFragmentsAdapter? = null
    private var tabLayout: TabLayout? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabViewPager = view.findViewById<ViewPager2>(R.id.torvilio_photo_picker_tab_view_pager).apply {
            // Swiping is off, so pages change only through the tab layout.
            isUserInputEnabled = false
            // Keeps every other tab attached once created; with two entries the limit is 1.
            offscreenPageLimit = PhotoPickerTabType.entries.size - 1
        }
        tabLayout = view.findViewById(R.id.torvilio_photo_picker_tab_layout)

        // On first creation the adapter and mediator are built here; after recreation
        // onViewStateRestored builds them instead.
        if (savedInstanceState == null) {
            tabAdapter = PhotoPickerFragmentsAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

            tabViewPager?.adapter = tabAdapter
            mediator = TabLayoutMediator(tabLayout!!, tabViewPager!!) { tab, position ->
                tab.setText(
                    if (position == PhotoPickerTabType.PHOTO_LIST_TAB.tabId) {
                        R.string.torvilio_photo_picker_tab_photo_list
                    } else {
                        R.string.torvilio_photo_picker_tab_album
                    }
                )
            }.also(TabLayoutMediator::attach)

        } else {
            // Reselects the saved tab, falling back to the first one when the position was not
            // stored.
            tabLayout!!.getTabAt(savedInstanceState.getInt(TAB_LAYOUT_POSITION, FIRST_POSITION_INDEX))?.select()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the recreated adapter reuse its existing child fragments instead of creating new
        // ones.
        outState.putParcelable(FRAGMENT_STATE_ADAPTER_STATE, tabAdapter?.saveState())
        outState.putInt(TAB_LAYOUT_POSITION, tabLayout!!.selectedTabPosition)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        tabAdapter = PhotoPickerFragmentsAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        tabLayout = view?.findViewById(R.id.torvilio_photo_picker_tab_layout)
        tabViewPager?.adapter = tabAdapter
        mediator = TabLayoutMediator(tabLayout!!, tabViewPager!!) { tab, position ->
            tab.setText(
                if (position == PhotoPickerTabType.PHOTO_LIST_TAB.tabId) {
                    R.string.torvilio_photo_picker_tab_photo_list
                } else {
                    R.string.torvilio_photo_picker_tab_album
                }
            )
        }.also(TabLayoutMediator::attach)
        // With no saved bundle or no saved adapter state, the elvis returns and the adapter starts
        // empty.
        tabAdapter?.restoreState(savedInstanceState?.getParcelable(FRAGMENT_STATE_ADAPTER_STATE) ?: return)
    }

    override fun onResume() {
        super.onResume()
        mediator?.attach()
    }

    override fun onPause() {
        super.onPause()
        tabViewPager?.adapter = null
        mediator?.detach()
    }

    /**
     * Drops view-bound references so they do not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediator = null
        tabAdapter = null
        tabViewPager = null
        tabLayout = null
    }
}
