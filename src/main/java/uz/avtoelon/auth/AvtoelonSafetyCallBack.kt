/*
 * Runs a user safety check and reports the result through a SafetyResultListener. detectUser
 * checks the integrity configuration for the given source and may skip a hidden check. Otherwise
 * it signals the start, asks the safety service to verify at the chosen stage, and turns its
 * success, failure and cancel callbacks into listener calls.
 */
package uz.avtoelon.auth

import androidx.fragment.app.FragmentActivity
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.presentation.callback.SafetyResultListener
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.safetyservice.domain.SafetyService
import kz.albevo.safetyservice.domain.SafetyServiceCallback
import kz.albevo.safetyservice.domain.model.SafetyServiceResponse
import kz.albevo.safetyservice.domain.model.SafetySource
import kz.albevo.safetyservice.domain.model.SafetyStage
import kz.albevo.safetyservice.exception.SafetyIntegrityApiException
import kz.albevo.safetyservice.exception.SafetyRecaptchaException
import uz.avtoelon.auth.data.IntegrityApiConfigurationDataSource
import uz.avtoelon.auth.mapper.SafetyTokenMapper

/**
 * класс колбека для сафетики
 */
class AvtoelonSafetyCallBack(
    private val safetyService: SafetyService<FragmentActivity>,
    private val safetyTokenMapper: SafetyTokenMapper,
    private val integrityApiConfigurationDataSource: IntegrityApiConfigurationDataSource
): SafetyCallback {

    override fun detectUser(
        activity: FragmentActivity,
        safetyType: SafetyType,
        safetySource: SafetySource,
        listener: SafetyResultListener
    ) {
        // When integrity is off for this source, a hidden check succeeds at once with an empty
        // token and the safety service is not called; other check types go on to the recaptcha
        // stage.
        if (!isIntegrityApiEnabled(safetySource) && safetyType == SafetyType.HiddenCheck) {
            listener.onVerificationSuccess(SafetyTokenData.Empty)
            return
        }

        // The start is signalled before the service call, so the listener sees it before any
        // result callback.
        listener.onVerificationStart(safetyType)
        safetyService.userDetect(
            activity = activity,
            safetyStage = getSafetyStage(safetyType, safetySource),
            callback = object :
                SafetyServiceCallback<SafetyServiceResponse> {
                override fun onSuccessVerification(result: SafetyServiceResponse) {
                    listener.onVerificationSuccess(safetyTokenMapper.mapToSafetyTokenData(result))
                }

                override fun onFailVerification(e: Exception) {
                    // The exception type tells the listener which part failed: the network, the
                    // hidden integrity check or the recaptcha.
                    when (e) {
                        is NoConnectionException -> listener.onConnectionFailed()
                        is SafetyIntegrityApiException -> listener.onHiddenCheckVerificationFailed()
                        is SafetyRecaptchaException -> listener.onRecaptchaVerificationFailed()
                    }
                }

                override fun onCancelVerification() {
                    listener.onVerificationCanceled()
                }
            },
            safetySource = safetySource
        )
    }

    private fun getSafetyStage(
        safetyType: SafetyType,
        safetySource: SafetySource
    ): SafetyStage {
        // Example: a Post source with isPostIntegrityEnabled false uses WebViewRecaptcha whatever
        // the safety type; only when the flag is on does the mapper pick the stage from the type.
        if (!isIntegrityApiEnabled(safetySource)) {
            return SafetyStage.WebViewRecaptcha
        }
        return safetyTokenMapper.mapToSafetyStage(safetyType)
    }

    private fun isIntegrityApiEnabled(safetySource: SafetySource): Boolean {
        // With no configuration loaded, every source counts as disabled, which sends hidden checks
        // straight to success and other types to recaptcha.
        val integrityApiConfiguration =
            integrityApiConfigurationDataSource.integrityApiConfiguration
                ?: return false

        // The when covers every SafetySource, so a new source needs a matching configuration flag
        // here.
        return when (safetySource) {
            SafetySource.Post -> integrityApiConfiguration.isPostIntegrityEnabled
            SafetySource.Auth -> integrityApiConfiguration.isAuthIntegrityEnabled
            SafetySource.None -> integrityApiConfiguration.isWithoutSourceIntegrityEnabled
            SafetySource.AdvertPhones -> integrityApiConfiguration.isPhoneRequestIntegrityEnabled
        }
    }
}
