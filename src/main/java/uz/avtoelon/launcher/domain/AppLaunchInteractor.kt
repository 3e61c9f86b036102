/*
 * Declares the separate startup steps of an application launch, such as push channel setup, Koin
 * creation and ping start.
 */
package uz.avtoelon.launcher.domain

interface AppLaunchInteractor {
    fun setupPushChannels()
    fun initComponentsBeforeKoin()
    fun initComponents()
    fun createKoin()
    fun setAppParams()
    fun setApplicationUpdated()
    fun setApplicationLaunched()
    fun startPing()
    fun launchAsyncTasks()
}
