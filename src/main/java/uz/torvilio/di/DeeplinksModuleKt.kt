/*
 * Wires deeplink handling into Koin. A named list pairs each scheme and host with a screen parser,
 * and that list is passed to TorvilioDeeplinkUriParser, which callers receive as
 * ScreenChainUriParser. The parsers and the URI parser are factories, so every resolution builds
 * fresh instances. The ScreenDataRepository is a single, so every resolution gets the same
 * instance. Dependencies pulled in with get() must be resolvable in Koin when these definitions
 * are first requested, not when the module is loaded.
 */
package uz.torvilio.di

import kz.albevo.deeplink.parser.ScreenChainUriParser
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.torvilio.deeplink.data.TorvilioScreenDataRepository
import uz.torvilio.deeplink.domain.ScreenDataRepository
import uz.torvilio.deeplink.parsers.AdvertAppScreenParser
import uz.torvilio.deeplink.parsers.CabinetAppScreenParser
import uz.torvilio.deeplink.parsers.DeepLinkUriParserData
import uz.torvilio.deeplink.parsers.TorvilioDeeplinkUriParser
import uz.torvilio.deeplink.parsers.MainAppScreenParser
import uz.torvilio.deeplink.parsers.ParserScheme
import uz.torvilio.deeplink.parsers.PaymentAppScreenParser
import uz.torvilio.deeplink.parsers.PaymentPackagesAppScreenParser
import uz.torvilio.deeplink.parsers.PersonalAccountAppScreenParser
import uz.torvilio.deeplink.parsers.RefillAccountAppScreenParser
import uz.torvilio.deeplink.parsers.SearchAppScreenParser

/**
 * Qualifier shared by the list definition and the lookup inside the ScreenChainUriParser factory.
 * Both must use the same value, because no unqualified List<DeepLinkUriParserData> is defined
 * here, so a mismatch leaves the lookup with nothing to resolve.
 */
private const val PARSERS_DATA = "parsers_data_list"

/**
 * Takes effect only once it is loaded into the Koin application. Parsers here can depend on
 * definitions from other loaded modules.
 */
val deeplinkModule = module {
    // Builds 29 entries: 15 for the App scheme and 14 for Web, because the "main" host is
    // registered only for App. Each get<...>() inside goes through a factory. One list therefore
    // holds 16 separate SearchAppScreenParser instances, 8 per scheme, rather than one shared
    // parser. To add a host for both schemes, add one entry per scheme.
    factory<List<DeepLinkUriParserData>>(named(PARSERS_DATA)) {
        listOf(
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "main",
                uriParser = get<MainAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "my",
                uriParser = get<CabinetAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "a",
                uriParser = get<AdvertAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "passport",
                uriParser = get<PersonalAccountAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "account-fill",
                uriParser = get<RefillAccountAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "payment",
                uriParser = get<PaymentAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "payment-packages",
                uriParser = get<PaymentPackagesAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "avto",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "spectehnika",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "mototehnika",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "uslugi",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "prodazha",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "aksessuary",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "shiny",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.App,
                host = "diski",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "a",
                uriParser = get<AdvertAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "passport",
                uriParser = get<PersonalAccountAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "account-fill",
                uriParser = get<RefillAccountAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "payment",
                uriParser = get<PaymentAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "payment-packages",
                uriParser = get<PaymentPackagesAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "my",
                uriParser = get<CabinetAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "avto",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "spectehnika",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "mototehnika",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "uslugi",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "prodazha",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "aksessuary",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "shiny",
                uriParser = get<SearchAppScreenParser>()
            ),
            DeepLinkUriParserData(
                scheme = ParserScheme.Web,
                host = "diski",
                uriParser = get<SearchAppScreenParser>()
            ),
        )
    }

    // A new parser on every request. Its single constructor argument is resolved from Koin by the
    // parameter type.
    factory { MainAppScreenParser(get()) }

    // Resolved the same way as MainAppScreenParser: a fresh instance with one injected argument.
    factory { CabinetAppScreenParser(get()) }

    // Both constructor arguments are resolved by type. If both parameters had the same type, they
    // would resolve to the same definition.
    factory { AdvertAppScreenParser(get(), get()) }

    // Takes no dependencies, so building it never triggers further Koin lookups.
    factory { PersonalAccountAppScreenParser() }

    // Dependency-free like the other account and payment parsers. It is still a factory, so each
    // list entry gets its own copy.
    factory { RefillAccountAppScreenParser() }

    // Registered for the "payment" host under both schemes. It is created twice per list.
    factory { PaymentAppScreenParser() }

    // Serves "payment-packages" under both schemes. It is separate from the "payment" host, so the
    // two hosts never share a parser entry.
    factory { PaymentPackagesAppScreenParser() }

    // Every search-category host in the list resolves here. The parser gets one injected argument,
    // and each call builds a new instance.
    factory { SearchAppScreenParser(get()) }

    // Consumers ask for the interface type, not the concrete class. Because this is a factory,
    // each injection rebuilds the whole 29-entry list and every parser in it.
    factory<ScreenChainUriParser> {
        TorvilioDeeplinkUriParser(get(named(PARSERS_DATA)))
    }

    // Unlike the parsers, this is created once and then shared by every injection for the life of
    // the Koin container.
    single<ScreenDataRepository> {
        TorvilioScreenDataRepository()
    }
}
