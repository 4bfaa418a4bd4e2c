package Dradevo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import unnamed.SplashCanvas;

public class StartTest extends GuiHarness {

    @Test
    public void splashThenContractWhoseCancelExitsThenALaterStartGoesToTheMenu() throws Exception {
        final Displayable[] first = new Displayable[1];
        Thread watcher = new Thread() {
            public void run() {
                for (int i = 0; i < 1000 && first[0] == null; ++i) {
                    if (MIDletBridge.getCurrentMIDlet() instanceof gui) {
                        first[0] = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
                    }
                    GuiHarness.sleep(5);
                }
            }
        };
        watcher.start();
        startGui();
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
