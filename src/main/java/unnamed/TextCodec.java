package unnamed;

/**
 * Undoes the HTML escaping that server texts may carry before they are parsed as JSON: the named
 * entities &amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;apos; and numeric entities (&amp;#39;,
 * &amp;#x27;). Anything else is kept as it is.
 */
public final class TextCodec {

    private TextCodec() {
    }

    public static String decode(String text) {
        if (text == null || text.indexOf('&') < 0) {
            return text == null ? "" : text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int end = c == '&' ? text.indexOf(';', i) : -1;
            if (end > i && end - i <= 10) {
                String entity = text.substring(i + 1, end);
                String replacement = replacement(entity);
                if (replacement != null) {
                    out.append(replacement);
                    i = end + 1;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    private static String replacement(String entity) {
        switch (entity) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            default:
                break;
        }
        if (entity.length() > 1 && entity.charAt(0) == '#') {
            try {
                int code = entity.charAt(1) == 'x' || entity.charAt(1) == 'X'
                        ? Integer.parseInt(entity.substring(2), 16) : Integer.parseInt(entity.substring(1));
                return new String(Character.toChars(code));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }
}
