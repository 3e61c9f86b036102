/*
 * Decides whether a URL belongs to the app by prefix-matching it against accepted base URLs,
 * counting a match only when the base ends at a path, query or fragment boundary. App-scheme URIs
 * carrying a path query parameter are judged by that inner path. The team-host suffix check is
 * gated by isDebug, which returns false here.
 */
package uz.avtoelon.web

import java.net.URI

import uz.avtoelon.extensions.getPathFromAppSchemeUri
import uz.avtoelon.extensions.hasPathQueryParam
import uz.avtoelon.extensions.isAppSchemeUri

private const val TORVILIO_TEAM_HOST_PART = ".torvilio-team.org"
private const val URL_BOUNDARY_CHARS = "/?#"

class DefaultWebUrlFacade(
    private val acceptableHostList: List<String>,
) : WebUrlFacade {

    override fun isAvtoelonUrl(url: String): Boolean {
        return isUrlInAcceptableHosts(url = url) || isDebugUrl(url = url)
    }

    override fun isAvtoelonURI(uri: URI): Boolean {
        return if (uri.isAppSchemeUri() && uri.hasPathQueryParam()) {
            isAvtoelonUrl(url = uri.getPathFromAppSchemeUri())
        } else {
            isAvtoelonUrl(url = uri.toString())
        }
    }

    private fun isUrlInAcceptableHosts(url: String): Boolean {
        return acceptableHostList.any { isUrlUnderBase(url = url, base = it) }
    }

    private fun isUrlUnderBase(url: String, base: String): Boolean {
        if (!url.startsWith(base)) return false
        if (url.length == base.length || base.isEmpty() || base.endsWith('/')) return true
        return url[base.length] in URL_BOUNDARY_CHARS
    }

    private fun isDebugUrl(url: String): Boolean {
        return isDebug() && hasAlbeVoHostPart(url = url)
    }

    private fun hasAlbeVoHostPart(url: String): Boolean {
        return runCatching { URI.create(url).host.contains(TORVILIO_TEAM_HOST_PART, ignoreCase = true) }.getOrDefault(false)
    }

    private fun isDebug(): Boolean {
        return false
    }
}
