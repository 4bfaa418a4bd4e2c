/*
 * Checks XmlResultParser.parseRecords for each kind from 0 to 6 on the stub's answers, and on
 * hand-built XML that carries several results. parse fetches a /localizame/ request from the stub
 * and parses the reply. parseText wraps a body in the XML header and the FAF root and parses it
 * from bytes. The kind selects the result: 0 LocatorEntry, 1 Detail, 2 ServiceInfo, 3 a status, 4
 * Bucket, 5 LocationRecord, 6 info text. One stub serves every test, so the schedule and excursion
 * tests first set the state they then read.
 */
package Dradevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import server.LocalizameServer;
import unnamed.Bucket;
import unnamed.Detail;
import unnamed.LocationRecord;
import unnamed.LocatorEntry;
import unnamed.ServiceInfo;
import unnamed.XmlResultParser;

/** The parser on the stub server's real answers, in the fields that gui reads. */
public class XmlResultParserTest {
    private static HttpServer stub;

    @BeforeClass
    public static void startStub() throws IOException {
        // Port 0 lets the system choose a free port, which parse reads back from the server's
        // address, so this class needs no JAD.
        stub = LocalizameServer.start(0, "stubs/localizame.txt");
    }

    @AfterClass
    public static void stopStub() {
        stub.stop(0);
    }

    protected static Vector parse(String request, int kind) throws IOException {
        URL url = new URL("http://localhost:" + stub.getAddress().getPort() + "/localizame/" + request);
        return new XmlResultParser(false, new DataInputStream(url.openStream())).parseRecords(kind);
    }

    protected static String values(Detail d) {
        // Joins a Detail's four values with "|", used for both locate results and schedule slots.
        return d.firstValue + "|" + d.secondValue + "|" + d.thirdValue + "|" + d.fourthValue;
    }

    @Test
    public void listGivesLocatorsThenLocatablesWithTheirAlias() throws IOException {
        String all = "";
        for (Object o : parse("lista", 0)) {
            LocatorEntry e = (LocatorEntry) o;
            all += e.type + " " + e.number + " " + e.alias + ";";
        }
        // Locators come first, then locatables. An empty alias leaves only the space after the
        // number.
        assertEquals("LOCATOR 622222222 ;LOCATOR 633333333 ;LOCATABLE 611111111 Ana;"
                + "LOCATABLE 612222222 ;LOCATABLE 613333333 Marta;", all);
    }

    @Test
    public void locateGivesPositionTextAndMap() throws IOException {
        Vector v = parse("localizar?numero=611111111", 1);
        assertEquals(1, v.size());
        // The fourth value is a map URL on the stub's own port, with the "&" between x and y
        // written as %26.
        assertTrue(values((Detail) v.elementAt(0)).matches("37.3886\\|-5.9953\\|ANA está en SEVILLA en el Barrio "
                + "de CENTRO .*Precisión \\+/- 250 mts\\|http://localhost:\\d+/localizame/mapa\\?x=37.3886%26y=.*"));
    }

    @Test
    public void placeGivesTheNearestMatch() throws IOException {
        ServiceInfo s = (ServiceInfo) parse("lugar?texto=farmacia", 2).elementAt(0);
        // codProv holds the city.
        assertEquals("farmacia|Farmacia Central|954000000|C/ Sierpes 10|SEVILLA|www.farmaciacentral.example",
                s.service + "|" + s.name + "|" + s.tel + "|" + s.address + "|" + s.codProv + "|" + s.link);
    }

    /** Also the status answer (kind 3): OK first. */
    @Test
    public void scheduleGivesBothSlotsOfEachLocator() throws IOException {
        // consultar gives one Bucket per locator, each with the two slots set by the horario
        // request: weekdays 08:00–20:00 and the weekend 10:00–14:00.
        assertEquals("OK", parse("horario?desde1=08:00&hasta1=20:00&desde2=10:00&hasta2=14:00", 3).elementAt(0));
        Vector v = parse("consultar", 4);
        assertEquals(2, v.size());
        for (int i = 0; i < 2; ++i) {
            Bucket b = (Bucket) v.elementAt(i);
            assertEquals(i == 0 ? "622222222" : "633333333", b.name);
            assertEquals(2, b.count);
            assertEquals("Lunes|Viernes|08:00|20:00", values(b.items[0]));
            assertEquals("Sábado|Domingo|10:00|14:00", values(b.items[1]));
        }
    }

