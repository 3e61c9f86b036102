package uz.torvilio.launcher

/**
 * Contains callbacks to handle application lifecycle
 */
interface ApplicationController {

    /**
     * Fun is called when the [android.app.Activity] is launched first time
     *
     * Should contain initialization code that
     * should be called after first activity creation
     */
    fun onActivityFirstLaunched()

    /**
     * Fun is called when the launcher [android.app.Activity] is created
     */
    fun onAppLaunch()

    /**
     * Fun is called when the [android.app.Application] is in background
     */
    fun onAppBackgrounded()
}
