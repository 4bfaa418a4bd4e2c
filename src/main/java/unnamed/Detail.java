/*
 * Four string values, each starting empty, whose fieldCount reports 4 only once all four are
 * non-empty and 0 otherwise.
 */
package unnamed;

public final class Detail {
    public String firstValue = "";
    public String secondValue = "";
    public String thirdValue = "";
    public String fourthValue = "";

    // 0 until every field is set
    public final int fieldCount() {
        if (this.firstValue.length() == 0 || this.secondValue.length() == 0
                || this.thirdValue.length() == 0 || this.fourthValue.length() == 0) {
            return 0;
        }
        return 4;
    }
}
