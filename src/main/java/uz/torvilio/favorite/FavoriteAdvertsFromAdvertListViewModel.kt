/*
 * Emits a reload signal: each advert favorite click posts Unit into a LiveData that observers
 * treat as a cue to reload favorite adverts.
 */
package uz.torvilio.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kz.albevo.archextension.TorvilioMutableLiveData

class FavoriteAdvertsFromAdvertListViewModel : ViewModel() {

  /**
   * Exposed only as read-only LiveData, so outside code can observe it but not emit.
   */
  private val reloadFavoriteAdvertsLiveData: MutableLiveData<Unit> = TorvilioMutableLiveData()

  fun getReloadFavoriteAdvertsLiveData(): LiveData<Unit> {
    return reloadFavoriteAdvertsLiveData
  }

  fun onAdvertFavoriteClick() {
    reloadFavoriteAdvertsLiveData.value = Unit
  }
}
