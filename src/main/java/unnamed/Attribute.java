/*
 * Holds a name and value pair; XmlLexer creates one for each attribute of a start tag.
 */
package unnamed;

public final class Attribute {
    public String name;
    public String value;

    public Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
