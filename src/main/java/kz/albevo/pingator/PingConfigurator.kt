/*
 * Serializable ping modes, storable in a Bundle for the factory to read back.
 */
package kz.albevo.pingator

import java.io.Serializable

sealed class PingConfigurator : Serializable {

    class Auto : PingConfigurator()

    class Manually : PingConfigurator()

}
