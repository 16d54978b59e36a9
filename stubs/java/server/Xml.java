// Stand-in for the app's server (test and local-run use only): a small XML element tree for the stanzas it reads and writes.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One element: name, attributes in order, children (elements or text). */
final class Xml {
    final String name;
    final Map<String, String> attrs = new LinkedHashMap<String, String>();
    final List<Object> children = new ArrayList<Object>();

    Xml(String name) {
        this.name = name;
    }

    Xml attr(String key, String value) {
        if (value != null) {
            attrs.put(key, value);
        }
        return this;
    }

    String attr(String key) {
        return attrs.get(key);
    }

    Xml add(Object child) {
        children.add(child);
        return this;
    }

    /** First child element with this name (any prefix ignored), or null. */
    Xml child(String childName) {
        for (Object c : children) {
            if (c instanceof Xml && localName(((Xml) c).name).equals(childName)) {
                return (Xml) c;
            }
        }
        return null;
    }

    /** First child element, or null. */
    Xml firstChild() {
        for (Object c : children) {
            if (c instanceof Xml) {
                return (Xml) c;
            }
        }
        return null;
    }

    String text() {
        StringBuilder sb = new StringBuilder();
        for (Object c : children) {
            if (c instanceof String) {
                sb.append((String) c);
            }
        }
        return sb.toString();
    }

    String childText(String childName) {
        Xml c = child(childName);
        return c == null ? null : c.text().trim();
    }

    Xml copy() {
        Xml x = new Xml(name);
        x.attrs.putAll(attrs);
        for (Object c : children) {
            x.children.add(c instanceof Xml ? ((Xml) c).copy() : c);
        }
        return x;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        write(sb);
        return sb.toString();
    }

    private void write(StringBuilder sb) {
        sb.append('<').append(name);
        for (Map.Entry<String, String> a : attrs.entrySet()) {
            sb.append(' ').append(a.getKey()).append("='").append(escape(a.getValue())).append('\'');
        }
        if (children.isEmpty()) {
            sb.append("/>");
            return;
        }
        sb.append('>');
        for (Object c : children) {
            if (c instanceof Xml) {
                ((Xml) c).write(sb);
            } else {
                sb.append(escape((String) c));
            }
        }
        sb.append("</").append(name).append('>');
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    static String localName(String n) {
        int i = n.indexOf(':');
        return i < 0 ? n : n.substring(i + 1);
    }

    /** Parses one complete element (a stanza) as cut by XmppSide.StanzaReader. */
    static Xml parse(String text) {
        int[] pos = new int[]{0};
        skipToTag(text, pos);
        return element(text, pos);
    }

    private static void skipToTag(String t, int[] pos) {
        while (pos[0] < t.length() && t.charAt(pos[0]) != '<') {
            pos[0]++;
        }
    }

    /** Reads the element starting at pos (at its '<') and its content, up to after its end tag. */
    private static Xml element(String t, int[] pos) {
        int end = tagEnd(t, pos[0]);
        String tag = t.substring(pos[0] + 1, end);
        pos[0] = end + 1;
        boolean empty = tag.endsWith("/");
        if (empty) {
            tag = tag.substring(0, tag.length() - 1);
        }
        int i = 0;
        while (i < tag.length() && !Character.isWhitespace(tag.charAt(i))) {
            i++;
        }
        Xml x = new Xml(tag.substring(0, i));
        while (true) {
            while (i < tag.length() && Character.isWhitespace(tag.charAt(i))) {
                i++;
            }
            int eq = tag.indexOf('=', i);
            if (i >= tag.length() || eq < 0) {
                break;
            }
            String key = tag.substring(i, eq).trim();
            int q = eq + 1;
            while (Character.isWhitespace(tag.charAt(q))) {
                q++;
            }
            char quote = tag.charAt(q);
            int close = tag.indexOf(quote, q + 1);
            x.attrs.put(key, unescape(tag.substring(q + 1, close)));
            i = close + 1;
        }
        if (empty) {
            return x;
        }
        StringBuilder textPart = new StringBuilder();
        while (pos[0] < t.length()) {
            if (t.startsWith("<![CDATA[", pos[0])) {
                int close = t.indexOf("]]>", pos[0]);
                textPart.append(t, pos[0] + 9, close);
                pos[0] = close + 3;
            } else if (t.startsWith("<!--", pos[0])) {
                pos[0] = t.indexOf("-->", pos[0]) + 3;
            } else if (t.startsWith("</", pos[0])) {
                flushText(x, textPart);
                pos[0] = t.indexOf('>', pos[0]) + 1;
                return x;
            } else if (t.charAt(pos[0]) == '<') {
                flushText(x, textPart);
                x.children.add(element(t, pos));
            } else {
                int next = t.indexOf('<', pos[0]);
                if (next < 0) {
                    next = t.length();
                }
                textPart.append(unescape(t.substring(pos[0], next)));
                pos[0] = next;
            }
        }
        flushText(x, textPart);
        return x;
    }

    private static void flushText(Xml x, StringBuilder textPart) {
        if (textPart.length() > 0) {
            x.children.add(textPart.toString());
            textPart.setLength(0);
        }
    }

    /** Index of the '>' ending the tag that starts at from, skipping quoted values. */
    private static int tagEnd(String t, int from) {
        char quote = 0;
        for (int i = from; i < t.length(); i++) {
            char c = t.charAt(i);
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '>') {
                return i;
            }
        }
        throw new IllegalArgumentException("unterminated tag");
    }

    static String unescape(String s) {
        if (s.indexOf('&') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i) : -1;
            if (semi < 0) {
                sb.append(c);
                i++;
                continue;
            }
            String e = s.substring(i + 1, semi);
            if (e.equals("amp")) {
                sb.append('&');
            } else if (e.equals("lt")) {
                sb.append('<');
            } else if (e.equals("gt")) {
                sb.append('>');
            } else if (e.equals("apos")) {
                sb.append('\'');
            } else if (e.equals("quot")) {
                sb.append('"');
            } else if (e.startsWith("#x")) {
                sb.appendCodePoint(Integer.parseInt(e.substring(2), 16));
            } else if (e.startsWith("#")) {
                sb.appendCodePoint(Integer.parseInt(e.substring(1)));
            } else {
                sb.append(s, i, semi + 1);
            }
            i = semi + 1;
        }
        return sb.toString();
    }
}
