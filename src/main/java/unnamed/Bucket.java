/*
 * A name, a fixed seven-slot Detail array and a count, stored as public fields with no logic of
 * their own.
 */
package unnamed;

public final class Bucket {
    public String name = "";
    public Detail[] items = new Detail[7];
    public int count = 0;
}
