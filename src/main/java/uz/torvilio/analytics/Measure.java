/*
 * Defines the fixed strings used for analytics reporting: snake_case event names, parameter keys
 * and source values, plus Russian category, action, label and sort-option phrases. Nothing here
 * sends data; other code reads these values. Screen gives each screen constant a reported name.
 * Event pairs a fixed category with an action and a label that callers can extend. Timing fills
 * slots in four-element string arrays. Event's setters change the enum constant itself and
 * Timing's setters write into the shared static arrays, so a value set by one caller stays visible
 * to every later reader until it is overwritten.
 */
package uz.torvilio.analytics;

/**
 * Содержит все установленные события, экраны и категории.
 */
public class Measure {

    /**
     * Event names in this part of the file are lower snake_case, while the categories and labels
     * further down are Russian phrases. A caller gets the string value, never the constant name,
     * so renaming a constant is harmless but editing a value changes what is reported.
     */
    public static final String USER_AUTHORIZED = "user_authorized";

    /**
     * These two phrases also appear inside the ApiValidationError and AppValidationError
     * categories below, but as separate literals, so editing one does not update the other.
     */
    public static final String FROM_API = "из API";
    public static final String FROM_APP = "из приложения";

    /**
     * SUCCESSFULLY and FAILED are values, while RESULT is the key they would go under.
     */
    public static final String SUCCESSFULLY = "successfully";
    public static final String FAILED = "failed";
    public static final String RESULT = "result";

    public static final String PHONE_CLICK = "phone_click"; //Показ телефона
    /**
     * Unlike most names in this file, the constant name has an EVENT_ prefix that its value does
     * not carry.
     */
    public static final String EVENT_PHONE_SHOW = "phone_show";

    public static final String BOTTOM_MENU = "bottom_menu";
    public static final String LISTING_TYPE = "listing_type"; //Тип листинга
    public static final String LISTING_SOURCE = "listing_source"; //Происхождение перехода на детейл

    /**
     * При отображении фейка
     */
    public static final String PHONE_FRAUD_CLICK = "phone_fraud_click";
    /**
     * Both are plain values with no event or source prefix, so nothing in the value shows which
     * event they belong to.
     */
    public static final String MAIN = "main";
    public static final String ERROR_TEXT = "error_text";


    public static final String VIEW_SPECIFY_SEARCH_BUTTON_EVENT = "view_specify_search_button";
    public static final String VIEW_SIMILAR_ADS = "view_similar_ads";

    public static final String VIEW_BRAND_MODEL_SEARCH = "view_brand_model_search";
    /**
     * The hot listing, listing, ad and search filter groups all use the same three forms: a base
     * name, a _new variant and an _old variant.
     */
    public static final String VIEW_HOT_LISTING = "view_hot_listing";
    public static final String VIEW_HOT_LISTING_NEW = "view_hot_listing_new";
    public static final String VIEW_HOT_LISTING_OLD = "view_hot_listing_old";

    public static final String VIEW_LISTING = "view_listing";
    public static final String VIEW_LISTING_NEW = "view_listing_new";
    public static final String VIEW_LISTING_OLD = "view_listing_old";

    public static final String VIEW_AD = "view_ad";
    public static final String VIEW_AD_NEW = "view_ad_new";
    public static final String VIEW_AD_OLD = "view_ad_old";
    public static final String VIEW_CATEGORIES = "view_categories";
    public static final String VIEW_SECTIONS = "view_sections";

    /**
     * One view event and three click events cover the same popup, and all four share the
     * _duplicate_popup suffix.
     */
    public static final String VIEW_DUPLICATE_POPUP = "view_duplicate_popup";
    public static final String CLICK_NEXT_DUPLICATE_POPUP = "click_next_duplicate_popup";
    public static final String CLICK_CABINET_DUPLICATE_POPUP = "click_cabinet_duplicate_popup";
    public static final String CLICK_EDIT_DUPLICATE_POPUP = "click_edit_duplicate_popup";

    /**
     * The cabinet and main page errors each have a view event and a matching click event.
     */
    public static final String VIEW_ERROR_CAB = "view_error_cab";
    public static final String CLICK_ERROR_CAB = "click_error_cab";
    public static final String VIEW_ERROR_MAINPAGE = "view_error_mainpage";
    public static final String CLICK_ERROR_MAINPAGE = "click_error_mainpage";

