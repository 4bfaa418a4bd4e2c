package unnamed;

public class EndTagToken extends ParseEvent {
    public XmlTagInfo tagInfo;
    public String text2;
    public String name;

    public EndTagToken(int type, XmlTagInfo tagInfo, String text, String name) {
        super(type, (String) null);
        this.tagInfo = tagInfo;
        if (text == null) {
            text = "";
        }

        this.text2 = text;
        this.name = name;
    }

    public final String getData() {
        return this.name;
    }

    public String toString() {
        return new StringBuffer().append("EndTag </").append(this.name).append(">").toString();
    }
}
