/*
 * Gathers device and user identifiers from several repositories and hands them to a presenter as
 * titled rows in a fixed order. execute reads every source synchronously and calls the presenter
 * once. Values read through getOrNull fall back to an empty string rather than dropping their row,
 * so the list always has six entries.
 */
package kz.albevo.devoptions.identifiers.domain.usecase

import kz.albevo.cdnmanager.domain.CdnCookiesFacade
import kz.albevo.devoptions.identifiers.domain.IdentifiersPresenter
import kz.albevo.devoptions.identifiers.domain.model.IdentifierData
import kz.albevo.devoptions.identifiers.domain.repository.GoogleAdvertisingIDRepository
import kz.albevo.devoptions.identifiers.domain.repository.UserGlobalIdRepository
import kz.albevo.devoptions.identifiers.domain.repository.XAuthTokenRepository
import kz.albevo.devoptions.identifiers.domain.repository.XPhoneIDRepository
import kz.albevo.pushsubscriber.domain.repositories.PushTokenRepository
import kz.albevo.sdk.util.model.getOrNull

private const val PUSH_TOKEN_TITLE = "Firebase push token"
private const val X_PHONE_ID_TITLE = "Device Indentifier (X-PHONE-ID)"
private const val USER_GLOBAL_ID_TITLE = "User Global Identifier"
private const val X_AUTH_TOKEN_TITLE = "User Token (X-AUTH-TOKEN)"
private const val GOOGLE_ADVERTISING_ID_TITLE = "Google Advertising ID"
private const val CDN_TITLE = "CDN Host"
private const val CDN_HOST_DELIMITER = "="
private const val CDN_HOST_INDEX = 1

/**
 * Without a CdnCookiesFacade the CDN row still appears, with an empty value.
 */
internal class IdentifiersUseCase(
    private val pushTokenRepository: PushTokenRepository,
    private val userGlobalIdRepository: UserGlobalIdRepository,
    private val xAuthTokenRepository: XAuthTokenRepository,
    private val googleAdvertisingIDRepository: GoogleAdvertisingIDRepository,
    private val xPhoneIDRepository: XPhoneIDRepository,
    private val cdnCookiesFacade: CdnCookiesFacade? = null
) {
    fun execute(identifiersPresenter: IdentifiersPresenter) {
        identifiersPresenter.onIdentifiersLoaded(getIdentifiers())
    }

    /**
     * The order of this list is the order the presenter receives.
     */
    private fun getIdentifiers(): List<IdentifierData> {
        return listOf(
            createIdentifier(PUSH_TOKEN_TITLE, getPushToken()),
            createIdentifier(X_PHONE_ID_TITLE, getXPhoneID()),
            createIdentifier(USER_GLOBAL_ID_TITLE, getUserGlobalId()),
            createIdentifier(X_AUTH_TOKEN_TITLE, getXAuthToken()),
            createIdentifier(GOOGLE_ADVERTISING_ID_TITLE, getGoogleAdvertisingID()),
            createIdentifier(CDN_TITLE, getCdnName())
        )
    }

    private fun getXPhoneID(): String {
        return xPhoneIDRepository.getXPhoneID().getOrNull().orEmpty()
    }

    // The CDN host is the part of the cookie string after the delimiter
    private fun getCdnName(): String {
        // For a cookie string "a=b", split gives ["a", "b"] and index 1 picks "b". With no
        // delimiter, a null facade or null cookies, the result is empty. With several delimiters,
        // only the text between the first and second is kept.
        return cdnCookiesFacade?.getCookies()?.split(CDN_HOST_DELIMITER)?.getOrNull(CDN_HOST_INDEX).orEmpty()
    }

    /**
     * Unlike the other getters, the push token is passed on as the repository returns it, with no
     * empty fallback.
     */
    private fun getPushToken(): String {
        return pushTokenRepository.getSavedToken()
    }

    private fun getUserGlobalId(): String {
        return userGlobalIdRepository.getUserGlobalID().getOrNull().orEmpty()
    }

    private fun getXAuthToken(): String {
        return xAuthTokenRepository.getXAuthToken().getOrNull().orEmpty()
    }

    private fun getGoogleAdvertisingID(): String {
        return googleAdvertisingIDRepository.getGoogleAdvertisingID().getOrNull().orEmpty()
    }

    private fun createIdentifier(title: String, value: String) = IdentifierData(title, value)
}
