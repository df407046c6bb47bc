/*
 * Appendable wrapper that writes two spaces before text that starts a new line; atLineStart
 * records whether the last text written ended in a newline.
 */
package app.loader2;

import java.io.IOException;

public final class PlanSource implements Appendable {

    public final Appendable delegate;
    public boolean atLineStart = true;

    public PlanSource(Appendable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Appendable append(char c) throws IOException {
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }

        this.atLineStart = c == '\n';
        this.delegate.append(c);
        return this;
    }

    @Override
    public final Appendable append(CharSequence sb) throws IOException {
        if (sb == null) {
            sb = "";
        }

        return this.append(sb, 0, sb.length());
    }

    @Override
    public final Appendable append(CharSequence s, int start, int end) throws IOException {
        CharSequence toAppend;
        // A null sequence is written as empty text.
        if (s == null) {
            toAppend = "";
        } else {
            toAppend = s;
        }

        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }

        // Only the last character of the call counts, so newlines inside one call are not
        // indented: appending "a\nb" gives "  a\nb", while appending "a\n" and then "b" gives "
        // a\n  b".
        this.atLineStart = toAppend.length() > 0 && end > start && toAppend.charAt(end - 1) == '\n';
        this.delegate.append(toAppend, start, end);
        return this;
    }
}
