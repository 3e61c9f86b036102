/*
 * Push-token saving settings; saveTokenPath defaults to a relative JSON endpoint path.
 */
package kz.albevo.pushsubscriber.data.model

data class PushTokenConfig(
    val versionConfig: VersionConfig,
    val storeType: String,
    val saveTokenPath: String = "v1/subscriptions/createPush.json"
)
