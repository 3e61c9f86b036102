/*
 * Shares section status through a ViewModel. Calling onSectionClosed sends Closed to everyone
 * observing sectionLiveData.
 */
package uz.avtoelon.searchresults.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.searchresults.presentation.view.status.SectionStatus

class AdvertListSharedViewModel: ViewModel() {

  private val mutableSectionLiveData = TorvilioMutableLiveData<SectionStatus>()

  /**
   * Exposes the mutable holder as read-only LiveData, so only this class can set values.
   */
  val sectionLiveData: LiveData<SectionStatus>
    get() = mutableSectionLiveData

  fun onSectionClosed() {

    mutableSectionLiveData.value = SectionStatus.Closed
  }
}
