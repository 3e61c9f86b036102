/*
 * Gathers diagnostic identifiers from several repositories and a CDN cookie facade, turns each
 * available value into a titled IdentifierData, and pushes the finished list to the attached
 * presenter. A caller attaches a presenter and then calls execute, which reads every source
 * synchronously on the calling thread. If execute runs with no presenter attached, every source is
 * still queried but the list is dropped. A source that yields null adds no entry, so a missing
 * value is never shown as a blank.
 */
package kz.albevo.devoptions.identifiers.domain.usecase

import kz.albevo.cdnmanager.domain.CdnCookiesFacade
import kz.albevo.devoptions.identifiers.domain.IdentifiersPresenter
import kz.albevo.devoptions.identifiers.domain.model.IdentifierData
import kz.albevo.devoptions.identifiers.domain.repository.GitBranchRepository
import kz.albevo.devoptions.identifiers.domain.repository.GoogleAdvertisingIDRepository
import kz.albevo.devoptions.identifiers.domain.repository.UserGlobalIdRepository
import kz.albevo.devoptions.identifiers.domain.repository.XAuthTokenRepository
import kz.albevo.devoptions.identifiers.domain.repository.XPhoneIDRepository
import kz.albevo.pushsubscriber.domain.repositories.PushTokenRepository
import kz.albevo.sdk.util.model.getOrNull

class DefaultIdentifiersUseCase(
    private val pushTokenRepository: PushTokenRepository,
    private val userGlobalIdRepository: UserGlobalIdRepository,
    private val xAuthTokenRepository: XAuthTokenRepository,
    private val googleAdvertisingIDRepository: GoogleAdvertisingIDRepository,
    private val gitBranchRepository: GitBranchRepository,
    private val xPhoneIDRepository: XPhoneIDRepository,
    private val cdnCookiesFacade: CdnCookiesFacade,
) : IdentifiersUseCase {

    /**
     * This is the only link to the view side. It is null between detachPresenter and the next
     * attachPresenter, and the safe call in execute discards results during that window.
     */
    private var identifiersPresenter: IdentifiersPresenter? = null

    override fun attachPresenter(identifiersPresenter: IdentifiersPresenter) {
        this.identifiersPresenter = identifiersPresenter
    }

    override fun detachPresenter() {
        this.identifiersPresenter = null
    }

    override fun execute() {
        val identifiers = getIdentifiers()
        identifiersPresenter?.onIdentifiersLoaded(identifiers)
    }

    private fun getIdentifiers(): List<IdentifierData> {
        val branchName = getGitBranchName()
        val branchNameIdentifier =
            branchName?.let { createIdentifier(BRANCH_NAME_MESSAGE, branchName) }

        // The cookie string is split on every '=' and only the second piece is kept. For example,
        // "k=v" gives ["k","v"] and shows "v", and "a=b=c" shows only "b". A cookie with no '='
        // still yields a CDN entry, but with an empty value.
        val cdnName = getCdnName()?.split("=")
        val cdnNameIdentifier = cdnName?.let {
            val cdnHostName = if (cdnName.size > 1) {
                cdnName[1]
            } else {
                ""
            }
            createIdentifier(CDN_HOST_NAME_MESSAGE, cdnHostName)
        }

        val xPhoneId = getXPhoneID()
        val xPhoneIdIdentifier = xPhoneId?.let { createIdentifier(X_PHONE_ID_MESSAGE, xPhoneId) }

        val pushToken = getPushToken()
        val pushTokenIdentifier =
            pushToken?.let { createIdentifier(PUSH_TOKEN_MESSAGE, pushToken) }
        val userGlobalID = getUserGlobalId()
        val userGlobalIDIdentifier =
            userGlobalID?.let { createIdentifier(USER_GLOBAL_ID_MESSAGE, userGlobalID) }

        val xAuthToken = getXAuthToken()
        val xAuthTokenIdentifier =
            xAuthToken?.let { it -> createIdentifier(X_AUTH_TOKEN_MESSAGE, it) }

        val googleAdvertisingID = getGoogleAdvertisingID()
        val googleAdvertisingIDIdentifier =
            googleAdvertisingID?.let {
                createIdentifier(GOOGLE_ADVERTISING_ID_MESSAGE, googleAdvertisingID)
            }

        // Display order is fixed here rather than by fetch order, so X-phone-id is fetched before
        // the push token but listed after the user global ID. Null entries are dropped, so the
        // list can be empty.
        return listOfNotNull(
            branchNameIdentifier,
            cdnNameIdentifier,
            pushTokenIdentifier,
            userGlobalIDIdentifier,
            xPhoneIdIdentifier,
            xAuthTokenIdentifier,
            googleAdvertisingIDIdentifier,
        )
    }

    private fun getXPhoneID(): String? {
        val response = xPhoneIDRepository.getXPhoneID()
        return response.getOrNull()
    }

    private fun getGitBranchName(): String? {
        val response = gitBranchRepository.getGitBranchName()
        return response.getOrNull()
    }

    private fun getCdnName(): String? {
        return cdnCookiesFacade.getCookies()
    }

    /**
     * Unlike most of the getters, this reads a plain nullable value with no Response to unwrap.
     */
    private fun getPushToken(): String? {
        return pushTokenRepository.getSavedToken()
    }

    private fun getUserGlobalId(): String? {
        val response = userGlobalIdRepository.getUserGlobalID()
        return response.getOrNull()
    }

    private fun getXAuthToken(): String? {
        val response = xAuthTokenRepository.getXAuthToken()
        return response.getOrNull()
    }

    private fun getGoogleAdvertisingID(): String? {
        val response = googleAdvertisingIDRepository.getGoogleAdvertisingID()
        return response.getOrNull()
    }

    /**
     * The constants below are passed as titles, so they are the labels the row shows next to each
     * value.
     */
    private fun createIdentifier(identifierType: String, value: String): IdentifierData =
        IdentifierData(
            title = identifierType,
            value = value,
        )

    private companion object {
        const val BRANCH_NAME_MESSAGE = "Git Branch Name"
        const val PUSH_TOKEN_MESSAGE = "Push Token"
        const val USER_GLOBAL_ID_MESSAGE = "User Global ID"
        const val X_PHONE_ID_MESSAGE = "X-phone-id"
        const val X_AUTH_TOKEN_MESSAGE = "X-auth-token"
        const val CDN_HOST_NAME_MESSAGE = "CDN Host"
        const val GOOGLE_ADVERTISING_ID_MESSAGE = "Google Advertising ID"
    }
}
