package kz.albevo.message.data

import java.util.Date
import kz.albevo.message.domain.DateFactory

internal class DefaultDateFactory : DateFactory {

    override fun create(): Date = Date()
}
