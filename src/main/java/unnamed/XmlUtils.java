/*
 * Helpers over the platform XML pull API. One writes a single text element; the others create a
 * UTF-8 serializer for a stream or a UTF-8 pull parser over a byte array.
 */
package unnamed;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class XmlUtils {
    /**
     * For example, writeTextTag(s, "id", "42") writes <id>42</id> with no namespace. If any
     * argument is null, nothing is written.
     */
    public static final void writeTextTag(XmlSerializer serializer, String name, String value)
            throws IllegalArgumentException, IllegalStateException, IOException {
        if (null != value && null != serializer && null != name) {
            serializer.startTag(null, name).text(value).endTag(null, name);
        }
    }

    /**
     * Only binds the stream; the caller still calls startDocument, and later endDocument and
     * flush.
     */
    public static final XmlSerializer newXmlSerializer(OutputStream outputStream)
            throws IllegalArgumentException, IllegalStateException, IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, "UTF-8");
        return serializer;
    }

    public static final XmlPullParser newXmlPullParser(byte[] data) throws XmlPullParserException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new ByteArrayInputStream(data), "UTF-8");
        return parser;
    }
}