    @Test
    public void excursionGivesItsStartAndEndRecords() throws IOException {
        // Starting with monitor 655555555 and then ending gives two records with the same monitor
        // and position, which differ only in description.
        assertEquals("OK", parse("iniciar?horas=3&monitor=655555555", 3).elementAt(0));
        assertEquals("OK", parse("finalizar", 3).elementAt(0));
        Vector v = parse("excursion", 5);
        assertEquals(2, v.size());
        for (int i = 0; i < 2; ++i) {
            LocationRecord r = (LocationRecord) v.elementAt(i);
            assertEquals("655555555|" + (i == 0 ? "Inicio de excursión (3 horas)" : "Fin de excursión")
                    + "|37.3891|-5.9845|250",
                    r.monitor + "|" + r.description + "|" + r.latitude + "|" + r.longitude + "|" + r.uncertainty);
            // The date has the form dd/MM/yyyy HH:mm:ss.
            assertTrue(r.date.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        }
    }

    @Test
    public void infoGivesTheText() throws IOException {
        Vector v = parse("info", 6);
        // An info answer is "INFO" followed by the text.
        assertEquals("INFO", v.elementAt(0));
        assertTrue(((String) v.elementAt(1)).startsWith("Localízame: cada localización cuesta 0,30 EUR"));
    }

    /** A location of several labels, and a place search of several places: each one whole. */
    @Test
    public void severalLabelsOrPlacesGiveEachOne() throws IOException {
        String labels = "";
        String places = "";
        // Builds two locations of X, Y, LITERAL and MAPA in a row, and two SERVICE blocks of six
        // PROPERTY elements each. Each value is the lower-case property name plus the index, for
        // example name1 or tel2.
        for (int i = 1; i <= 2; ++i) {
            labels += "<X>" + i + "</X>\n<Y>-" + i + "</Y>\n<LITERAL>calle " + i + "</LITERAL>\n<MAPA>mapa" + i + "</MAPA>\n";
            places += "<SERVICE>\n";
            for (String property : new String[] {"SERVICE", "NAME", "TEL", "ADDRESS", "COD_PROV", "LINK"}) {
                places += "<PROPERTY NAME=\"" + property + "\">" + property.toLowerCase() + i + "</PROPERTY>\n";
            }
            places += "</SERVICE>\n";
        }
        // Each run of four labels gives one Detail, in order.
        Vector v = parseText(labels, 1);
        assertEquals(2, v.size());
        assertEquals("1|-1|calle 1|mapa1", values((Detail) v.elementAt(0)));
        assertEquals("2|-2|calle 2|mapa2", values((Detail) v.elementAt(1)));
        v = parseText(places, 2);
        assertEquals(2, v.size());
        for (int i = 0; i < 2; ++i) {
            ServiceInfo s = (ServiceInfo) v.elementAt(i);
            assertEquals("name" + (i + 1) + "|tel" + (i + 1) + "|link" + (i + 1), s.name + "|" + s.tel + "|" + s.link);
        }
    }

    private static Vector parseText(String body, int kind) throws IOException {
        // The header and the FAF root turn the body into a whole answer like the ones the stub
        // sends.
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<FAF>\n" + body + "</FAF>\n").getBytes("UTF-8");
        return new XmlResultParser(false, new DataInputStream(new ByteArrayInputStream(xml))).parseRecords(kind);
    }

    @Test
    public void anErrorAnswerGivesCodeAndMessageForEveryKind() throws IOException {
        // An error becomes "ERROR", the code as a string and the message, whatever kind was asked.
        // A Vector compares equal to a List with the same elements.
        assertEquals(Arrays.asList("ERROR", "1", "El número 614444444 no le permite localizarlo"),
                parse("localizar?numero=614444444", 1));
        assertEquals(Arrays.asList("ERROR", "13", "No se ha encontrado ningún lugar para: museo"),
                parse("lugar?texto=museo", 2));
        assertEquals(Arrays.asList("ERROR", "5", "El número 699999999 no está entre sus localizadores"),
                parse("quitar?numero=699999999", 3));
    }
}
