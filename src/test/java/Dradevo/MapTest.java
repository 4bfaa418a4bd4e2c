/*
 * Opens the map from a located person, from an excursion record and from an archive entry, and
 * moves through zoom levels 0 to 4. mapLoads polls until amap is current and painted, then checks
 * finished and that es_mapa is back to 0. zoomLimit checks the note shown at either end of the
 * range and returns to the map. The tests share one MIDlet and one stub.
 */
package Dradevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class MapTest extends GuiHarness {

    @BeforeClass
    public static void start() throws Exception {
        startAll();
    }

    /**
     * The map, loaded again (gui resets finished and painted when it asks for it) and painted. The wait canvas
     * before it is checked in NetworkTest, where the map never comes: a map from the stub can come within a poll.
     */
    protected static void mapLoads() {
        // Waits on both current and painted, because the map screen can be current before it has
        // painted. 200 polls of 50 ms give the same 10 s limit as waitFor.
        for (int i = 0; i < 200 && !(current() == g.get_amap() && g.get_amap().painted); ++i) {
            sleep(50);
        }
        assertSame(g.get_amap(), current());
        assertTrue(g.get_amap().finished);
        assertTrue(g.get_amap().painted);
        assertEquals(0, g.es_mapa);
    }

    /** The zoom limit note; no map loads, so es_mapa must stay 0 (else a later request's Cancelar cancels a map). */
    private static void zoomLimit(String note) {
        waitFor(g.get_fAlertMapa());
        assertEquals(note, g.get_textoMapa().getText());
        assertEquals(0, g.es_mapa);
        g.commandAction(g.get_AtrasCmd(), g.get_fAlertMapa());
        waitFor(g.get_amap());
    }

    @Test
    public void verMapaFromAPersonZoomsBetweenTheLimitsAndOpensAgainAtZoomZero() {
        locateAna();
        g.commandAction(g.get_itemCmdRdoTfnoVerMapa1(), g.get_RdoTelefono());
        mapLoads();
        assertEquals(0, g.get_amap().zoom);
        // At zoom 0, Acercar is refused with the maximum note, so 0 is the closest level.
        g.commandAction(g.get_AcercarMapa(), g.get_amap());
        zoomLimit("El zoom se encuentra al máximo");
        // Each Alejar moves one level further out, and both g.Zoom and the map's zoom follow: 1,
        // 2, 3, 4.
        for (int zoom = 1; zoom <= 4; ++zoom) {
            g.commandAction(g.get_AlejarMapa(), g.get_amap());
            mapLoads();
            assertEquals(zoom, g.Zoom);
            assertEquals(zoom, g.get_amap().zoom);
        }
        // A fifth Alejar at level 4 gives the minimum note, so 4 is the farthest level.
        g.commandAction(g.get_AlejarMapa(), g.get_amap());
        zoomLimit("El zoom se encuentra al mínimo");
        g.commandAction(g.get_RestaurarMapa(), g.get_amap());
        mapLoads();
        assertEquals(0, g.get_amap().zoom);
        // Zooms out once more before going back. The final checks then show that reopening the map
        // starts at 0 rather than 1.
        g.commandAction(g.get_AlejarMapa(), g.get_amap());
        mapLoads();
        g.commandAction(g.get_backCommand1(), g.get_amap());
        waitFor(g.get_RdoTelefono());
        g.commandAction(g.get_itemCmdRdoTfnoVerMapa1(), g.get_RdoTelefono());
        mapLoads();
        assertEquals(0, g.Zoom);
        assertEquals(0, g.get_amap().zoom);
    }

    @Test
    public void verMapaFromAnExcursionRecordShowsItsMap() {
        Form records = g.get_VerExcursionForm();
        select(g.get_DradevoPpal(), 3);
        select(g.get_Excursion(), 0);
        waitFor(g.get_IniciarExcursionDuracion());
        g.get_textField1().setString("3");
        g.commandAction(g.get_okCmdIniciarExcDurAceptar(), g.get_IniciarExcursionDuracion());
        waitFor(g.get_IniciarExcursionNumTel());
        g.get_textField2().setString("633333333");
        g.commandAction(g.get_okCmdExcNumAceptar(), g.get_IniciarExcursionNumTel());
        waitFor(g.get_ExcursionIniciada());
        waitFor(g.get_Excursion());
        // Ver última excursión is entry 2. Item 2 is the first record's date item, after one
        // leading item, and it carries Detalles.
        select(g.get_Excursion(), 2);
        waitFor(records);
        pressItem("Detalles", (StringItem) records.get(2));
        waitFor(g.get_DetallesExcursion());
        g.commandAction(g.get_itemCmdDetalleExcVerMapa1(), g.get_DetallesExcursion());
        mapLoads();
        g.commandAction(g.get_backCommand1(), g.get_amap());
        // Going back from a record's map returns to the Excursion menu.
        waitFor(g.get_Excursion());
    }

    @Test
    public void verMapaFromAnArchivoEntryShowsItsMap() {
        locateAna();
        g.commandAction(g.get_itemCmdRdoTfnoGuardar1(), g.get_RdoTelefono());
        waitFor(g.get_LocalizacionArchivada());
        waitFor(g.get_RdoTelefono());
        select(g.get_DradevoPpal(), 4);
        waitFor(g.get_Archivo());
        // Index 1 is the first archived entry, after item 0, and it is labelled with the alias.
        StringItem entry = (StringItem) g.get_Archivo().get(1);
        assertEquals("Ana", entry.getLabel());
        pressItem("Ver Mapa", entry);
        mapLoads();
        g.commandAction(g.get_backCommand1(), g.get_amap());
        waitFor(g.get_Archivo());
    }
}
