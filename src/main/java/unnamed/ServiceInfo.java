/*
 * Six string fields, each starting empty, held as public data with a fieldCount check that tells a
 * complete record from a partial one.
 */
package unnamed;

public final class ServiceInfo {
    public String service = "";
    public String name = "";
    public String tel = "";
    public String address = "";
    public String codProv = "";
    public String link = "";

    // 0 until every field is set
    public final int fieldCount() {
        if (this.service.length() == 0 || this.name.length() == 0 || this.tel.length() == 0
                || this.address.length() == 0 || this.codProv.length() == 0 || this.link.length() == 0) {
            return 0;
        }
        return 6;
    }
}
