/*
 * Builds the deep-link routing table, a list of DeepLinkUriParserData entries, in the shape Koin
 * uses for definition lambdas: it takes a Scope and a ParametersHolder and returns a value. Each
 * entry pairs a ParserScheme with a screen string and a parser object fetched from the scope. The
 * same parser is often registered under several screen strings and under both schemes, so one
 * parser class can serve many paths. Every parser type listed must be resolvable in the scope
 * before this function runs.
 */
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

/**
 * Being an object that implements Function2, it can be passed wherever a (Scope, ParametersHolder)
 * -> List lambda is expected. The same stateless instance is reused on every call. To add a route,
 * add an entry under each scheme that should accept it. A screen with no entry for a scheme gets
 * no parser under that scheme. For example, "main" and "motivation" appear only under App.
 */
internal object DeeplinkParsersFactory : Function2<Scope, ParametersHolder, List<DeepLinkUriParserData>> {
    /**
     * Each call resolves every parser again through scope.get, with no qualifier and no
     * parameters, so the default binding for each class is used. Whether the entries share parser
     * instances depends on how those classes are bound. If any lookup fails, Koin throws and no
     * list is returned. The list holds 23 App entries first, then 21 Web entries. In each scheme,
     * eight category strings map to SearchAppScreenParser. Two news strings, one of them
     * "uz/yangiliklar" with a slash, map to NewsWebViewScreenParser. DynamicWebViewScreenParser is
     * keyed as "dynamic-web-view" under App but as "wv" under Web.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): List<DeepLinkUriParserData> =
            listOf(
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "main",
                    screenParser = scope.get<MainAppScreenParser>(MainAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "my",
                    screenParser = scope.get<CabinetAppScreenParser>(CabinetAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "a",
                    screenParser = scope.get<AdvertAppScreenParser>(AdvertAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "passport",
                    screenParser = scope.get<PassportAppScreenParser>(PassportAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "account-fill",
                    screenParser = scope.get<RefillAccountAppScreenParser>(RefillAccountAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "avto",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "spectehnika",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "mototehnika",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "uslugi",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "prodazha",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "aksessuary",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "shiny",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "diski",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "support",
                    screenParser = scope.get<CareServiceParser>(CareServiceParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "content",
                    screenParser = scope.get<AvtoelonContentParser>(AvtoelonContentParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "motivation",
                    screenParser = scope.get<MotivationScreenParser>(MotivationScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "promoter",
                    screenParser = scope.get<PromoterDeeplinkScreenParser>(PromoterDeeplinkScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "credit",
                    screenParser = scope.get<CreditCalculatorScreenParser>(CreditCalculatorScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "dynamic-web-view",
                    screenParser = scope.get<DynamicWebViewScreenParser>(DynamicWebViewScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "yangiliklar",
                    screenParser = scope.get<NewsWebViewScreenParser>(NewsWebViewScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "uz/yangiliklar",
                    screenParser = scope.get<NewsWebViewScreenParser>(NewsWebViewScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "filter",
                    screenParser = scope.get<SearchFilterParser>(SearchFilterParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.App,
                    screen = "dealer",
                    screenParser = scope.get<DealerPageParser>(DealerPageParser::class, null, null)
                ),

                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "a",
                    screenParser = scope.get<AdvertAppScreenParser>(AdvertAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "passport",
                    screenParser = scope.get<PassportAppScreenParser>(PassportAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "account-fill",
                    screenParser = scope.get<RefillAccountAppScreenParser>(RefillAccountAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "my",
                    screenParser = scope.get<CabinetAppScreenParser>(CabinetAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "avto",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "spectehnika",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "mototehnika",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "uslugi",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "prodazha",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "aksessuary",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "shiny",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "diski",
                    screenParser = scope.get<SearchAppScreenParser>(SearchAppScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "support",
                    screenParser = scope.get<CareServiceParser>(CareServiceParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "content",
                    screenParser = scope.get<AvtoelonContentParser>(AvtoelonContentParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "promoter",
                    screenParser = scope.get<PromoterDeeplinkScreenParser>(PromoterDeeplinkScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "credit",
                    screenParser = scope.get<CreditCalculatorScreenParser>(CreditCalculatorScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "wv",
                    screenParser = scope.get<DynamicWebViewScreenParser>(DynamicWebViewScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "yangiliklar",
                    screenParser = scope.get<NewsWebViewScreenParser>(NewsWebViewScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "uz/yangiliklar",
                    screenParser = scope.get<NewsWebViewScreenParser>(NewsWebViewScreenParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "filter",
                    screenParser = scope.get<SearchFilterParser>(SearchFilterParser::class, null, null)
                ),
                DeepLinkUriParserData(
                    parserScheme = ParserScheme.Web,
                    screen = "dealer",
                    screenParser = scope.get<DealerPageParser>(DealerPageParser::class, null, null)
                ),
            )
}