    /**
     * Поиск по бренда/моделе
     */
    public static final String VIEW_BUTTON_RE_ON_LISTING = "view_button_re_on_listing";
    public static final String CLICK_BUTTON_RE_ON_LISTING = "click_button_re_on_listing";
    /**
     * The click event name adds a click_ prefix to the value of SEARCH_SOURCE_BRAND_MODEL.
     */
    public static final String CLICK_BRAND_MODEL_SEARCH = "click_brand_model_search";
    public static final String SEARCH_FILTER_CLICK = "search_filter_click";
    public static final String SEARCH_FILTER_SUBMIT = "search_filter_submit";
    /**
     * This is a source value, not an event name: it is VIEW_BRAND_MODEL_SEARCH's value without the
     * view_ prefix.
     */
    public static final String SEARCH_SOURCE_BRAND_MODEL = "brand_model_search";

    public static final String SEARCH_FILTER_VIEW = "search_filter_view";
    public static final String SEARCH_FILTER_VIEW_NEW = "search_filter_view_new";
    public static final String SEARCH_FILTER_VIEW_OLD = "search_filter_view_old";
    /**
     * Like SEARCH_SOURCE_BRAND_MODEL, these two are source values rather than event names.
     */
    public static final String SPECIFY_SEARCH_SOURCE = "specify_search";
    public static final String SEARCH_SOURCE_CATEGORY_LIST = "category_list";

    /**
     *Хедер лупа
     */
    public static final String HEADER_LOUPE_SOURCE_EVENT = "header_loupe";

    /**
     * Авторизация
     */
    public static final String EVENT_DEEPLINK = "deeplink";
    /**
     * The value begins with "funnels_" although the constant name says FUNNEL. Code that reads the
     * value gets the plural form.
     */
    public static final String FUNNEL_CLICK_SEARCH_ADVERTS = "funnels_click_search_adverts";
    /**
     * The constant name and its value describe the same action in different words, so look items
     * up by value, not by name.
     */
    public static final String FAVORITES_OPEN_FROM_SEARCH_FORM = "funnels_click_favorite_in_search_filter";

    public static final String AUTH_MY_ADVERTS = "auth_my_adverts";
    public static final String EVENT_AUTH_CLICK_SIGN_IN = "auth_click_sign_in";

    /**
     * Авторизация при подаче объявления
     */
    public static final String NEW_ADVERT_BUTTON_HEADER = "new_advert_button_header";
    public static final String NEW_ADVERT_BUTTON_MENU = "new_advert_button_menu";
    public static final String NEW_ADVERT_BUTTON_USER_ADVERTS = "new_advert_button_user_adverts";
    public static final String NEW_ADVERT_BUTTON_EXCHANGE_AUTH_POPUP = "new_advert_button_exchange_auth_popup";
    public static final String NEW_ADVERT_BUTTON_EXCHANGE_UNAUTH_POPUP = "new_advert_button_exchange_unauth_popup";
    /**
     * The value does not follow the new_advert_button_ pattern of the neighbouring constants and
     * is the same style as the source values elsewhere.
     */
    public static final String NEW_ADVERT_BUTTON_DELETE_SOURCE = "moder_delete";
    public static final String HEADER_BUTTON = "header_button";

    /**
     * Алгоритм обмена
     */
    public static final String FUNNEL_SHOW_ADD_ADVERTS = "funnels_show_add_adverts";
    public static final String EVENT_EXCHANGE_BUTTON_CLICK = "exchange_button_click";
    public static final String EVENT_UNAUTH_EXCHANGE_POPUP_VIEW = "unauth_exchange_popup_view";
    public static final String EVENT_AUTH_EXCHANGE_POPUP_VIEW = "auth_exchange_popup_view";
    public static final String EVENT_EXCHANGE_ADVERT_CLICK = "exchange_advert_click";
    /**
     * This constant is package-private, unlike most here. The same phrase is written as a separate
     * literal as the category of Event.AdvertAdd.
     */
    static final String ADVERT_ADD = "Добавление объявления";
    public static final String FUNNELS_CLICK_SERVICE = "funnels_click_service";

    /**
     * The only int constant in the class; everything else is a String or a nested type.
     */
    public static final int CATEGORY_CHANGE_DIMENSION = 1;

    /**
     * Экраны
     */
    public enum Screen {

