package uz.avtoelon.di

import org.koin.dsl.module
import uz.avtoelon.deeplink.data.AvtoelonScreenDataRepository
import uz.avtoelon.deeplink.domain.ScreenDataRepository
import uz.avtoelon.deeplink.parsers.AdvertAppScreenParser
import uz.avtoelon.deeplink.parsers.AvtoelonContentParser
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
import uz.avtoelon.deeplink.parsers.SearchFilterParser

private const val PARSERS_DATA = "parsers_data_list"

/**
 * Each parser is a factory, so every injection builds a fresh instance. Every get() is resolved by
 * type when the parser is created, so each router and webUrlFacade must be defined in another
 * loaded module, or Koin throws at that moment.
 */
val deeplinkModule = module {

    factory {
        AdvertAppScreenParser(
            advertDetailsRouter = get(),
            advertCreateRouter = get(),
            favoriteTabsRouter = get()
        )
    }

    factory {
        SearchFilterParser(
            searchRouter = get(),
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
            webViewRouter = get(),
            webUrlFacade = get()
        )
    }

    factory {
        AvtoelonContentParser(
            webRouter = get(),
            webUrlFacade = get()
        )
    }

    // Unlike the parsers, this is a single: one repository instance, and any state it holds, is
    // shared by all its consumers. It is bound only as ScreenDataRepository, so asking for
    // AvtoelonScreenDataRepository directly will not resolve.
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
