package kz.torvilio.cdnmanager.domain

/**
 * Returns null when no cookie is stored or the cookie holds no '='.
 */
class DefaultCdnHostProvider(
    private val cdnCookiesRepository: CdnCookiesRepository
) : CdnHostProvider {

    // The host is the part of the cookie after '=', with slashes removed
    override fun getCdnHost(): String? = cdnCookiesRepository.getCookies().result
        ?.split("=")?.getOrNull(1)?.replace("/", "")
}
