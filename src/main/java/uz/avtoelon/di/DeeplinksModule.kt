/*
 * Declares the Koin module that wires deeplink handling. It registers each screen parser and binds
 * ScreenChainUriParser to AvtoelonDeeplinkUriParser, which is fed a parser list published under a
 * named qualifier. It also supplies the WebUrlFacade that the web-based parsers receive. Parsers
 * are factories, so each get() builds a new one whose routers and facade are resolved from the
 * rest of the graph, while ScreenDataRepository is one shared instance.
 */
package uz.avtoelon.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import kz.albevo.deeplink.parser.ScreenChainUriParser
import uz.avtoelon.deeplink.domain.ScreenDataRepository
import uz.avtoelon.deeplink.parsers.AdvertAppScreenParser
import uz.avtoelon.deeplink.parsers.AvtoelonContentParser
import uz.avtoelon.deeplink.parsers.AvtoelonDeeplinkUriParser
import uz.avtoelon.deeplink.parsers.CabinetAppScreenParser
import uz.avtoelon.deeplink.parsers.CareServiceParser
import uz.avtoelon.deeplink.parsers.CreditCalculatorScreenParser
import uz.avtoelon.deeplink.parsers.DealerPageParser
import uz.avtoelon.deeplink.parsers.DynamicWebViewScreenParser
import uz.avtoelon.deeplink.parsers.MainAppScreenParser
import uz.avtoelon.deeplink.parsers.MotivationScreenParser
import uz.avtoelon.deeplink.parsers.NewsWebViewScreenParser
import uz.avtoelon.deeplink.parsers.PassportAppScreenParser
import uz.avtoelon.deeplink.parsers.PromoterDeeplinkScreenParser
import uz.avtoelon.deeplink.parsers.RefillAccountAppScreenParser
import uz.avtoelon.deeplink.parsers.SearchAppScreenParser
import uz.avtoelon.deeplink.parsers.SearchFilterParser
import uz.avtoelon.web.avtoelonUrls
import uz.avtoelon.web.DefaultWebUrlFacade
import uz.avtoelon.web.WebUrlFacade
import uz.avtoelon.deeplink.data.AvtoelonScreenDataRepository


val deeplinkModule = module {
    // DeeplinkParsersFactory produces the list under the qualifier parsers_data_list. That string
    // must match the one passed to get(named(...)) below exactly, or resolving
    // ScreenChainUriParser fails at runtime.
    factory(named("parsers_data_list"), definition = DeeplinkParsersFactory)

    factory {
        SearchAppScreenParser(
            advertListRouter = get()
        )
    }

    // Binds the interface, so any caller asking for ScreenChainUriParser gets a fresh
    // AvtoelonDeeplinkUriParser on each lookup.
    factory<ScreenChainUriParser> {
        AvtoelonDeeplinkUriParser(get(named("parsers_data_list")))
    }

    factory<WebUrlFacade> {
        val notAvtoelonUrlSchemes = mutableListOf<String>().apply {
            addAll(avtoelonUrls)
            add("avtoelonuzapp://")
        }

        DefaultWebUrlFacade(notAvtoelonUrlSchemes)
    }

    // Needs three routers; if any of them is not declared in the started graph, get() throws when
    // this parser is requested.
    factory {
        AdvertAppScreenParser(
            advertDetailsActivityRouter = get(),
            advertCreateRouter = get(),
            favoriteTabsRouter = get()
        )
    }

    factory {
        SearchFilterParser(
            searchFilterRouter = get(),
            webUrlFacade = get()
        )
    }

    factory {
        DealerPageParser(
            dealerPageRouter = get()
        )
    }

    factory {
        CabinetAppScreenParser(
            cabinetRouter = get(),
            advertCreateRouter = get()
        )
    }

    factory {
        MainAppScreenParser(
            mainRouter = get()
        )
    }

    factory {
        DynamicWebViewScreenParser(
            dynamicWebViewRouter = get(),
            webUrlFacade = get()
        )
    }

    factory {
        NewsWebViewScreenParser(
            newsWebViewRouter = get(),
            webUrlFacade = get()
        )
    }

    factory {
        PromoterDeeplinkScreenParser(
            promoterKeyActivationRouter = get()
        )
    }

    factory {
        PassportAppScreenParser(
            cabinetRouter = get()
        )
    }

    factory {
        CreditCalculatorScreenParser(
            creditCalculatorWebViewRouter = get(),
            webUrlFacade = get()
        )
    }

    factory {
        AvtoelonContentParser(
            webRouter = get(),
            webUrlFacade = get()
        )
    }

    // Declared with single, unlike the parsers around it, so every consumer of
    // ScreenDataRepository shares one AvtoelonScreenDataRepository for the life of the Koin
    // context.
    single<ScreenDataRepository> {
        AvtoelonScreenDataRepository()
    }

    factory {
        CareServiceParser(
            userConversationsRouter = get()
        )
    }

    factory {
        MotivationScreenParser(
            motivationRouter = get(),
            webUrlFacade = get()
        )
    }

    factory {
        RefillAccountAppScreenParser(
            balanceTopUpRouter = get()
        )
    }
}

private const val PARSERS_DATA = "parsers_data_list"
