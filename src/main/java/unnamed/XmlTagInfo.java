/*
 * A start-tag event of type 64 holding the tag name and its Attribute vector, returned through the
 * getData and getItems overrides.
 */
package unnamed;

import java.util.Vector;

public class XmlTagInfo extends ParseEvent {
    public String name;
    public Vector attributes;

    public XmlTagInfo(String name, Vector attributes) {
        super(64, null);
        this.name = name;
        this.attributes = attributes;
    }

    public final String getData() {
        return this.name;
    }

    public final Vector getItems() {
        return this.attributes;
    }
}
