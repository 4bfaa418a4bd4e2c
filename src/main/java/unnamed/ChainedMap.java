/*
 * Linked chain of key/value nodes searched from a node up through its parents, so a nearer entry
 * hides the same key higher up.
 */
package unnamed;

public final class ChainedMap {
    public static final ChainedMap EMPTY = new ChainedMap(null, "", "");
    public String key;
    public String value;
    public ChainedMap parent;

    public ChainedMap(ChainedMap parent, String key, String value) {
        this.parent = parent;
        this.key = key;
        this.value = value;
    }

    /**
     * Returns null when no node matches; a null searchKey throws a NullPointerException at the
     * first equals call.
     */
    public final String lookup(String searchKey) {
        ChainedMap current = this;

        do {
            if (searchKey.equals(current.key)) {
                return current.value;
            }
        } while ((current = current.parent) != null);

        return null;
    }
}
