/*
 * Keeps the network delay setting in a Compose state that the screen observes, and keeps it in
 * step with the repository. Loading runs on the IO context and replaces the whole state. Text
 * edits change the state at once and then save it in the background, one save at a time.
 */
package kz.albevo.devoptions.network.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kz.albevo.devoptions.network.domain.DevNetworkSettingsRepository
import kz.albevo.devoptions.network.domain.model.NetworkDelayStatus
import kz.albevo.devoptions.network.domain.model.NetworkDelayStatus.Disabled
import kz.albevo.devoptions.network.domain.model.NetworkDelayStatus.Enabled
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kz.albevo.sdk.util.model.Response
import kotlin.coroutines.CoroutineContext
import kotlin.text.toIntOrNull
import kotlin.text.toLongOrNull

internal class DevNetworkSettingsViewModel(
  private val networkSettingsRepository: DevNetworkSettingsRepository,
  private val ioContext: CoroutineContext = Dispatchers.IO,
  override val uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(), NetworkDelayStatusListener {

  /**
   * Starts as Disabled, so nothing can be edited until a load returns Enabled.
   */
  private val _networkDelayStatus: MutableState<NetworkDelayStatus> = mutableStateOf<NetworkDelayStatus>(Disabled)
  val networkDelayStatus: State<NetworkDelayStatus> = _networkDelayStatus

  private val saveMutex = Mutex()

  override fun onBadConnectionCheckedChange(isEnabled: Boolean) {
    // After the toggle is stored, the status is read back from the repository, so the delay and
    // fail chance fields show what the repository holds.
    launch(ioContext) {
      networkSettingsRepository.setBadConnectionEnabled(isEnabled)
      _networkDelayStatus.value = loadNetworkDelayStatus()
    }
  }

  override fun onFailChanceEnter(text: String) {
    // Input longer than 3 characters is ignored. Text that does not parse, such as "" or "1a",
    // becomes 0.
    if (text.length > MAX_FAIL_CHANCE_LENGTH) return
    val newFailChance = text.toIntOrNull() ?: 0
    // Assumes the fields are only edited while the status is Enabled. A Disabled status here
    // throws ClassCastException.
    val delayStatus = _networkDelayStatus.value as Enabled
    _networkDelayStatus.value = delayStatus.copy(failChance = newFailChance)
    saveNetworkDelayStatus(_networkDelayStatus.value)
  }

  override fun onDelayMsEnter(text: String) {
    if (text.length > MAX_DELAY_LENGTH) return
    val newDelay = text.toLongOrNull() ?: 0L
    val delayStatus = _networkDelayStatus.value as Enabled
    _networkDelayStatus.value = delayStatus.copy(delayMs = newDelay)
    saveNetworkDelayStatus(_networkDelayStatus.value)
  }

  private fun saveNetworkDelayStatus(status: NetworkDelayStatus) {
    // With UNDISPATCHED, each save reaches the mutex right away on the caller's thread, so writes
    // are queued in the order of the edits.
    launch(start = CoroutineStart.UNDISPATCHED) {
      saveMutex.withLock {
        withContext(ioContext) {
          networkSettingsRepository.setNetworkDelayStatus(status)
        }
      }
    }
  }

  fun onStart() {
    launch(ioContext) {
      _networkDelayStatus.value = loadNetworkDelayStatus()
    }
  }

  private fun loadNetworkDelayStatus(): NetworkDelayStatus {
    // A failed read is shown as Disabled instead of an error.
    return when (val status = networkSettingsRepository.getNetworkDelayStatus()) {
      is Response.Success -> status.result
      is Response.Error -> Disabled
    }
  }
}

private const val MAX_FAIL_CHANCE_LENGTH = 3

private const val MAX_DELAY_LENGTH = 5
