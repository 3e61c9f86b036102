package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.deeplink.parsers.AdvertAppScreenParser
import uz.avtoelon.deeplink.parsers.AvtoelonContentParser
import uz.avtoelon.deeplink.parsers.CabinetAppScreenParser
import uz.avtoelon.deeplink.parsers.CareServiceParser
import uz.avtoelon.deeplink.parsers.CreditCalculatorScreenParser
import uz.avtoelon.deeplink.parsers.DealerPageParser
import uz.avtoelon.deeplink.parsers.DeepLinkUriParserData
import uz.avtoelon.deeplink.parsers.DynamicWebViewScreenParser
import uz.avtoelon.deeplink.parsers.MainAppScreenParser
import uz.avtoelon.deeplink.parsers.MotivationScreenParser
import uz.avtoelon.deeplink.parsers.NewsWebViewScreenParser
import uz.avtoelon.deeplink.parsers.ParserScheme
import uz.avtoelon.deeplink.parsers.PassportAppScreenParser
import uz.avtoelon.deeplink.parsers.PromoterDeeplinkScreenParser
import uz.avtoelon.deeplink.parsers.RefillAccountAppScreenParser
import uz.avtoelon.deeplink.parsers.SearchAppScreenParser
import uz.avtoelon.deeplink.parsers.SearchFilterParser

private object DeeplinkParsersFactory : Function2<Scope, ParametersHolder, List<DeepLinkUriParserData>> {
    /**
     * Resolves every parser from the scope each time the definition is invoked, so building the
     * list touches all 44 entries at once. Each call passes no qualifier and no parameters, so it
     * asks for the default definition of that class. If any parser type has no such definition,
     * the lookup throws and the whole list fails to build, not just the one route. The
     * ParametersHolder argument is never read, so anything passed through it is ignored. The same
     * parser class is fetched once per entry that names it. Whether those calls return one shared
     * instance or separate ones depends on how the parser is registered, not on this code.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): List<DeepLinkUriParserData> =
            listOf(
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "main",
                    screenUriParser = scope.get<MainAppScreenParser>(MainAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "my",
                    screenUriParser = scope.get<CabinetAppScreenParser>(CabinetAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "a",
                    screenUriParser = scope.get<AdvertAppScreenParser>(AdvertAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "passport",
                    screenUriParser = scope.get<PassportAppScreenParser>(PassportAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "account-fill",
                    screenUriParser = scope.get<RefillAccountAppScreenParser>(RefillAccountAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "avto",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "spectehnika",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "mototehnika",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "uslugi",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "prodazha",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "aksessuary",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "shiny",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "diski",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "support",
                    screenUriParser = scope.get<CareServiceParser>(CareServiceParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "content",
                    screenUriParser = scope.get<AvtoelonContentParser>(AvtoelonContentParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "motivation",
                    screenUriParser = scope.get<MotivationScreenParser>(MotivationScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "promoter",
                    screenUriParser = scope.get<PromoterDeeplinkScreenParser>(PromoterDeeplinkScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "credit",
                    screenUriParser = scope.get<CreditCalculatorScreenParser>(CreditCalculatorScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "dynamic-web-view",
                    screenUriParser = scope.get<DynamicWebViewScreenParser>(DynamicWebViewScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "yangiliklar",
                    screenUriParser = scope.get<NewsWebViewScreenParser>(NewsWebViewScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "uz/yangiliklar",
                    screenUriParser = scope.get<NewsWebViewScreenParser>(NewsWebViewScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "filter",
                    screenUriParser = scope.get<SearchFilterParser>(SearchFilterParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.App,
                    hostName = "dealer",
                    screenUriParser = scope.get<DealerPageParser>(DealerPageParser::class, null, null)
                ),

                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "a",
                    screenUriParser = scope.get<AdvertAppScreenParser>(AdvertAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "passport",
                    screenUriParser = scope.get<PassportAppScreenParser>(PassportAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "account-fill",
                    screenUriParser = scope.get<RefillAccountAppScreenParser>(RefillAccountAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "my",
                    screenUriParser = scope.get<CabinetAppScreenParser>(CabinetAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "avto",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "spectehnika",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "mototehnika",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "uslugi",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "prodazha",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "aksessuary",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "shiny",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "diski",
                    screenUriParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "support",
                    screenUriParser = scope.get<CareServiceParser>(CareServiceParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "content",
                    screenUriParser = scope.get<AvtoelonContentParser>(AvtoelonContentParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "promoter",
                    screenUriParser = scope.get<PromoterDeeplinkScreenParser>(PromoterDeeplinkScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "credit",
                    screenUriParser = scope.get<CreditCalculatorScreenParser>(CreditCalculatorScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "wv",
                    screenUriParser = scope.get<DynamicWebViewScreenParser>(DynamicWebViewScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "yangiliklar",
                    screenUriParser = scope.get<NewsWebViewScreenParser>(NewsWebViewScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "uz/yangiliklar",
                    screenUriParser = scope.get<NewsWebViewScreenParser>(NewsWebViewScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "filter",
                    screenUriParser = scope.get<SearchFilterParser>(SearchFilterParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    appScheme = ParserScheme.Web,
                    hostName = "dealer",
                    screenUriParser = scope.get<DealerPageParser>(DealerPageParser::class, null, null)
                ),
            )
}
