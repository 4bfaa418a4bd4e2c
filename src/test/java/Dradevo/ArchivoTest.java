/*
 * Checks the location archive two ways. Through the gui, it saves the result of locating Ana,
 * views its details and deletes it. Directly through LocationStore, it checks that eleven adds
 * keep only the newest ten and that removeEntry works by position. clear empties the store by
 * removing position 0 repeatedly, since positions shift after each delete.
 */
package Dradevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.LocationStore;

public class ArchivoTest extends GuiHarness {

    @BeforeClass
    public static void start() throws Exception {
        startAll();
    }

    /**
     * Reads the count once, then removes index 0 that many times; each removal shifts the rest
     * down.
     */
    protected static void clear(LocationStore store) {
        for (int n = store.getCount(); n > 0; --n) {
            store.removeEntry(0);
        }
    }

    @Test
    public void savesALocationThenShowsItsDetailsAndDeletesIt() {
        locateAna();
        g.commandAction(g.get_itemCmdRdoTfnoGuardar1(), g.get_RdoTelefono());
        waitFor(g.get_LocalizacionArchivada());

        select(g.get_DradevoPpal(), 4);
        Form archivo = g.get_Archivo();
        waitFor(archivo);
        assertEquals("Localizaciones 1", archivo.getTitle());
        StringItem saved = (StringItem) archivo.get(1);
        assertEquals("Ana", saved.getLabel());
        // The text is a timestamp in HH:mm dd-MM-yyyy form, matched by pattern because its value
        // depends on the clock.
        assertTrue(saved.getText().matches("\\d\\d:\\d\\d \\d\\d-\\d\\d-\\d{4}"));

        // Opens the details through the item's own command rather than a screen command.
        pressItem("Detalles", item(archivo, saved.getText()));
        waitFor(g.get_Arch_Localizacion());
        assertTrue(((StringItem) g.get_Arch_Localizacion().get(0)).getText()
                .startsWith("ANA está en SEVILLA en el Barrio de CENTRO"));
        g.commandAction(g.get_BackVerExcursion(), g.get_Arch_Localizacion());
        waitFor(archivo);

        pressItem("Borrar", item(archivo, saved.getText()));
        waitFor(g.get_confBorrarArchivo());
        g.commandAction(g.get_AceptarCmd(), g.get_confBorrarArchivo());
        waitFor(archivo);
        assertEquals("Localizaciones 0", archivo.getTitle());
        assertEquals(0, archivo.size());
    }

    @Test
    public void theArchiveKeepsTheNewestTenAndRemovesByIndex() {
        LocationStore store = new LocationStore();
        // Starts from an empty archive so the counts are exact, and clears again in finally so
        // other tests find it empty.
        clear(store);
        try {
            for (int i = 0; i < 11; ++i) {
                store.addEntry("a" + i, "d" + i, "t" + i, "37." + i, "-5." + i);
            }
            assertEquals(10, store.getCount());
            String[][] entries = store.getEntries();
            // The eleventh add evicted a0, so a1 is now the oldest.
            assertArrayEquals(new String[] {"a1", "d1", "t1", "37.1", "-5.1"}, entries[0]);
            assertEquals("d10", entries[9][1]);
            // Removes position 3 (d4), so d5 moves from position 4 to 3 while d3 stays at 2.
            store.removeEntry(3);
            entries = store.getEntries();
            assertEquals(9, entries.length);
            assertEquals("d3", entries[2][1]);
            assertEquals("d5", entries[3][1]);
        } finally {
            clear(store);
        }
    }
}
