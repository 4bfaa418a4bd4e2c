/*
 * Checks the first start: the splash, then the contract whose Cancelar ends the MIDlet, then a
 * restart in the same emulator that skips the contract.
 */
package Dradevo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import unnamed.SplashCanvas;

public class StartTest extends GuiHarness {

    @Test
    public void splashThenContractWhoseCancelExitsThenALaterStartGoesToTheMenu() throws Exception {
        final Displayable[] first = new Displayable[1];
        // A watcher thread records the first screen that gui's own display shows while startGui
        // runs. It polls every 5 ms, at most 1000 times.
        Thread watcher = new Thread() {
            public void run() {
                for (int i = 0; i < 1000 && first[0] == null; ++i) {
                    // the display that gui made: Display.getDisplay here could make a second one
                    MIDlet midlet = MIDletBridge.getCurrentMIDlet();
                    if (midlet instanceof gui && MIDletBridge.getMIDletAccess(midlet).getDisplayAccess() != null) {
                        first[0] = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrent();
                    }
                    GuiHarness.sleep(5);
                }
            }
        };
        watcher.start();
        startGui();
        // join comes before reading first[0], so the watcher has finished and its write is
        // visible.
        watcher.join();
        assertTrue(first[0] instanceof SplashCanvas);
        waitFor(g.get_ContratoDradevo());

        g.commandAction(g.get_cancelCmdContratoCancelar(), g.get_ContratoDradevo());
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof gui);

        // the contract mark stays in RMS: the next start goes straight to the main menu
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        g = (gui) MIDletBridge.getCurrentMIDlet();
        waitFor(g.get_DradevoPpal());
    }
}
