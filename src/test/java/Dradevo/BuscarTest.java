/*
 * Drives the person search reached from the main menu's first entry, against the stub server. The
 * class setup starts the stub and the MIDlet, accepts the contract and opens Buscar. The tests
 * share one MIDlet and one stub, so a screen left showing or an alias changed by one test carries
 * over to the next.
 */
package Dradevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

public class BuscarTest extends GuiHarness {

    @BeforeClass
    public static void start() throws Exception {
        startAll();
        select(g.get_DradevoPpal(), 0);
        waitFor(g.get_Buscar());
    }

    @Test
    public void locatesAPersonWhoAllowsItAndShowsTheServerText() {
        Form buscar = g.get_Buscar();
        // Items are found by their text, the phone number, and the label carries the alias.
        assertEquals("Ana", item(buscar, "611111111").getLabel());
        pressItem("Selecc.", item(buscar, "611111111"));
        waitFor(g.get_RdoTelefono());
        assertTrue(g.get_textoTelefono().getText().startsWith("ANA está en SEVILLA en el Barrio de CENTRO"));
    }

    @Test
    public void aPersonWhoIsNotLocatableGivesTheServerNote() {
        pressItem("Selecc.", item(g.get_Buscar(), "613333333"));
        waitFor(g.get_fErrorPersona());
        assertEquals("MARTA no está localizable en este momento", g.get_textoPersona().getText());
        g.commandAction(g.get_AtrasCmd(), g.get_fErrorPersona());
        waitFor(g.get_Buscar());
    }

    @Test
    public void modifiesAnAliasAndWarnsOfOneWithASpace() {
        // This number has an empty label, so it has no alias yet.
        assertEquals("", item(g.get_Buscar(), "612222222").getLabel());
        pressItem("Modificar Alias", item(g.get_Buscar(), "612222222"));
        waitFor(g.get_ModAlias());
        // An alias with a space brings up ValidarAlias, and its OK returns to ModAlias for another
        // try.
        g.get_txtFieldModAlias().setString("Luis G");
        g.commandAction(g.get_AceptarCmd(), g.get_ModAlias());
        waitFor(g.get_ValidarAlias());
        g.commandAction(g.get_okCmdValidarAliasAceptar(), g.get_ValidarAlias());
        waitFor(g.get_ModAlias());

        g.get_txtFieldModAlias().setString("Luis");
        g.commandAction(g.get_AceptarCmd(), g.get_ModAlias());
        waitFor(g.get_Buscar());
        assertEquals("Luis", item(g.get_Buscar(), "612222222").getLabel());
    }
}
