package kz.albevo.npsavtoelon;

public final class R {
  private R() {}

  public static final class attr {
    /** Название страницы, к которой будет привязан NPS рейтинг. */
    public static int npsPageName = 0x7f04041b;

    /** Список событий для определения показа диалога для NPS рейтинга. */
    public static int nps_events = 0x7f04041c;

    private attr() {}
  }

  public static final class color {
    public static int colorAccent = 0x7f0600ca;

    public static int colorPrimary = 0x7f0600cb;

    public static int colorPrimaryDark = 0x7f0600cc;

    public static int nps_black = 0x7f06041a;

    public static int nps_blue = 0x7f06041b;

    public static int nps_grey_700 = 0x7f06041c;

    private color() {}
  }

  public static final class dimen {
    public static int nps_button_rate_pressed_size = 0x7f070607;

    public static int nps_button_rate_size = 0x7f070608;

    public static int nps_hint_size = 0x7f070609;

    public static int nps_question_answers_container_margin_top = 0x7f07060a;

    public static int nps_question_answers_header_height = 0x7f07060b;

    public static int nps_question_content_padding_bottom = 0x7f07060c;

    public static int nps_send_button_height = 0x7f07060d;

    public static int nps_text_medium_size = 0x7f07060e;

    public static int nps_text_very_small_size = 0x7f07060f;

    private dimen() {}
  }

  public static final class drawable {
    public static int ic_emoji_1 = 0x7f08072b;

    public static int ic_emoji_2 = 0x7f08072c;

    public static int ic_emoji_3 = 0x7f08072d;

    public static int ic_emoji_4 = 0x7f08072e;

    public static int ic_emoji_5 = 0x7f08072f;

    public static int ic_emoji_success_v2 = 0x7f080730;

    public static int ic_green_star_32x = 0x7f080774;

    public static int ic_nps_dialog_close_44 = 0x7f080816;

    private drawable() {}
  }

  public static final class id {
    public static int bottom_sheet_dialog_nps_container = 0x7f0a0173;

    public static int layout_item_max_rate_text = 0x7f0a0754;

    public static int layout_item_min_rate_text = 0x7f0a0756;

    /** EditText для ввода отзыва текстом. */
    public static int layout_item_nps_question_comment_input = 0x7f0a0757;

    public static int layout_item_rate_1_image_view = 0x7f0a0777;

    public static int layout_item_rate_2_image_view = 0x7f0a0778;

    public static int layout_item_rate_3_image_view = 0x7f0a0779;

    public static int layout_item_rate_4_image_view = 0x7f0a077a;

    public static int layout_item_rate_5_image_view = 0x7f0a077b;

    public static int layout_item_replaceable_rates_barrier = 0x7f0a077c;

    /** кнопка закрытия диалогового окна для входящего сообщения об отзыве */
    public static int layout_nps_feedback_close = 0x7f0a07fd;

    /**
     * EditText для ведения отзыва текстом.
     */
    public static int layout_nps_feedback_edit_text = 0x7f0a07fe;

    /** Заголовок диалогового окна для входящего отзыва. */
    public static int layout_nps_feedback_header_title = 0x7f0a07ff;

    public static int layout_nps_feedback_send_button = 0x7f0a0800;

    /**
     * контейнер для динамически добавляемых пунктов, например, в случае добавления чекбоксов.
     */
    public static int layout_nps_question_answers_container = 0x7f0a0801;

    public static int layout_nps_question_answers_header_title = 0x7f0a0802;

    public static int layout_nps_question_close = 0x7f0a0803;

    /** Заголовок диалогового окна для вопросов. */
    public static int layout_nps_question_header_title = 0x7f0a0804;

    public static int layout_nps_question_send_button = 0x7f0a0805;

    public static int layout_nps_question_state_answer_checkbox = 0x7f0a0806;

    public static int layout_nps_question_state_answer_container = 0x7f0a0807;

    public static int layout_nps_question_state_answer_edit_text = 0x7f0a0808;

