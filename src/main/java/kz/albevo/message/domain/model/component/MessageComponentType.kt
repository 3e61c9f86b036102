package kz.albevo.message.domain.model.component

/**
 * Типы [MessageComponentModel]
 */
enum class MessageComponentType {
    /**
     * Текстовый блок – [MessageComponentTextModel].
     */
    Text,

    /**
     * Примитив-блок – [MessageComponentPrimitiveTextModel].
     */
    PrimitiveText,

    /**
     * Текстовый блок с параметром и значением – [MessageComponentLabelValueTextModel].
     */
    LabelValueText,

    /**
     * Блок с заголовком – [MessageComponentTitleModel].
     */
    Title,

    /**
     * Блок с изображением – [MessageComponentPictureModel].
     */
    Image,

    /**
     * Блок с кнопками, в двух вертикальных секциях [RightAlignButtonSection] и [LeftAlignButtonSection] – [MessageComponentButtonModel].
     */
    Button,

    /**
     * Блок с горизонтальными кнопками [ActionButtonSection] – [MessageComponentActionButtonModel].
     */
    ActionButton,

    /**
     * Блок кнопок с тенью [ExtendedActionButtonSection] – [MessageComponentExtendedButtonsModel].
     */
    ExtendedButton,

    /**
     * Блок с тонким разделителем – [MessageComponentSeparatorModel].
     */
    Separator,

    /**
     * Блок с градиентной линией – [MessageComponentLineModel].
     */
    Line,

    /**
     * Блок-шаг с названием и описанием – [MessageComponentStepModel].
     */
    Step,

    /**
     * Блок с рекламой – [MessageComponentAdvertModel].
     */
    Advert,

    /**
     * Блок с изображением рекламы – [MessageComponentAdvertImageModel].
     */
    AdvertImage,

    /**
     * Блок с временем – [MessageComponentTimeModel].
     */
    Time,

    /**
     * Блок с информацией – [MessageComponentInfoModel].
     */
    InfoBlock,

    /**
     * Блок-пустышка – [MessageComponentBlankModel].
     */
    BlankBlock,

    /**
     * Блок с аудио – [MessageComponentAudioModel].
     */
    Audio,

    /**
     * Блок с геолокацией – [MessageComponentLocationModel].
     */
    Location,

    /**
     * Блок с предупреждением о мошенниках – [MessageComponentSwindlerWarningModel].
     */
    SwindlerWarning,

    /**
     * Блок с рейтингом – [MessageComponentRatingModel].
     */
    Rating,

    /** Блок с оценкой - [MessageComponentRateModel] */
    Rate,

    /**
     * Блок с документом – [MessageComponentDocumentModel].
     */
    Document,

    /**
     * Блок с грид-кнопками [ButtonsGridSection] – [MessageComponentButtonsGridModel].
     */
    ButtonsGrid,

    /**
     * Кнопка для поддержки – [MessageComponentSupportBotButtonModel].
     */
    SupportBotButton,

    /**
     * Кнопки оценки ботом – [MessageComponentRateBotButtonsModel].
     */
    RateBotButtons,

    /**
     * Реклама агента – [MessageComponentAgentAdvertModel].
     */
    AgentAdvert,

    /**
     * Лоадер для чатов – [MessageComponentLoaderModel].
     */
    Loader
}
