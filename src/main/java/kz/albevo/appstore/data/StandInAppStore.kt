// Stand-in for the app store's purchase check (no store service here): it always answers unpaid.
package kz.albevo.appstore.data

import kz.albevo.appstore.domain.AppStore

class StandInAppStore : AppStore {
    override fun isAppPaid(): Boolean = false
}
