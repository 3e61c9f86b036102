package uz.avtoelon.data.app

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException

import uz.avtoelon.aps.apsservicepack.ApsPackDescription

interface PaidPackageDescriptionsNetworkDataSource {

    /**
     * @throws ServerResponseException if the server reports an error or the response can't be parsed.
     */
    @Throws(
        NoConnectionException::class,
        AuthenticationException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    fun getPaidPackageDescription(): @JvmSuppressWildcards Map<String, ApsPackDescription>
}
