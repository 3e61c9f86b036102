// Stand-in for AppMetrica's push library (an analytics service SDK that the registry does not serve).
// It does that library's part for a silent push: a push's "yamp" entry with no notification ("d")
// hands its payload text ("payload") to the app's silent-push receiver, by the broadcast that the
// manifest gives that receiver. A push with a notification, or one it can't read, is only logged.
package kz.albevo.pushnotification

import android.app.Application
import android.content.Intent
import kz.albevo.pushsubscriber.domain.PushProcessor
import kz.albevo.sdk.util.Logger
import org.json.JSONObject

private const val SILENT_PUSH_ACTION = ".action.ymp.SILENT_PUSH_RECEIVE"
private const val EXTRA_PAYLOAD = ".extra.payload"

internal object AppMetricaPushProcessor : PushProcessor {

    override fun processPush(application: Application, data: Map<String, String>) {
        val push = runCatching { JSONObject(data["yamp"].orEmpty()) }.getOrNull()
        val payload = push?.takeUnless { it.has("d") }?.opt("payload") as? String
        if (payload == null) {
            Logger.d("AppMetricaPushProcessor", "Push for AppMetrica: ${data.keys}")
            return
        }
        application.sendBroadcast(
            Intent(application.packageName + SILENT_PUSH_ACTION)
                .setPackage(application.packageName)
                .putExtra(EXTRA_PAYLOAD, payload)
        )
    }
}
