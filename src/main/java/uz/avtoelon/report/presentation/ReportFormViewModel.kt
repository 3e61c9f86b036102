/*
 * Backs a report form: on start it loads the current user away from the main thread and prefills
 * the email field, and on send it submits the report through the repository on the IO context.
 * After each background call returns, the result is written to LiveData that the screen observes:
 * the prefilled email, a success flag, or the error.
 */
package uz.avtoelon.report.presentation

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.report.domain.ReportRepository

private const val AUTO_TORVILIO_EMAIL = "@mail.example"

internal class ReportFormViewModel(
    private val reportRepository: ReportRepository,
    private val userRepository: UserRepository,
    override val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel() {

    private val mutableErrorLiveData = TorvilioMutableLiveData<Exception>()
    val errorLiveData: LiveData<Exception> get() = mutableErrorLiveData

    private val mutableSuccessResultLiveData = TorvilioMutableLiveData<Boolean>()
    val successResultLiveData: LiveData<Boolean> get() = mutableSuccessResultLiveData

    private val mutableEmailLiveData = TorvilioMutableLiveData<String>()
    val emailLiveData: LiveData<String> get() = mutableEmailLiveData


    fun onStart() {
        createReportForm()
    }

    /**
     * Each click starts a new coroutine, so repeated clicks send the report again.
     */
    fun onSendButtonClick(email: String, message: String) {
        launch {
            // The repository call runs on ioContext; the response is handled only after
            // withContext returns, back in the launching coroutine.
            val response = withContext(ioContext) {
                reportRepository.sendReport(
                    email = email,
                    message = message
                )
            }
            handleSendReportResponse(response)
        }
    }

    private fun createReportForm() {
        launch {
            val user = withContext(ioContext) {
                // A null user leaves emailLiveData without a value.
                userRepository.getCurrentUser(isCached = false)
            }
            user?.let {
                // Addresses from this domain are not prefilled
                if (it.email.endsWith(AUTO_TORVILIO_EMAIL)) return@launch

                mutableEmailLiveData.value = user.email
            }
        }
    }

    private fun handleSendReportResponse(response: Response<Unit, Exception>) {
        // Each send posts to exactly one of the two LiveData fields.
        when (response) {
            is Response.Success -> mutableSuccessResultLiveData.value = true
            is Response.Error -> mutableErrorLiveData.value = response.error
        }
    }
}
