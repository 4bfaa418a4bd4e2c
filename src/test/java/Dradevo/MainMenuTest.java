/*
 * Checks the main menu's About, per-screen help, info and prices, and quit commands. Name order is
 * fixed because all tests share one MIDlet and the quit test ends it. help gives a screen's help
 * command, checks the title and the start of the text, accepts, and expects the same screen back.
 * This shows that help returns to the screen it was called from.
 */
package Dradevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest extends GuiHarness {

    @BeforeClass
    public static void start() throws Exception {
        startAll();
    }

    /**
     * The help text is compared only by its start, so text added after that start does not break
     * the check.
     */
    protected static void help(Displayable screen, Command ayuda, String title, String text) {
        g.commandAction(ayuda, screen);
        waitFor(g.get_AyudaForm());
        assertEquals(title, g.get_AyudaForm().getTitle());
        assertTrue(g.get_stringAlertForm().getText().startsWith(text));
        g.commandAction(g.get_AceptarCmd(), g.get_AyudaForm());
        waitFor(screen);
    }

    @Test
    public void aboutShowsTheAboutAlertThenTheMenu() {
        g.commandAction(g.get_itemCmdPpalAcercade(), g.get_DradevoPpal());
        waitFor(g.get_AcercaDe());
        g.commandAction(g.get_AceptarCmd(), g.get_AcercaDe());
        waitFor(g.get_DradevoPpal());
    }

    @Test
    public void helpExplainsTheSelectedMenuEntryAndEachScreenThenReturnsToIt() {
        List menu = g.get_DradevoPpal();
        Command ayuda = g.get_helpCmdLocalizAyuda();
        // On the main menu, help follows the selected entry: with index 3 selected, it explains
        // Excursión without opening it.
        menu.setSelectedIndex(3, true);
        help(menu, ayuda, "Excursión", "Programe una excursión.");
        // select sends the menu's SELECT_COMMAND directly, so the next entry opens even while
        // another screen is showing.
        select(menu, 1);
        waitFor(g.get_Localizadores());
        help(g.get_Localizadores(), ayuda, "Quién me puede localizar", "Consulte, añada y/o elimine");
        select(menu, 2);
        waitFor(g.get_Ajustes());
        // With Ajustes entry 4 selected, help explains the schedule query.
        g.get_Ajustes().setSelectedIndex(4, true);
        help(g.get_Ajustes(), ayuda, "Consultar horario", "Conozca los horarios");
        select(menu, 3);
        waitFor(g.get_Excursion());
        g.get_Excursion().setSelectedIndex(1, true);
        help(g.get_Excursion(), ayuda, "Finalizar excursión", "Interrumpa una excursión");
        select(menu, 4);
        waitFor(g.get_Archivo());
        // Archivo uses its own help command rather than the shared one.
        help(g.get_Archivo(), g.get_helpCmdArchivoAyuda(), "Archivo", "Puede volver a visualizar");
        g.commandAction(g.get_backCmdArchivoAtras(), g.get_Archivo());
        waitFor(menu);
    }

    @Test
    public void infoAndPricesShowsTheServerTextThenTheMenu() {
        g.commandAction(g.get_OKInforPrecio(), g.get_DradevoPpal());
        waitFor(g.get_alertInforPrecios());
        assertTrue(g.get_alertInforPrecios().getString().startsWith("Localízame: cada localización cuesta 0,30"));
        g.commandAction(g.get_AceptarCmd(), g.get_alertInforPrecios());
        waitFor(g.get_DradevoPpal());
    }

    // sorts last: the only method that ends the MIDlet
    @Test
    public void quitAsksThenCancelStaysAndAcceptExits() {
        g.commandAction(g.get_itemCmdPpalSalir(), g.get_DradevoPpal());
        waitFor(g.get_ConfSalida());
        g.commandAction(g.get_CancelCmdConfSalidaCancelar(), g.get_ConfSalida());
        waitFor(g.get_DradevoPpal());

        g.commandAction(g.get_itemCmdPpalSalir(), g.get_DradevoPpal());
        waitFor(g.get_ConfSalida());
        g.commandAction(g.get_AceptarCmd(), g.get_ConfSalida());
        // Once accepted, the current MIDlet is no longer a gui.
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof gui);
    }
}
