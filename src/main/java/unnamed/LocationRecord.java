/*
 * Seven string fields of one located point, all starting empty; fieldCount ignores alias and
 * returns 6 once the other six are non-empty, otherwise 0.
 */
package unnamed;

public final class LocationRecord {
    public String date = "";
    public String alias = "";
    public String description = "";
    public String latitude = "";
    public String longitude = "";
    public String monitor = "";
    public String uncertainty = "";

    // 0 until every field of an excursion record is set
    public final int fieldCount() {
        if (this.date.length() == 0 || this.description.length() == 0 || this.latitude.length() == 0
                || this.longitude.length() == 0 || this.monitor.length() == 0 || this.uncertainty.length() == 0) {
            return 0;
        }
        return 6;
    }
}