        /**
         * Each constant's reported string is screenName, not name(). For example, Hot.name() is
         * "Hot" but Hot.screenName is "Горячие". Most values are Russian phrases, but
         * AdvertPostCategories, AdvertPostSuccess, Dialog and OnSite carry identifier-style
         * values.
         */
        Categories("Категории"),
        Hot("Горячие"),
        Search("Поиск"),
        SearchResult("Результаты поиска"),
        CategoriesForCreate("Выбор категории для подачи"),
        AdvertPost("Подача"),
        AdvertPostCategories("advertAddChooseCat"),
        AdvertPostSuccess("advertAddSuccess"),
        AdvertEdit("Редактирование"),
        Contacts("Контакты"),
        ContactsEdit("Редактирование контактов"),
        PhotoUpload("Загрузка фотографий"),
        PhotoEdit("Редактирование фотографий"),
        PhotoBlur("Ретуширование фотографии"),
        PayServices("Платные услуги"),
        CreateComment("Создание комментария"),
        Read("Почитать"),
        ReadArticle("Публикация почитать"),
        ReadComments("Комментарии в почитать"),
        Favorites("Избранное"),
        FavoriteSearchAdverts("Избранный поиск"),
        MyAdverts("Мои объявления"),
        SignIn("Авторизация"),
        SignUp("Регистрация"),
        PassRestore("Восстановление пароля"),
        About("О приложении"),
        WriteToUs("Сообщить об ошибке"),
        TopUp("Пополнить баланс"),
        TopUpGooglePlay("Пополнение через Google play"),
        TopUpBanks("Пополнение через Банк"),
        Advertisement("Объявление"),
        Gallery("Галерея"),
        AdvertComments("Комментарии объявления"),
        AdvertStatistics("Управление объявлением"),
        PushNotification("Пуш уведомление"),
        PushLastSearch("Пуш на последний поиск"),
        Dialog("dialog"),
        OnSite("lk_on_site");

        /**
         * Set once in the constructor and final, so unlike Event's fields it cannot change at
         * runtime.
         */
        public final String screenName;

        Screen(String screenName) {
            this.screenName = screenName;
        }
    }

    /**
     * The constant name and its value use different wording for the same action.
     */
    public static final String CURRENCY_CHOOSE ="select_currency";
    /**
     * Event below spells many of these phrases as its own literals. A constant here and the
     * matching Event literal must be edited together to stay equal.
     */
    private static final String CATEGORY_CHANGED = "Переключение категории";
    /**
     * Note the trailing space. CategoryChange, FabSearchPressed, ActionMenuSearchPressed and
     * MenuSearchPressed use it as their default label, so setLabel("7") gives "Category 7".
     * ClosedCategoryClose and ClosedCategoryOpenSite use it as their default action instead.
     */
    private static final String CATEGORY = "Category ";
    private static final String ACTION_BAR_PRESSED = "Нажатие на actionBar";
    private static final String BUTTON_PRESSED = "Нажатие на кнопку";
    private static final String FOOTER_PRESSED = "Нажатие на кнопки в footer";
    private static final String NAVIGATION = "Меню";
    private static final String NAVIGATION_OPEN = "Показ меню";
    private static final String NAVIGATION_PRESSED = "Нажатие в боковом меню";
    private static final String PAYMENT_PRESSED = "Нажатие на платную услугу";
    private static final String BANK_PRESSED = "Нажатие на банк";
    private static final String FAB_PRESSED = "Нажатие на fab";
    private static final String SORT_PRESSED = "Cортировка";
    private static final String SHOW = "show";
    /**
     * RESTORE is public while SHOW is private, so only RESTORE can be reached from outside this
     * class.
     */
    public static final String RESTORE = "restore";
    /**
     * These two package-private numeric strings are repeated as literal categories of
     * Event.Announcement and Event.Registration.
     */
    static final String ANNOUNCEMENT = "237";
    static final String REGISTRATION = "245";

