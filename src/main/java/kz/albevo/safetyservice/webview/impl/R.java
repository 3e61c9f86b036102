package kz.albevo.safetyservice.webview.impl;

public final class R {
  private R() {}

  public static final class id {
    public static int layout_web_view_recaptcha_content = 0x7f0a091f;
    public static int layout_web_view_recaptcha_progress_bar = 0x7f0a0920;
    private id() {}
  }

  public static final class layout {
    public static int layout_web_view_recaptcha = 0x7f0d0266;
    private layout() {}
  }
}