    public static int layout_nps_thanks_close = 0x7f0a0809;

    public static int layout_nps_thanks_message = 0x7f0a080a;

    public static int layout_nps_thanks_review_button = 0x7f0a080b;

    public static int layout_nps_thanks_review_close = 0x7f0a080c;

    public static int layout_nps_thanks_review_message = 0x7f0a080d;

    public static int layout_nps_thanks_review_stars = 0x7f0a080e;

    public static int layout_nps_thanks_review_title = 0x7f0a080f;

    /** Заголовок диалогового окна входящего сообщения. */
    public static int layout_nps_thanks_title = 0x7f0a0810;

    /** контейнер для динамического обновления дочерних лейаутов, например, отзыва, вопроса и пр. */
    public static int layout_nps_view_container = 0x7f0a0811;

    /** NPS-сообщение об отзыве. */
    public static int layout_nps_view_feedback_stub = 0x7f0a0812;

    /** NPS-сообщение благодарности за оценку, после получения которой предлагаем клиенту оценить нас в маркете. */
    public static int layout_nps_view_of_thanks_review_stub = 0x7f0a0813;

    /** NPS-сообщение благодарности за оценку. */
    public static int layout_nps_view_of_thanks_stub = 0x7f0a0814;

    public static int layout_nps_view_question_stub = 0x7f0a0815;

    private id() {}
  }

  public static final class layout {
    public static int bottom_sheet_dialog_nps = 0x7f0d005b;

    public static int layout_item_question_state_answer_multi_choice = 0x7f0d01d1;

    public static int layout_item_question_state_input_comment = 0x7f0d01d2;

    public static int layout_item_question_state_rate_buttons = 0x7f0d01d3;

    public static int layout_item_question_state_title = 0x7f0d01d4;

    public static int layout_nps_feedback = 0x7f0d0203;

    /** тут будет окно вопроса об оценке */
    public static int layout_nps_question = 0x7f0d0204;

    public static int layout_nps_thanks = 0x7f0d0205;

    public static int layout_nps_thanks_review = 0x7f0d0206;

    /** тут у нас будет диалоговое окно, в котором могут меняться лейауты. */
    public static int layout_nps_view = 0x7f0d0207;

    public static int layout_review_five_stars = 0x7f0d0226;

    private layout() {}
  }

  public static final class string {
    public static int action_send_button_text = 0x7f130020;

    public static int max_rate_text = 0x7f13051e;

    public static int min_rate_text = 0x7f130524;

    /** Дефолтный вопрос в случае, если от сервера пришел пустым. */
    public static int question_state_title_fallback_text = 0x7f1305e4;

    public static int rate_hint_1 = 0x7f1305e7;

    public static int rate_hint_2 = 0x7f1305e8;

    public static int rate_hint_3 = 0x7f1305e9;

    public static int rate_hint_4 = 0x7f1305ea;

    public static int rate_hint_5 = 0x7f1305eb;

    private string() {}
  }

  public static final class style {
    /** Стиль для диалогового окна */
    public static int NpsBottomSheetDialogFragmentStyle = 0x7f140270;

    public static int NpsCommentRedesignedEditTextStyle = 0x7f140271;

    public static int NpsCommentRedesignedStyle = 0x7f140272;

    public static int NpsQuestionAnswerStyle = 0x7f140273;

    /** Стиль для текста вопроса. */
    public static int NpsQuestionStyle = 0x7f140274;

    public static int NpsQuestionTitleEmojiRedesignedStyle = 0x7f140275;

    public static int NpsRateTextEmojiRedesignedStyle = 0x7f140276;

    public static int NpsRateTextStyle = 0x7f140277;

    public static int NpsTitleStyle = 0x7f140278;

    private style() {}
  }

  public static final class styleable {
    public static int[] NpsView = { 0x7f04041b, 0x7f04041c };

    public static int NpsView_npsPageName = 0;

    public static int NpsView_nps_events = 1;

    private styleable() {}
  }
}
