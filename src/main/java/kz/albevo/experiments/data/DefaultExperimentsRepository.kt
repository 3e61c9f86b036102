/*
 * Loads experiments from the network into the cache and reads typed values back out of that cache.
 * fetch unwraps the network response with handleSuccess, so both an error response and a success
 * without data become exceptions. It catches them, logs them and returns them as Response.Error.
 * The readers turn the cached strings into booleans, longs or objects mapped by Jackson, and
 * getObject returns null on any parse failure.
 */
package kz.albevo.experiments.data

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.experiments.data.datasource.ExperimentsNetworkDatasource
import kz.albevo.experiments.data.model.RemoteConfigApiResponse
import kz.albevo.experiments.domain.ExperimentsRepository
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response

internal class DefaultExperimentsRepository(
    private val objectMapper: ObjectMapper,
    private val networkDatasource: ExperimentsNetworkDatasource,
    private val cacheDataSource: ExperimentsCacheDataSource,
) : ExperimentsRepository {

    override fun isCacheExpired(): Boolean {
        return cacheDataSource.isCacheExpired()
    }

    override fun setup() {
        cacheDataSource.setup()
    }

    override suspend fun fetch(): Response<Unit, Exception> {
        return try {
            // handleSuccess throws the error carried by a failed response, so the catch below
            // handles network errors and missing data on one path.
            networkDatasource.getExperiments().handleSuccess { success: Response.Success<RemoteConfigApiResponse> ->
                val map = success.result.data ?: throw IllegalArgumentException(
                    success.result.message ?: "expected parameter data is null, request has failed"
                )
                updateCache(map)
                Response.successUnit
            }
        } catch (e: Exception) {
            Logger.e(
                DEFAULT_EXPERIMENTS_REPOSITORY_TAG,
                "fetching remote configs has failed",
                e
            )
            Response.Error(e)
        }
    }

    override fun getString(key: String): String? {
        return cacheDataSource.get(key = key)
    }

    override fun getBoolean(key: String): Boolean? {
        // toBoolean is true only for "true" in any letter case, so "1" or "yes" gives false while
        // a missing key gives null.
        return cacheDataSource.get(key = key)?.toBoolean()
    }

    override fun getKeysByPrefix(keyPrefix: String): Set<String> {
        return cacheDataSource.keys.filter { key: String ->
            key.startsWith(keyPrefix)
        }.toSet()
    }

    override fun getLong(key: String): Long? {
        // A value that is not a whole number, for example "12a", gives null, and the caller then
        // falls back to the fetcher.
        return cacheDataSource.get(key = key)?.toLongOrNull()
    }

    override fun getAll(): Map<String, String> {
        return cacheDataSource.getAll().map { (key: String, value: String?) ->
            val finalValue = value.orEmpty()
            key to finalValue
        }.toMap()
    }

    override fun <T> getObject(key: String, classType: Class<T>): T? {
        // Reading the tree and mapping it to classType can both fail on bad JSON; any exception is
        // logged and turned into null.
        return try {
            val string = getString(key = key)
            val jsonNode = objectMapper.readTree(string)
            val result = objectMapper.treeToValue(jsonNode, classType)
            result
        } catch (e: Exception) {
            Logger.e(DEFAULT_EXPERIMENTS_REPOSITORY_TAG, e.message.toString(), e)
            null
        }
    }

    private fun updateCache(data: Map<String, String>) {
        cacheDataSource.updateCache(data = data)
    }

    /**
     * Бросает ошибку неуспешного ответа, иначе передаёт успешный ответ в [successBlock].
     */
    private fun <T, R, E : Exception> Response<T, E>.handleSuccess(
        successBlock: (Response.Success<T>) -> R,
    ): R {
        if (this is Response.Error) throw error
        return successBlock(this as Response.Success<T>)
    }
}