    private static final String LIST_REFRESHED = "Обновление списка";
    private static final String LIST_VIEWED = "Просмотр списка";
    /**
     * SortChosen has a null default action, so setAction(SORT_PRICE_CHEAP) stores the phrase
     * exactly as written, with no prefix.
     */
    public static final String SORT_ADV_NEWER = "Сначала свежие объявления";
    public static final String SORT_ADV_OLDER = "Сначала старые объявления";
    public static final String SORT_PRICE_CHEAP = "Цене (дешевые сверху)";
    public static final String SORT_PRICE_CHEAP_YEAR_NEW = "Году выпуска и цене (новые и дешевые сверху)";
    public static final String SORT_PRICE_EXPENSIVE = "Цене (дорогие сверху)";
    public static final String SORT_RELEVANCE = "По соответствию";
    public static final String SORT_YEAR_NEW = "Году (новые сверху)";
    public static final String SORT_YEAR_OLD = "Году (старые сверху)";
    private static final String ERROR = "Ошибка";
    /**
     * SUCCESS, the private CREATE_ACTION_SUC and Event.AdvertAdd's default action all hold the
     * same phrase. FAILURE has the matching negative phrase.
     */
    public static final String FAILURE = "Не успешно";
    public static final String SUCCESS = "Успешно";
    /**
     * Note the trailing space. The same phrase, with the same space, is the category of the five
     * "checked" Event constants.
     */
    private static final String TORVILIO_CHECK = "Проверено Колёсами ";
    private static final String ADVERT_VIEWS = "Количество просмотров";
    private static final String PHOTO_SCROLLED = "Листание фотографии";
    private static final String PHOTO_ATTACHED = "Добавление фотографии";
    private static final String CREATE_ACTION_SUC = "Успешно";
    private static final String PHONE_ERROR = "Ошибка в заполнении телефонов";
    private static final String CLOSED_CATEGORY_EDIT = "Редактирование в закрытую категорию";
    private static final String ACCOUNT_ERROR = "Ошибка ЛК";
    private static final String FAVORITE = "Избранное";
    private static final String SEARCH_PARAM_SELECTED = "Выбран параметр поиска";
    private static final String SEARCH_PARAM_DELETED = "Сброшен параметр поиска";
    /**
     * These are label texts for known sign-in failures, kept next to the private ERROR and
     * ACCOUNT_ERROR phrases.
     */
    public static final String ERROR_INVALID_LOGIN = "Неверно указан email";
    public static final String ERROR_USER_NOT_FOUND = "Пользователь не найден";

    /**
     * Favorite has null action and label defaults, so
     * Favorite.setAction(FAVORITE_ADD).setLabel(FAVORITE_SEARCH) leaves the action "Добавить" and
     * the label "Поиск" unchanged.
     */
    public static final String FAVORITE_ADD = "Добавить";
    public static final String FAVORITE_ADVERT = "Объявление";
    public static final String FAVORITE_SEARCH = "Поиск";
    public static final String FAVORITE_REMOVE = "Удалить";

    /**
     * Each constant carries a fixed public category, a default action and label fixed at
     * construction, and a current action and label that the setters replace. Because an enum
     * constant exists only once, its current values are shared by all code that uses it.
     */
    public enum Event {

        /**
         * The action default is non-null, so setAction joins the argument straight onto it with no
         * separator: setAction("x") gives "Выбор категорииx". Callers must add any space
         * themselves.
         */
        CategoryChange("Переключение категории", "Выбор категории", CATEGORY),
        FabAddPressed("Нажатие на fab", "Подача", null),
        DrawerToggled("Нажатие на actionBar", "Открытие бокового меню", null),
        FabSearchPressed("Нажатие на fab", "Поиск", CATEGORY),
        ActionMenuSearchPressed("Нажатие на actionBar", "Поиск", CATEGORY),
        MenuSearchPressed("Нажатие в боковом меню", "Поиск", CATEGORY),
        ListChanged("Нажатие на actionBar", "Смена вида списка", null),
        AddClicked("Нажатие на actionBar", "Подача", null),
        /**
         * Both defaults are null, so the first setAction or setLabel call sets the value exactly
         * as passed.
         */
        ListRefresh("Обновление списка", null, null),
        ListShown("Просмотр списка", null, null),
        SortButtonPressed("Cортировка", "Открыть выбор сортировки", null),
        SortChosen("Cортировка", null, null),
        CleanAll("Нажатие на actionBar", "Очистить все", null),

        SearchParamSelected("Выбран параметр поиска", null, null),
        SearchParamDeleted("Сброшен параметр поиска", null, null),
        Favorite("Избранное", null, null),
        ApiValidationError("Ошибка из API", null, null),
        AppValidationError("Ошибка из приложения", null, null),
        /**
         * Here the fixed part is the action, not the label. setAction("Cars") gives "Category
         * Cars", and the label stays "Закрыть" until setLabel appends to it.
         */
        ClosedCategoryClose("Редактирование в закрытую категорию", CATEGORY, "Закрыть"),
        ClosedCategoryOpenSite("Редактирование в закрытую категорию", CATEGORY, "Открыть на сайте"),
        PhoneInputError("Ошибка в заполнении телефонов", null, null),
        AddPhotoCamera("Добавление фотографии", "С камеры", null),
        AddPhotoGallery("Добавление фотографии", "Из галереи", null),
        AdvertAdd("Добавление объявления", "Успешно", null),
        FabCallPressed("Нажатие на fab", "Позвонить", null),
        SharePressed("Нажатие на actionBar", "Поделиться", null),
        OpenOnSite("Нажатие на кнопки в footer", "Открыть на сайте", null),
        CopyLink("Нажатие на кнопки в footer", "Скопировать ссылку", null),
        /**
         * The label default ends in a space before the number slot: setLabel("3") gives "Photo #:
         * 3".
         */
        PhotoScrolled("Листание фотографии", "Обычное листание", "Photo #: "),
        PhotoScrolledUnpaid("Листание фотографии", "Показ неоплаченного фото", null),
        AutoRe("Нажатие на кнопку", "Автопродление", null),
        AdvertRemoved("Нажатие на кнопку", "Удалить объявление", null),

