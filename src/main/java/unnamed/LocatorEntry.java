package unnamed;

public final class LocatorEntry {
    public String type = "";
    public String value = "";
    public String extra = "";

    public LocatorEntry() {
    }
}
