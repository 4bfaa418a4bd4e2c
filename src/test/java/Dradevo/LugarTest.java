/*
 * Searches for a nearby place from Buscar's "Buscar lugar cercano" item and checks the result
 * text, then calls the place and archives it. search fills BuscarServicio's value field, sends the
 * search and returns the text shown in RdoServicio. The no-match case expects the server's message
 * in that same result item.
 */
package Dradevo;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

public class LugarTest extends GuiHarness {

    @BeforeClass
    public static void start() throws Exception {
        startAll();
        select(g.get_DradevoPpal(), 0);
        waitFor(g.get_Buscar());
    }

    private static String search(String text) {
        pressItem("Selecc.", item(g.get_Buscar(), "Buscar lugar cercano"));
        waitFor(g.get_BuscarServicio());
        g.get_valor().setString(text);
        g.commandAction(g.get_OKCmdBuscarSvcioBuscar(), g.get_BuscarServicio());
        waitFor(g.get_RdoServicio());
        return g.get_stringItem1().getText();
    }

    @Test
    public void showsTheNearestPlaceThenCallsAndArchivesIt() {
        // The result shows the name, phone, address with city, and link, one per line.
        assertEquals("Farmacia Central\n954000000\nC/ Sierpes 10 SEVILLA\nwww.farmaciacentral.example", search("farmacia"));

        // Swaps the emulator for a proxy. The proxy records the URL of platformRequest and answers
        // true instead of passing that call on, and it passes every other call to the real
        // emulator. The finally restores the real emulator even if the command throws.
        final MicroEmulator real = MIDletBridge.getMicroEmulator();
        final String[] asked = new String[1];
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                        if (m.getName().equals("platformRequest")) {
                            asked[0] = (String) a[0];
                            return Boolean.TRUE;
                        }
                        return m.invoke(real, a);
                    }
                }));
        try {
            g.commandAction(g.get_itemCmdRdoSvcioLlamar1(), g.get_RdoServicio());
        } finally {
            MIDletBridge.setMicroEmulator(real);
        }
        assertEquals("tel:954000000", asked[0]);

        g.commandAction(g.get_itemCmdRdoSvcioGuardar1(), g.get_RdoServicio());
        waitFor(g.get_LocalizacionArchivada());
        // The Archivo title carries the entry count, here 1 after this single archive.
        assertEquals("Localizaciones 1", g.get_Archivo().getTitle());
        waitFor(g.get_RdoServicio());
    }

    @Test
    public void noMatchingPlaceShowsTheServerMessage() {
        assertEquals("No se ha encontrado ningún lugar para: zzz", search("zzz"));
    }
}
