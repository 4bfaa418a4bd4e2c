/*
 * Adds and removes locator numbers on the Localizadores list against the stub. add types a number
 * into LocalizadorINP and accepts it. remove selects an index and confirms in ConfQuitar. The list
 * and the stub's data are shared by all tests here, so the tests compare with the size read at
 * their start rather than a fixed count.
 */
package Dradevo;

import static org.junit.Assert.assertEquals;

import java.net.URL;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class LocalizadoresTest extends GuiHarness {
    private static List list;

    @BeforeClass
    public static void start() throws Exception {
        startAll();
        list = g.get_Localizadores();
        select(g.get_DradevoPpal(), 1);
        waitFor(list);
    }

    private static void add(String number) {
        g.commandAction(g.get_ItemCmdLocalizAgregar(), list);
        waitFor(g.get_LocalizadorINP());
        g.get_locator().setString(number);
        g.commandAction(g.get_AceptarCmd(), g.get_LocalizadorINP());
    }

    private static void remove(int index) {
        list.setSelectedIndex(index, true);
        g.commandAction(g.get_ItemCmdLocalizQuitar(), list);
        waitFor(g.get_ConfQuitar());
        g.commandAction(g.get_AceptarCmd(), g.get_ConfQuitar());
    }

    @Test
    public void addsALocatorThatTheServerThenRemoves() {
        int n = list.size();
        add("644444444");
        waitFor(g.get_confirmacionAgregado());
        waitFor(list);
        // A new number is appended at the old size, index n.
        assertEquals("644444444", list.getString(n));
        remove(n); // the server refuses to remove a number that it has not
        waitFor(g.get_confirmacionQuitado());
        waitFor(list);
        assertEquals(n, list.size());
    }

    @Test
    public void aNumberWithoutNineDigitsIsRefusedAndNotSent() {
        int n = list.size();
        // Eight digits: the Error alert returns to the input form, and the unchanged size shows
        // that nothing was added.
        add("64444444");
        waitFor(g.get_Error());
        assertEquals("No es un número de telefono válido, ha de tener 9 dígitos", g.get_Error().getString());
        waitFor(g.get_LocalizadorINP()); // not the wait screen nor the list
        assertEquals(n, list.size());
    }

    @Test
    public void removingANumberTheServerNoLongerHasShowsItsMessage() throws Exception {
        assertEquals("633333333", list.getString(1));
        // Removes the number on the stub through its own quitar request, so the gui still lists a
        // number that the server no longer has.
        new URL("http://localhost:" + port() + "/localizame/quitar?numero=633333333").openStream().close();
        remove(1);
        waitFor(g.get_formError());
        assertEquals("El número 633333333 no está entre sus localizadores", g.get_stringItemFormError().getText());
        // A refused removal leaves the entry on the list.
        assertEquals("633333333", list.getString(1));
        g.commandAction(g.get_AceptarCmd(), g.get_formError());
        waitFor(list);
    }
}
