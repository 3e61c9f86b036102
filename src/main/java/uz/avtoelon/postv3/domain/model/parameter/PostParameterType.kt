/*
 * Lists the kinds a post parameter can have; PostParameterUnknown uses None, and a section list
 * copies its kind from its source parameter.
 */
package uz.avtoelon.postv3.domain.model.parameter

enum class PostParameterType {

    None,
    SectionList,
    List,
    Select,
    SelectList,
    Segment,
    SegmentV2,
    Chips,
    Input,
    Year,
    InputPrice,
    InputPriceWithHint,
    RentTerms,
    CheckBox,
    Switch,
    InputWithSegment,
    BottomList,
    BottomListVolume,
    PhotoList,
    Contacts,
    SelectorView,
    SelectorViewV2,

}
