/*
 * Runs an excursion from the Excursion menu, main menu entry 3. Ending one while none runs shows
 * an error. Starting one checks the duration and takes a number. Each start and end then adds a
 * record. lastRecord opens the records form, checks how many records it holds and reads the
 * details of the last one. The single test relies on the order start and then end, because the
 * record count it passes grows by one each time.
 */
package Dradevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExcursionTest extends GuiHarness {
    private static List menu;

    @BeforeClass
    public static void start() throws Exception {
        startAll();
        select(g.get_DradevoPpal(), 3);
        menu = g.get_Excursion();
        waitFor(menu);
    }

    /** Ver última excursión: count records named by date; the last one's Detalles. */
    private static String lastRecord(int count) {
        select(menu, 2);
        Form f = g.get_VerExcursionForm();
        waitFor(f);
        // The form holds one leading item and then two items for each record. With count 2 it has
        // 5 items, and the last record's date item is the final one, at index 4 (2 * count).
        assertEquals(1 + 2 * count, f.size());
        StringItem last = (StringItem) f.get(2 * count);
        assertTrue(last.getText().matches("../../.... ..:..:.."));
        pressItem("Detalles", last);
        waitFor(g.get_DetallesExcursion());
        g.commandAction(g.get_backCmdDetalleExcAtras(), g.get_DetallesExcursion());
        waitFor(menu);
        // The details text is read after returning to the menu, from the field that still holds
        // it.
        return g.get_detalleExcursion().getText();
    }

    @Test
    public void startsEndsAndShowsTheLastExcursion() {
        select(menu, 1);
        waitFor(g.get_fErrorTermExcursion());
        assertEquals("No hay ninguna excursión en curso", g.get_textoTermExcursion().getText());

        select(menu, 0);
        Form hours = g.get_IniciarExcursionDuracion();
        waitFor(hours);
        g.get_textField1().setString("5");
        g.commandAction(g.get_okCmdIniciarExcDurAceptar(), hours);
        waitFor(g.get_Error());
        // 5 is not 3, 6 or 12, so the Error alert shows and then returns to the hours form without
        // any command.
        assertEquals("La duración de la excursion debe ser 3, 6 o 12 horas", g.get_Error().getString());
        waitFor(hours);
        g.get_textField1().setString("3");
        g.commandAction(g.get_okCmdIniciarExcDurAceptar(), hours);
        waitFor(g.get_IniciarExcursionNumTel());
        g.get_textField2().setString("633333333");
        g.commandAction(g.get_okCmdExcNumAceptar(), g.get_IniciarExcursionNumTel());
        waitFor(g.get_ExcursionIniciada());
        // ExcursionIniciada moves on to the menu by itself.
        waitFor(menu);
        assertEquals("Inicio de excursión (3 horas)", lastRecord(1));

        select(menu, 1);
        waitFor(g.get_ExcursionFinalizada());
        waitFor(menu);
        assertEquals("Fin de excursión", lastRecord(2));
    }
}
