package kz.albevo.sdk.util.presentation.ui;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link span that is drawn without an underline.
 */
public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
