package uz.torvilio.postv3.domain.model.parameter

enum class PostParameterType {
    /**
     * This is the type of PostParameterUnknown.
     */
    None,

    /**
     * Список с возможностью поиска.
     */
    SectionList,

    List,

    Select,

    Segment,

    Chips,

    Input,

    InputPrice,

    RentTerms,

    CheckBox,

    Switch,

    InputWithSegment,

    BottomList,

    BottomListVolume,

    /**
     * Фотографии
     *
     * Парметр хранит в себе также испочник параметра в виде PostParameter
     */
    PhotoList,

    Contacts,
}
