/*
 * Wraps a kXML pull parser with one event of lookahead: peekEvent reads and caches the next event,
 * and nextEvent returns the cached one and clears the cache. Start tags become XmlTagInfo with
 * their attributes and are pushed on a stack; each end tag pops its start tag and carries it in an
 * EndTagToken. Text becomes type 128, and any other kXML event becomes type 8. Parser errors are
 * rethrown as IOException, so callers handle one exception type.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Hands the tokenizing on to kXML 2 and gives its events as ParseEvents.
public final class XmlLexer {
    private KXmlParser parser = new KXmlParser();
    private ParseEvent next = null;
    private Vector openTags = new Vector(10, 1);

    /**
     * A failure to set the input becomes IOException.
     */
    public XmlLexer(Reader reader) throws IOException {
        try {
            this.parser.setInput(reader);
        } catch (XmlPullParserException e) {
            throw new IOException(e.toString());
        }
    }

    public final ParseEvent peekEvent() throws IOException {
        // The cache lets repeated peeks return the same event without consuming more input.
        if (this.next == null) {
            this.next = this.readEvent();
        }
        return this.next;
    }

    public final ParseEvent nextEvent() throws IOException {
        ParseEvent event = this.peekEvent();
        this.next = null;
        return event;
    }

    private ParseEvent readEvent() throws IOException {
        try {
            switch (this.parser.next()) {
                case XmlPullParser.START_TAG:
                    Vector attributes = new Vector(10, 1);
                    for (int i = 0; i < this.parser.getAttributeCount(); ++i) {
                        attributes.addElement(new Attribute(this.parser.getAttributeName(i), this.parser.getAttributeValue(i)));
                    }
                    XmlTagInfo tag = new XmlTagInfo(this.parser.getName(), attributes);
                    // Pushed so the matching END_TAG can be paired with it; the pairing relies on
                    // tags arriving properly nested.
                    this.openTags.addElement(tag);
                    return tag;
                case XmlPullParser.END_TAG:
                    XmlTagInfo start = (XmlTagInfo) this.openTags.lastElement();
                    this.openTags.removeElementAt(this.openTags.size() - 1);
                    // Carries the popped start tag along with the end tag's namespace and name.
                    return new EndTagToken(16, start, this.parser.getNamespace(), this.parser.getName());
                case XmlPullParser.TEXT:
                    return new ParseEvent(128, this.parser.getText());
                default:
                    // Any other event, such as END_DOCUMENT, becomes type 8 with null text.
                    return new ParseEvent(8, null);
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e.toString());
        }
    }
}
