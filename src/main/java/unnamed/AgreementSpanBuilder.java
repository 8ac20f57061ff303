/*
 * Builds a styled agreement prompt from plain and clickable pieces. Each append adds its text at
 * the end of one shared SpannableStringBuilder and marks only that range with a dp size and a
 * color. Clickable pieces also get a ClickableSpan over the same range. Calls chain in display
 * order, and applyTo comes last: it sets the text and the link movement method, without which taps
 * on the clickable spans are not delivered.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 协议提示文字：普通段与可点段
 */
public class AgreementSpanBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /** sizeDp 字号（dp） */
    public AgreementSpanBuilder appendText(String text, int sizeDp, int color) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public AgreementSpanBuilder appendClickableText(String text, int sizeDp, final int color, final View.OnClickListener listener) {
        // start is read before appendText so that the click span covers exactly the text this call
        // adds.
        int start = builder.length();
        appendText(text, sizeDp, color);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link keeps the piece's own color and drops the underline, overriding the
                // default link look.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void applyTo(TextView textView) {
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
