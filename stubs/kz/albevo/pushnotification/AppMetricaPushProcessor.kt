// Stand-in for AppMetrica's push processing (an analytics service SDK that is not in the build):
// it takes the push and only logs it.
package kz.albevo.pushnotification

import android.app.Application
import kz.albevo.pushsubscriber.domain.PushProcessor
import kz.albevo.sdk.util.Logger

internal object AppMetricaPushProcessor : PushProcessor {

    override fun processPush(application: Application, data: Map<String, String>) {
        Logger.d("AppMetricaPushProcessor", "Push for AppMetrica: ${data.keys}")
    }
}
