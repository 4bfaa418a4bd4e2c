package Dradevo;

import static org.junit.Assert.assertSame;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Main;

import com.sun.net.httpserver.HttpServer;

import server.LocalizameServer;

/** Runs the real gui in MicroEmulator in this JVM (one JVM a test class), against the stub server. */
public abstract class GuiHarness {
    /**
     * The JAD carries the server address for both the stub and gui, and startGui passes it as the
     * MIDlet's properties.
     */
    protected static final String JAD = "target/localizame.jad";
    protected static gui g;
    protected static HttpServer stub;

    /** The stub server, on the port of the JAD's server address. */
    protected static void startStub() throws IOException {
        // The stub has to listen on the port from the JAD, because gui sends its requests to the
        // address in the JAD.
        stub = LocalizameServer.start(port(), "stubs/localizame.txt");
    }

    @AfterClass
    public static void stopStub() {
        // NetworkTest may already have stopped the stub inside a method. Resetting to null makes a
        // second call do nothing.
        if (stub != null) {
            stub.stop(0);
            stub = null;
        }
    }

    protected static int port() throws IOException {
        BufferedReader jad = new BufferedReader(new FileReader(JAD));
        try {
            for (String line = jad.readLine(); line != null; line = jad.readLine()) {
                if (line.startsWith("Localizame-Server:")) {
                    return new URL(line.substring(line.indexOf(':') + 1).trim()).getPort();
                }
            }
        } finally {
            jad.close();
        }
        // The JAD has no Localizame-Server line.
        throw new IOException("no server address in " + JAD);
    }

    /** Starts the MIDlet as the README's run command does, with RMS in memory. */
    protected static void startGui() throws Exception {
        // With the system class loader, gui is the class this test knows, so the cast below holds.
        // RMS in memory lets each test class's JVM start with an empty store.
        Main.main(new String[] {"--usesystemclassloader", "--rms", "memory", "Dradevo.gui", "--propertiesjad", JAD});
        g = (gui) MIDletBridge.getCurrentMIDlet();
        // gui builds its screens lazily, unsynchronized: build them before a request thread and a test both do
        for (Method getter : gui.class.getMethods()) {
            if (getter.getName().startsWith("get_") && getter.getParameterTypes().length == 0
                    && !getter.getName().equals("get_waitCanvas")) {
                getter.invoke(g);
            }
        }
    }

    /** startStub, startGui, then Aceptar on the contract of the first start. */
    protected static void startAll() throws Exception {
        startStub();
        startGui();
        // The contract shows only when RMS has no mark of an earlier start, which is always the
        // case with a fresh in-memory store.
        waitFor(g.get_ContratoDradevo());
        g.commandAction(g.get_okCmdContratoAceptar(), g.get_ContratoDradevo());
        waitFor(g.get_DradevoPpal());
    }

    /** Buscar, then Selecc. on Ana: her result, which has Guardar and Ver Mapa. */
    protected static void locateAna() {
        select(g.get_DradevoPpal(), 0);
        waitFor(g.get_Buscar());
        pressItem("Selecc.", item(g.get_Buscar(), "611111111"));
        waitFor(g.get_RdoTelefono());
    }

    protected static Displayable current() {
        return Display.getDisplay(g).getCurrent();
    }

    /** Waits (10 s at most) until that screen shows. */
    protected static void waitFor(Displayable screen) {
        // At most 200 polls of 50 ms, about 10 s.
        for (int i = 0; i < 200 && current() != screen; ++i) {
            sleep(50);
        }
        // On timeout this fails and reports the screen that is actually showing.
        assertSame(screen, current());
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Selects a list entry as the select key does. */
    protected static void select(List list, int index) {
        // Sets the entry before SELECT_COMMAND, as a device does when the select key is pressed on
        // an implicit list.
        list.setSelectedIndex(index, true);
        g.commandAction(List.SELECT_COMMAND, list);
    }

    /** An item's command, as its key press gives it to gui. */
    protected static void pressItem(String label, Item item) {
        // A new Command carrying the same label, so this reaches gui's handler only if it
        // recognises item commands by label rather than by instance.
        g.commandAction(new Command(label, Command.ITEM, 1), item);
    }

    /** The StringItem of the form whose text is that. */
    protected static StringItem item(Form form, String text) {
        for (int i = 0; i < form.size(); ++i) {
            // Returns the first StringItem with that text. Items of other types are skipped.
            if (form.get(i) instanceof StringItem && text.equals(((StringItem) form.get(i)).getText())) {
                return (StringItem) form.get(i);
            }
        }
        throw new AssertionError("no item " + text + " in " + form.getTitle());
    }
}
