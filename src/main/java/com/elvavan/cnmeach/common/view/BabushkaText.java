package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView whose text is put together from pieces, each with its own colour. Pieces are added
 * with addSpan (or appendPiece), then display() shows them; reset() drops them.
 */
public class BabushkaText extends TextView {

    /** One piece of text with its colour (0 keeps the view's own colour). */
    public static class Span {
        final String text;
        final int textColor;

        Span(String text, int textColor) {
            this.text = text == null ? "" : text;
            this.textColor = textColor;
        }

        /** Builds a piece: new SpanTextPart(text).textColor(c).build(). */
        public static class SpanTextPart {
            private final String text;
            private int textColor;

            public SpanTextPart(String text) {
                this.text = text;
            }

            public SpanTextPart textColor(int color) {
                this.textColor = color;
                return this;
            }

            public Span build() {
                return new Span(text, textColor);
            }
        }
    }

    /** The same piece builder under its other name. */
    public static class SpanTextBuilder {
        public static class SpanTextPart extends Span.SpanTextPart {
            public SpanTextPart(String text) {
                super(text);
            }

            @Override
            public SpanTextPart textColor(int color) {
                super.textColor(color);
                return this;
            }
        }
    }

    private final List<Span> pieces = new ArrayList<Span>();

    public BabushkaText(Context context) {
        super(context);
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabushkaText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addSpan(Span span) {
        pieces.add(span);
    }

    public void addPiece(Span span) {
        addSpan(span);
    }

    public void addPart(Span span) {
        addSpan(span);
    }

    /** Adds a piece in a colour given as "#RRGGBB". */
    public BabushkaText appendPiece(String text, String color) {
        pieces.add(new Span(text, Color.parseColor(color)));
        return this;
    }

    public BabushkaText append(String text, String color) {
        return appendPiece(text, color);
    }

    /** Shows the pieces added so far. */
    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Span span : pieces) {
            int start = builder.length();
            builder.append(span.text);
            if (span.textColor != 0) {
                builder.setSpan(new ForegroundColorSpan(span.textColor), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    public void build() {
        display();
    }

    /** Drops all pieces (the text shown stays until the next display). */
    public void reset() {
        pieces.clear();
    }
}
