/*
 * Verifies the user for a safety stage and reports the outcome only through the callback. The web
 * view reCAPTCHA stage opens a dialog from a router resolved through Koin. Every other stage
 * requests a Play Integrity token bound to a nonce from the repository. Both routes wrap the token
 * with the mapper, tag it with the stage that produced it, and turn failures into exceptions.
 */
package kz.albevo.safetyservice.presentation

import androidx.fragment.app.FragmentActivity

import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest

import kz.albevo.network.model.createNoConnectionException
import kz.albevo.safetyservice.domain.SafetyService
import kz.albevo.safetyservice.domain.SafetyServiceCallback
import kz.albevo.safetyservice.domain.model.SafetyServiceResponse
import kz.albevo.safetyservice.domain.model.SafetySource
import kz.albevo.safetyservice.domain.model.SafetyStage
import kz.albevo.safetyservice.domain.repository.UniqueValueRepository
import kz.albevo.safetyservice.exception.SafetyIntegrityApiException
import kz.albevo.safetyservice.exception.SafetyRecaptchaException
import kz.albevo.safetyservice.extension.isNoInternetConnected
import kz.albevo.safetyservice.impl.presentation.RecaptchaBottomSheetDialogRouter
import kz.albevo.safetyservice.presentation.mapper.GoogleSafetyMapper

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Google implementation of safety service
 */
internal class GoogleSafetyService(
    private val uniqueValueRepository: UniqueValueRepository,
    private val mapper: GoogleSafetyMapper
) : SafetyService<FragmentActivity>, KoinComponent {

    /**
     * Resolved lazily from Koin on first use, so only the reCAPTCHA route needs the router to be
     * registered.
     */
    private val recaptchaBottomSheetDialogRouter by inject<RecaptchaBottomSheetDialogRouter>()

    override fun userDetect(
        activity: FragmentActivity,
        safetyStage: SafetyStage,
        callback: SafetyServiceCallback<SafetyServiceResponse>,
        source: SafetySource
    ) {
        when (safetyStage) {
            SafetyStage.WebViewRecaptcha -> openWebViewRecaptcha(activity, callback, source)
            else -> {
                val nonce = uniqueValueRepository.getNonce()
                // The manager is created on each call from the application context, so it holds no
                // reference to the activity.
                val integrityManager =
                    IntegrityManagerFactory.create(activity.applicationContext)
                try {
                    // The token arrives asynchronously. The catch below covers only exceptions
                    // thrown while building or submitting the request. Task failures reach the
                    // else branch instead.
                    integrityManager.requestIntegrityToken(
                        IntegrityTokenRequest.builder()
                            .setNonce(nonce)
                            .build()
                    ).continueWith { task ->
                        if (task.isSuccessful) {
                            // Tagged IntegrityApi whatever non-reCAPTCHA stage was passed in, so
                            // callers see the stage that actually produced the token.
                            val response = mapper.map(task.result, SafetyStage.IntegrityApi)
                            callback.onSuccessVerification(response)
                        } else {
                            // A failure that the extension classifies as lost connectivity becomes
                            // the shared no-connection exception. Any other failure becomes
                            // SafetyIntegrityApiException.
                            when (task.exception.isNoInternetConnected()) {
                                true -> callback.onFailVerification(createNoConnectionException())
                                false -> callback.onFailVerification(SafetyIntegrityApiException())
                            }
                        }
                    }
                } catch (ex: IllegalArgumentException) {
                    callback.onFailVerification(SafetyIntegrityApiException())
                }
            }
        }
    }

    private fun openWebViewRecaptcha(
        activity: FragmentActivity,
        callback: SafetyServiceCallback<SafetyServiceResponse>,
        source: SafetySource
    ) {
        recaptchaBottomSheetDialogRouter.createDialog(source).apply {
            addOnSuccessListener { recaptchaToken ->
                val response = mapper.map(recaptchaToken, SafetyStage.WebViewRecaptcha)
                callback.onSuccessVerification(response)
            }
            addOnFailureListener {
                callback.onFailVerification(SafetyRecaptchaException())
            }
            addOnCancelListener {
                callback.onCancelVerification()
            }
            // Listeners are attached before show so every outcome of this dialog reaches the
            // callback. The dialog is added without a tag.
            show(activity.supportFragmentManager, null)
        }
    }
}
