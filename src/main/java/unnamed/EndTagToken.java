/*
 * Parse event for a closing tag that keeps its tag info, namespace and name; getData returns the
 * name.
 */
package unnamed;

public class EndTagToken extends ParseEvent {
    public XmlTagInfo tagInfo;
    public String namespace;
    public String name;

    public EndTagToken(int type, XmlTagInfo tagInfo, String namespace, String name) {
        super(type, null);
        this.tagInfo = tagInfo;
        // A null namespace is stored as an empty string, so namespace is never null after
        // construction.
        if (namespace == null) {
            namespace = "";
        }

        this.namespace = namespace;
        this.name = name;
    }

    public final String getData() {
        return this.name;
    }

    public String toString() {
        return new StringBuffer().append("EndTag </").append(this.name).append(">").toString();
    }
}
