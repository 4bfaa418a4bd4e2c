/*
 * An event's type code and text; here getItems returns null, and XmlTagInfo overrides both
 * getters.
 */
package unnamed;

import java.util.Vector;

public class ParseEvent {
    public int type;
    public String text;

    public ParseEvent(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public String getData() {
        return this.text;
    }

    public Vector getItems() {
        return null;
    }
}