        PaymentClicked("Нажатие на платную услугу", null, null),
        BankClicked("Нажатие на банк", "Открыть в браузере", null),
        AccountError("Ошибка ЛК", null, null),

        ReportError("Нажатие на кнопку", "Сообщить об ошибке", null),
        DoYouLikeIt("Нажатие на кнопку", "Оставить отзыв", null),
        OpenFeedback("Нажатие на кнопку", "Открыть Google play", null),
        CallToUs("Нажатие на кнопку", "Позвонить", null),
        OpenSite("Нажатие на кнопку", "Перейти на сайт", null),
        SendBugRep("Нажатие на кнопку", "Отправить ошибку", null),
        PaymentByInstallments("Проверено Колёсами ", null, null),
        /**
         * Both defaults are non-null, so both setters append. setLabel("!") gives "Поиск!".
         */
        SearchCheckedAdverts("Проверено Колёсами ", "Проверено", "Поиск"),
        SearchAutoCarMileage("Проверено Колёсами ", "Легковых с пробегом", "Поиск"),
        AdvertDetailViewChecked("Проверено Колёсами ", "Просмотр колёса проверка", "Количество просмотров"),
        AdvertDetailViewAutoCarMileage("Проверено Колёсами ", "Просмотр легковых с пробегом", "Количество просмотров"),
        Announcement("237", null, null),
        Registration("245", null, null),
        NavigationOpened("Меню", "Показ меню", null);

        /**
         * The category has no setter, so it never changes after construction.
         */
        public final String category;
        /**
         * The defaults are never written after construction. Each set call therefore rebuilds from
         * the default rather than from the previous value: setLabel("3") then setLabel("4") on
         * PhotoScrolled gives "Photo #: 4", not "Photo #: 34".
         */
        private final String mDefaultAction;
        private final String mDefaultLabel;
        /**
         * These start equal to the defaults and keep the last value set, even after the caller
         * that set it is done.
         */
        private String mAction;
        private String mLabel;

        /**
         * Current and default values start out equal, so getters return the defaults until a
         * setter is called.
         */
        Event(String category, String action, String label) {
            this.category = category;
            this.mAction = action;
            this.mDefaultAction = action;
            this.mLabel = label;
            this.mDefaultLabel = label;
        }

        /**
         * Returns the last value set, or the default if no setter has been called. No method
         * restores the default except another setter call.
         */
        public String getAction() {
            return mAction;
        }

        public String getLabel() {
            return mLabel;
        }

        /**
         * With a null default, passing null restores null. With a non-null default, Java string
         * concatenation turns null into "null", so null gives the default followed by "null".
         */
        public Event setAction(String action) {
            if (mDefaultAction == null) {
                mAction = action;
            } else {
                mAction = mDefaultAction + action;
            }
            // Returning this lets callers chain setAction and setLabel in one expression before
            // passing the constant on.
            return this;
        }

        /**
         * Follows the same rule as setAction, applied to the label: a null default is replaced,
         * and a non-null default is prefixed to the argument.
         */
        public Event setLabel(String label) {
            if (mDefaultLabel == null) {
                mLabel = label;
            } else {
                mLabel = mDefaultLabel + label;
            }
            return this;
        }
    }

    /**
     * Timings
     */
    public static class Timing {

        /**
         * Each array has four slots: slot 0 holds the fixed phrase and slots 1 to 3 are filled by
         * setName, setLabel and setTag. Final only fixes which array the field refers to; its
         * elements can still be written by any caller.
         */
        public static final String[] PHOTO_BLURING = {"Ретуширование фотографии", null, null, null};
        public static final String[] CATEGORY_CHOOSING = {"Выбор категории", null, null, null};

        /**
         * Writes into the array that was passed in and returns that same reference, not a copy.
         * setName(PHOTO_BLURING, "x") therefore changes the shared constant for every later
         * reader. An array shorter than two elements throws ArrayIndexOutOfBoundsException, and a
         * null array throws NullPointerException.
         */
        public static String[] setName(String[] timing, String name) {
            timing[1] = name;
            return timing;
        }

        /**
         * Works like setName but writes slot 2, so the array needs at least three elements.
         */
        public static String[] setLabel(String[] timing, String label) {
            timing[2] = label;
            return timing;
        }

