/*
 * Fetches a user's advert counters and advert list through two API clients, returning known
 * network failures as an error Response instead of throwing. The counter calls log server,
 * not-found and authentication failures as errors and lost connections as warnings, and let any
 * other exception propagate. The advert listing catches the same four kinds of exception one by
 * one.
 */
package uz.avtoelon.useradverts.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Auth
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Counter
import kz.albevo.sdk.util.Logger
import uz.avtoelon.aps.apsservicepack.UserSearchResponse
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.useradverts.domain.UserAdvertsRepository

/**
 * Returned when there is no LIVE counter, so callers get 0 rather than an error.
 */
private const val EMPTY_AMOUNT = 0L

private val TAG = DefaultUserAdvertsRepository::class.java.simpleName

class DefaultUserAdvertsRepository(
	private val apiClient: APIClient,
	private val torvilioApiClient: AvtoelonApiClient
) : UserAdvertsRepository {

	override fun getLiveAdvertsAmount(userAuth: Auth): Response<Long> {
		return try {
			val counter = apiClient.getAllCounters(userAuth)
			// Only the first counter with LIVE status is used. For example, a LIVE entry with
			// count 7 gives 7, and an empty list gives 0.
			val counterAmount = counter
				.firstOrNull { item -> item.status == Counter.Status.LIVE }
				?.count ?: EMPTY_AMOUNT
			Response(counterAmount)
		} catch (ex: Exception) {
			when (ex) {
				is ServerResponseException, is NotFoundException, is
				AuthenticationException -> {
					Logger.e(TAG, "Exception occurred during AvtoelonApiClient.getAllCounters() request", ex)
					Response(ex)
				}
				is NoConnectionException -> {
					Logger.w(TAG, "Exception occurred during AvtoelonApiClient.getAllCounters() request", ex)
					Response(ex)
				}
				else -> throw ex
			}
		}
	}

	override fun getCounterList(userAuth: Auth): Response<List<Counter>> {
		return try {
			return Response(apiClient.getAllCounters(userAuth))
		} catch (ex: Exception) {
			when (ex) {
				is ServerResponseException, is NotFoundException, is
				AuthenticationException -> {
					Logger.e(TAG, "Exception occurred during AvtoelonApiClient.getAllCounters() request", ex)
					Response(ex)
				}
				is NoConnectionException -> {
					Logger.w(TAG, "Exception occurred during AvtoelonApiClient.getAllCounters() request", ex)
					Response(ex)
				}
				else -> throw ex
			}
		}
	}

	/**
	 * storageId and status are passed unchanged to the API client, so null values reach it as they
	 * are.
	 */
	override fun getUserAdverts(
		auth: Auth, storageId: String?, status: String?, limit: Int, offset: Int
	): Response<UserSearchResponse> {
		return try {
			Response(torvilioApiClient.getUserAdverts(auth, storageId, status, limit, offset))
		} catch (ex: NoConnectionException) {
			Logger.w(TAG, ex.localizedMessage)
			Response(ex)
		} catch (ex: AuthenticationException) {
			Logger.e(TAG, ex.localizedMessage)
			Response(ex)
		} catch (ex: NotFoundException) {
			Logger.e(TAG, ex.localizedMessage)
			Response(ex)
		} catch (ex: ServerResponseException) {
			// A not-modified server response still produces an error Response but is not logged.
			if (!ex.isNotModified) {
				Logger.e(TAG, ex.localizedMessage, ex)
			}
			Response(ex)
		}
	}
}
