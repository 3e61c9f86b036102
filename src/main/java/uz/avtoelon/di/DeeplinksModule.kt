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

val deeplinkModule = module {
    // Each injection builds a fresh list, because this is a factory and not a single.
    factory(named("parsers_data_list")) {
        parsersDataList()
    }

    // Calls parsersDataList() directly instead of resolving the named definition, so this parser
    // gets its own list instance.
    factory { MainAppScreenParser(parsersDataList()) }
    factory { CabinetAppScreenParser() }
    factory { AdvertAppScreenParser() }
    factory { PassportAppScreenParser() }
    factory { RefillAccountAppScreenParser() }

    // advertListRouter is resolved from the Koin graph at creation time; creation fails if no
    // definition for its type is registered.
    factory {
        SearchAppScreenParser(
            advertListRouter = get()
        )
    }

    factory<ScreenChainUriParser> {
        AvtoelonDeeplinkUriParser(get(named("parsers_data_list")))
    }

    factory<WebUrlFacade> {
        // Copies avtoelonUrls into a new list before appending the app scheme, so avtoelonUrls
        // itself is never modified.
        val notAvtoelonUrlSchemes = mutableListOf<String>().apply {
            addAll(avtoelonUrls)
            add("avtoelonuzapp")
        }

        DefaultWebUrlFacade(notAvtoelonUrlSchemes)
    }

    factory { AvtoelonContentParser() }

    // Single, unlike the parsers, so every consumer shares one repository instance.
    single { ScreenDataRepository() }

    factory { CareServiceParser() }
    factory { MotivationScreenParser() }
    factory { CreditCalculatorScreenParser() }
    factory { DynamicWebViewScreenParser() }
    factory { NewsWebViewScreenParser() }
    factory { PromoterDeeplinkScreenParser() }
    factory { SearchFilterParser() }
    factory { DealerPageParser() }
}