        /**
         * Writes slot 3, the last one in the shipped arrays, so it needs all four elements.
         */
        public static String[] setTag(String[] timing, String tag) {
            timing[3] = tag;
            return timing;
        }
    }

    /*-------SEARCH EVENT--------*/
    public static final String VIEW_SIMILAR_ADS_ANALYTICS_ADVERT_ID_KEY = "advert_id";

    /**
     * SOURCE and TARGET are parameter keys, not event names.
     * VIEW_SIMILAR_ADS_ANALYTICS_ADVERT_ID_KEY above and ADVERT_ID further down hold the same
     * "advert_id" value.
     */
    public static final String SOURCE = "source";
    public static final String TARGET = "target";
    /**
     * This key is separate from SOURCE, even though both describe where an action started.
     */
    public static final String SEARCH_ADVERTS_BUTTON_SOURCE = "search_adverts_button_source";
    public static final String CALL_ORDER_CLICK = "call_order_click";
    public static final String EVENT_MESSAGE_CLICK = "message_click";
    public static final String EVENT_MESSAGE_LIST = "message_list";
    public static final String EVENT_MESSAGE_READ = "message_read";
    public static final String EVENT_MESSAGE_SEND = "message_send";
    public static final String EVENT_MESSAGE_BLOCK_USER = "message_block_user";
    public static final String TOOLTIP = "tooltip";
    public static final String LINK_LABEL = "link";
    public static final String EVENT_BACK_TO_COMMENT_CLICK = "back_to_comment_click";
    public static final String BOTTOM_BUTTON = "buttom_button";
    public static final String CALL_ORDER = "call_order";
    /**
     * The validation outcomes use the same success/error pairing seen elsewhere in this file.
     */
    public static final String VALIDATION_SUCCESS = "validation_success";
    public static final String VALIDATION_ERROR = "validation_error";
    /**
     * This event name describes a search whose parameter list is empty.
     */
    public static final String EMPTY_SEARCH_PARAMS_LIST = "empty_search_params_list";

    //SEARCH_CATEGORY_LIST_EVENT
    public static final String VIEW_CHOOSE_CATEGORY_SCREEN_EVENT = "view_choose_category_screen";

    //SPECIFY_SEARCH_EVENT
    public static final String CLICK_SPECIFY_SEARCH_BUTTON_EVENT = "click_specify_search_button";
    /**
     * These constants come in show/hide pairs, one pair for each panel that can be toggled.
     */
    public static final String SHOW_DESCRIPTION = "show_description";
    public static final String HIDE_DESCRIPTION = "hide_description";
    public static final String SHOW_CHARACTERISTICS = "show_characteristics";
    public static final String HIDE_CHARACTERISTICS = "hide_characteristics";
    public static final String SHOW_SEARCH_FILTER_ADDITIONAL_SETTINGS = "show_search_filter_additional_settings";
    public static final String HIDE_SEARCH_FILTER_ADDITIONAL_SETTINGS = "hide_search_filter_additional_settings";

    //SEARCH_MAKE_RESPONSE_EVENT
    public static final String MESSAGE_ADVERT_SENT_TO_ARCHIVE_SUCCESSFUL_EVENT = "payment_to_archive";
    /**
     * The values start with "bot_msg_" although the constant names start with MESSAGE_, and the
     * archive-success constant above holds "payment_to_archive".
     */
    public static final String MESSAGE_ADVERT_I_DONT_SELL_ANYMORE_EVENT = "bot_msg_advert_to_archive";
    public static final String MESSAGE_ADVERT_SENT_TO_ARCHIVE_CANCELLED_EVENT = "bot_msg_advert_to_archive_cancel";
    /**
     * Make and region loading each have their own error event instead of one shared event with a
     * parameter.
     */
    public static final String SEARCH_MAKE_LOAD_ERROR_EVENT = "search_make_load_error";
    public static final String SEARCH_REGION_LOAD_ERROR_EVENT = "search_region_load_error";

    /**
     * These are click events for the values VIEW_SECTIONS and VIEW_CATEGORIES report as views.
     */
    public static final String CLICK_SECTION = "click_section";
    public static final String CLICK_CATEGORY = "click_category";

