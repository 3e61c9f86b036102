/*
 * Kinds a host entry can have; UNKNOWN is the default type in HostData.
 */
package kz.albevo.devoptions.hosts.domain.model

enum class HostType {
    API,
    APP,
    BFF,
    MESSAGE,
    WEBSOCKET,
    PPA,
    PHB,
    PAYMENT,
    AUTH,
    WEBVIEW,
    SPA_WEBVIEW,
    WEBSITE,
    CDN,
    NPS,
    MICROSERVICE,
    HAPPINESS_METRICS,
    SPA,
    NEWS_WEBVIEW,
    NEWS_API,
    UNKNOWN,
}
