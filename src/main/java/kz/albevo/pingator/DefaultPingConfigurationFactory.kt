/*
 * Reads a PingConfigurator stored in a Bundle under CONFIGURATOR_KEY.
 */
package kz.albevo.pingator

import android.os.Bundle

const val CONFIGURATOR_KEY = "configurator"

class DefaultPingConfigurationFactory : PingConfiguratorFactory {

    override fun getPingConfigurator(
        bundle: Bundle?
    ): PingConfigurator {
        val serializable = bundle?.getSerializable(CONFIGURATOR_KEY)
        // A null bundle, a missing key or a wrong type all fall back to Auto.
        return serializable as? PingConfigurator ?: PingConfigurator.Auto()
    }

}