    /*-------PAYMENT METHOD EVENT-------*/
    public static final String PAYMENT_METHOD_UZCARD_CLICK = "payment_method_uzcard_click";
    /**
     * Each payment method has a click event and a matching source value: the uzcard click pairs
     * with "cloud_service" and the account click pairs with "account".
     */
    public static final String PAYMENT_SOURCE_UZCARD_CLICK = "cloud_service";
    public static final String PAYMENT_METHOD_ACCOUNT_CLICK = "payment_method_account_click";
    public static final String PAYMENT_SOURCE_ACCOUNT_CLICK = "account";
    /**
     * Unlike its snake_case neighbours, this value has capitals and a space.
     */
    public static final String PAY_GOOGLE_PLAY = "Google Play";

    /*-------ADVERT-DETAIL EVENT-------*/
    public static final String ADVERT_ID = "advert_id";
    /**
     * ADVERT_SOURCE is a key and ADVERT_DETAILS_SOURCE is a value that can go under it.
     */
    public static final String ADVERT_SOURCE = "advert_source";
    public static final String ADVERT_DETAILS_SOURCE = "advert_detail";

    /**
     * Favorites
     */
    public static final String FAVORITES_SEARCH_CLICK_TO_ADD = "favorites_search_click_to_add";
    /**
     * Adding and removing a favorite search are reported as two separate events, not one event
     * with a flag.
     */
    public static final String FAVORITES_SEARCH_CLICK_TO_REMOVE = "favorites_search_click_to_remove";

    /**
     * EDIT ADVERT
     */
    public static final String EDIT_ADVERT_CLICK_BACK = "edit_advert_click_back";
    /**
     * The edit flow reuses the step names of the new-advert flow below under an edit_advert_
     * prefix, but has no region, category or price screens.
     */
    public static final String EDIT_ADVERT_VIEW_SCREEN_DETAIL = "edit_advert_view_screen_detail";
    public static final String EDIT_ADVERT_VIEW_SCREEN_PHONES = "edit_advert_view_screen_phones";
    public static final String EDIT_ADVERT_VIEW_SCREEN_SEND_TO_MODER = "edit_advert_view_screen_send_to_moder";
    public static final String EDIT_ADVERT_VIEW_SCREEN_PHOTO = "edit_advert_view_screen_photo";
    public static final String EDIT_ADVERT_CLICK = "edit_advert_click";
    public static final String EDIT_ADVERT_VALIDATION_ERROR = "edit_advert_validation_error";
    public static final String EDIT_ADVERT_PHOTO_ERROR = "edit_advert_photo_error";
    public static final String EDIT_ADVERT_ERROR = "edit_advert_error";
    public static final String EDIT_ADVERT_SUCCESS = "edit_advert_success";
    public static final String EDIT_ADVERT_SUCCESS_CLICK_PROFILE = "edit_advert_success_click_profile";

    /**
     * NEW ADVERT
     */
    public static final String NEW_ADVERT_BUTTON_CLICK = "new_advert_button_click";
    public static final String NEW_ADVERT_OPEN = "new_advert_open";
    public static final String NEW_ADVERT_CLICK_CABINET = "new_advert_click_cabinet";
    public static final String NEW_ADVERT_CLICK_BACK = "new_advert_click_back";
    public static final String NEW_ADVERT_CHOOSE_CATEGORY = "new_advert_choose_category";
    /**
     * The values number the steps, as "step2" and "step3", while the constant names describe them
     * instead.
     */
    public static final String NEW_ADVERT_PARAMS_POST_STEP = "new_advert_click_step2";
    public static final String NEW_ADVERT_CONTACTS_POST_STEP = "new_advert_click_step3";
    public static final String NEW_ADVERT_ADD_PHOTO = "new_advert_add_photo";
    public static final String NEW_ADVERT_NEXT_BUTTON_CLICK = "new_advert_next_button_click";
    public static final String NEW_ADVERT_VIEW_AUTO_MARK = "new_advert_view_auto_mark";
    public static final String NEW_ADVERT_VIEW_AUTO_MODEL = "new_advert_view_auto_model";
    public static final String NEW_ADVERT_VIEW_POSITION = "new_advert_view_position";
    public static final String NEW_ADVERT_VIEW_YEAR = "new_advert_view_year";
    public static final String NEW_ADVERT_VIEW_CHOOSE_PRICE = "new_advert_view_choose_price";
    public static final String NEW_ADVERT_VIEW_SCREEN_TYPE_AND_CAT = "new_advert_view_screen_type_and_cat";
    public static final String NEW_ADVERT_VIEW_SCREEN_DETAIL = "new_advert_view_screen_detail";
    public static final String NEW_ADVERT_VIEW_SCREEN_PHONES = "new_advert_view_screen_phones";
    public static final String NEW_ADVERT_VIEW_SCREEN_REGION = "new_advert_view_screen_region";
    public static final String NEW_ADVERT_VIEW_SCREEN_PHOTO = "new_advert_view_screen_photo";
    public static final String NEW_ADVERT_VIEW_SCREEN_SEND_TO_MODER = "new_advert_view_screen_send_to_moder";
    public static final String NEW_ADVERT_VALIDATION_ERROR = "new_advert_validation_error";
    public static final String NEW_ADVERT_PHOTO_ERROR = "new_advert_photo_error";
    public static final String NEW_ADVERT_PARAMS_ERROR = "new_advert_params_error";
    public static final String NEW_ADVERT_ERROR = "new_advert_error";
    public static final String NEW_ADVERT_CLICK_SEND_TO_MODER = "new_advert_click_send_to_moder";
    public static final String NEW_ADVERT_CLICK_NEW_PHOTO = "new_advert_click_new_photo";
    public static final String NEW_ADVERT_CLICK_PHOTO_FROM_GALERY = "new_advert_click_photo_from_galery";
    public static final String NEW_ADVERT_SUCCESS = "new_advert_success";
    public static final String NEW_ADVERT_SUCCESS_CLICK_PROFILE = "new_advert_success_click_profile";
    /**
     * Unlike the rest of this group, the value has no new_ prefix.
     */
    public static final String ADVERT_SUCCESS_CLICK_CATEGORY = "advert_success_click_category";


