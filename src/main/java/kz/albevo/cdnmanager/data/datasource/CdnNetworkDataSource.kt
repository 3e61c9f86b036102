package kz.albevo.cdnmanager.data.datasource

internal interface CdnNetworkDataSource {

    /**
     * The hosts listed in the JSON array at [srcUrl]; empty when it can't be loaded.
     */
    fun getCdnList(srcUrl: String): List<String>

    fun getValidResponseTime(srcUrl: String): Long?
}
