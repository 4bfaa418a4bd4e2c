/*
 * Drives the settings screen of the running gui through GuiHarness. One test turns location on and
 * then off through their confirmation alerts. The other changes the weekday and weekend schedule,
 * checks that each locator's entry in the schedule form shows it, restores it and checks the 00:00
 * to 24:00 default. Each step waits for the next screen, so the calls to select, commandAction and
 * waitFor must follow the gui's screen flow.
 */
package Dradevo;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class AjustesTest extends GuiHarness {

    @BeforeClass
    public static void start() throws Exception {
        startAll();
        select(g.get_DradevoPpal(), 2);
        waitFor(g.get_Ajustes());
    }

    /**
     * Picks a settings entry, confirms its alert with ok, and waits for the result alert and then
     * the return to settings, so the next step never starts while the alert is showing.
     */
    private static void answer(int entry, Alert ask, Command ok, Alert done) {
        select(g.get_Ajustes(), entry);
        waitFor(ask);
        g.commandAction(ok, ask);
        waitFor(done);
        waitFor(g.get_Ajustes());
    }

    @Test
    public void turnsLocationOnAndOff() {
        answer(0, g.get_PermiteLocalizarme(), g.get_AceptarCmd(), g.get_activarLocalizacion());
        answer(1, g.get_noLocalizado(), g.get_noLocalizado1(), g.get_localizacionDesactivada());
    }

    /**
     * Only hour and minute are set; the date, seconds and milliseconds come from the current time.
     */
    private static Date at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTime();
    }

    private static void assertSchedule(String weekdays, String weekend) {
        Form f = g.get_ConsultarHorario();
        f.deleteAll(); // gui fills it after showing it: drop the last answer
        select(g.get_Ajustes(), 4);
        waitFor(f);
        // Polls up to 200 times at 50 ms, about 10 seconds, until the form has three items and the
        // third carries the second locator's number.
        for (int i = 0; i < 200 && (f.size() < 3 || !"633333333".equals(f.get(2).getLabel())); ++i) {
            sleep(50);
        }
        for (int i = 1; i < 3; ++i) {
            // Items 1 and 2 are labelled 611111111 + 11111111 * i, so 622222222 and then
            // 633333333.
            assertEquals(String.valueOf(611111111 + 11111111 * i), f.get(i).getLabel());
            assertEquals("\nLunes a Viernes: " + weekdays + "\nSábado a Domingo: " + weekend,
                    ((StringItem) f.get(i)).getText());
        }
        // Backs out so the next step starts from settings.
        g.commandAction(g.get_backCmdConsulHorarioAtras(), f);
        waitFor(g.get_Ajustes());
    }

    @Test
    public void aModifiedScheduleShowsForEachLocatorUntilRestored() {
        // Entry 2 opens the schedule editor; as the expected text shows, the first pair of fields
        // sets weekdays and the second pair the weekend.
        select(g.get_Ajustes(), 2);
        waitFor(g.get_ModificarHorario());
        g.get_dateFielddesde1().setDate(at(8, 0));
        g.get_dateFieldhasta1().setDate(at(20, 0));
        g.get_dateFielddesde2().setDate(at(10, 30));
        g.get_dateFieldhasta2().setDate(at(14, 0));
        g.commandAction(g.get_okCmdModifHorarioAceptar(), g.get_ModificarHorario());
        waitFor(g.get_horarioModificado());
        waitFor(g.get_Ajustes());
        assertSchedule("08:00 a 20:00", "10:30 a 14:00");

        // Entry 3 restores the schedule, confirmed through its own alert.
        answer(3, g.get_RestaurarHorario(), g.get_RestaurarHorario1(), g.get_horarioRestaurado());
        assertSchedule("00:00 a 24:00", "00:00 a 24:00");
    }
}