    /**
     * PHONE SCREEN
     */
    public static final String PHONE_VIEW_SCREEN = "phone_view_screen";


    /**
    * USER_ADVERT_LIST SCREEN
    */

    public static final String USER_ADVERT_LIST_SOURCE = "user_advert_list";
    /**
     * Like USER_ADVERT_LIST_SOURCE, these are source values naming the list or screen where an
     * action started.
     */
    public static final String COMMENT_LIST_SOURCE = "comment_list";
    public static final String PAYMENT_SOURCE = "payment";

    /**
     * ARCHIVE FLOW
     */

    public static final String ARCHIVE_AD_CONTROL = "archive_ad_control";
    /**
     * The four *_AD_CONTROL values name the list a control sits in, and the two *_DESCRIPTION
     * values cover the archive and cabinet lists only.
     */
    public static final String CABINET_AD_CONTROL = "cabinet_ad_control";
    public static final String REJECTED_AD_CONTROL = "rejected_ad_control";
    public static final String LIMIT_AD_CONTROL = "limit_ad_control";
    public static final String ARCHIVE_AD_DESCRIPTION = "archive_ad_description";
    public static final String CABINET_AD_DESCRIPTION = "cabinet_ad_description";

    /**
     * CURRENCY CHOOSER
     */

    public static final String SELECTED_CURRENCY = "selected_currency";

    /**
     * ALGORITM AUTO RE
     */
    public static final String AUTO_RE_SET = "auto_re";
    /**
     * Setting and unsetting are separate events: "auto_re" and "unset_auto_re".
     */
    public static final String AUTO_RE_UNSET = "unset_auto_re";

    /**
     * COMMENT SUCCESS POPUP EVENT
     */

    public static final String EVENT_COMMENT_SUCCESS_POPUP_VIEW = "comment_success_popup_view";
    /**
     * This value is not a popup view event, although it sits in the popup group.
     */
    public static final String RESPONSE_QUESTION_AFTER_ARCHIVING = "response_question_after_archiving";
    public static final String EVENT_NEW_ADVERT_SUCCESS_POPUP_VIEW = "new_advert_success_popup_view";
    /**
     * COMMENT EVENT
     */

    public static final String EVENT_COMMENTS_SHOW = "comments_show";
    /**
     * Each comment action has its own event under the comments_ prefix.
     */
    public static final String EVENT_COMMENTS_CLICK = "comments_click";
    public static final String EVENT_COMMENTS_ERROR = "comments_error";
    public static final String EVENT_COMMENTS_SEND = "comments_send";
    public static final String EVENT_COMMENTS_REPLY = "comments_reply";
    public static final String EVENT_COMMENTS_CLAIM = "comments_claim";


    /**
     * CABINET
     */

    public static final String EVENT_CABINET_VIEW_MAIN = "cabinet_view_main";
    /**
     * The consultation request has a base event and a _click variant.
     */
    public static final String REQUEST_CONSULTATION = "request_consultation";
    public static final String REQUEST_CONSULTATION_CLICK = "request_consultation_click";

    /**
     * EXCHANGE POPUP
     */

    public static final String EXCHAGE_POPUP_SOURCE = "exchage_popup";

    /**
     * PAYMENT EVENT
     */
    public static final String PAID_PACKS_CHOOSE = "choose";

}
