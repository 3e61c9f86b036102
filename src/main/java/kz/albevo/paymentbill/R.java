package kz.albevo.paymentbill;

public final class R {
  private R() {}

  public static final class color {
    public static int payment_bill_background_color = 0x7f06042a;

    public static int payment_bill_retry_text_color = 0x7f06042b;

    public static int payment_bill_toolbar_background_color = 0x7f06042c;

    public static int payment_bill_toolbar_title_text_color = 0x7f06042d;

    private color() {}
  }

  public static final class drawable {
    public static int ic_payment_bill_back_button = 0x7f08083a;

    public static int ic_retry = 0x7f080885;

    private drawable() {}
  }

  public static final class id {
    public static int activity_payment_bill_container = 0x7f0a00b3;

    public static int fragment_payment_bill_app_bar = 0x7f0a03ac;

    public static int fragment_payment_bill_list_web_view_wrapper = 0x7f0a03ad;

    public static int fragment_payment_bill_progress = 0x7f0a03ae;

    public static int fragment_payment_bill_retry = 0x7f0a03af;

    public static int fragment_payment_toolbar = 0x7f0a03c1;

    private id() {}
  }

  public static final class layout {
    public static int activity_payment_bill = 0x7f0d0035;

    public static int fragment_payment_bill = 0x7f0d00cb;

    private layout() {}
  }

  public static final class string {
    public static int payment_history = 0x7f1305b5;

    public static int retry = 0x7f1305f8;

    private string() {}
  }

  public static final class style {
    public static int PaymentBillToolbarStyle = 0x7f14027c;

    private style() {}
  }
}
