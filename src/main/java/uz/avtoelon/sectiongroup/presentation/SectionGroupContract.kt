/*
 * Splits the section group screen contract in two: Controller takes user events, including list
 * item clicks through the inherited listener, and LiveDataProvider exposes the list, navigation
 * and action streams the view observes.
 */
package uz.avtoelon.sectiongroup.presentation

import androidx.lifecycle.LiveData
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupAction
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupNavigation

interface SectionGroupContract {

    interface Controller : SectionGroupItemClickListener {

        fun onStart()

        fun onBackButtonClicked()

        fun onDropdownMenuClicked()
    }

    interface LiveDataProvider {

        val sectionGroupItems: LiveData<List<SectionGroupListViewItem>>
        val navigationLiveData: LiveData<SectionGroupNavigation>
        val actionLiveData: LiveData<SectionGroupAction>
    }
}
