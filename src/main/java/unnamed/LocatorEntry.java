/*
 * Mutable record of a locator's type, number and alias, each starting empty.
 */
package unnamed;

public final class LocatorEntry {
    public String type = "";
    public String number = "";
    public String alias = "";

    public LocatorEntry() {
    }
}
