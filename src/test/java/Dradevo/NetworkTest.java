/*
 * Puts the gui through network failures by choosing what listens on the JAD's server port. The
 * options are nothing, a socket that accepts and never answers, the stub, or an HTTP server that
 * answers with HTML where a map is expected. Setup starts only the gui, with no stub, and accepts
 * the contract by hand. Each test opens the servers it needs and closes them in finally, which
 * frees the port for the next one.
 */
package Dradevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import unnamed.DradevoService;

/** No server, Cancelar while waiting, and a map that is no image: each method starts and stops the servers it needs. */
public class NetworkTest extends GuiHarness {

    @BeforeClass
    public static void start() throws Exception {
        // startGui alone rather than startAll, so no stub holds the port.
        startGui();
        waitFor(g.get_ContratoDradevo());
        g.commandAction(g.get_okCmdContratoAceptar(), g.get_ContratoDradevo());
        waitFor(g.get_DradevoPpal());
    }

    /** A server on the JAD's port that takes connections (the kernel's backlog) and never answers. */
    private static ServerSocket silentServer() throws IOException {
        // A request sent here stays on the wait canvas, which leaves time to press Cancelar.
        return new ServerSocket(port(), 50, InetAddress.getByName("127.0.0.1"));
    }

    private static DradevoService service() throws Exception {
        // The gui's private service field is read by reflection to reach its cancelled flag.
        Field service = gui.class.getDeclaredField("service");
        service.setAccessible(true);
        return (DradevoService) service.get(g);
    }

    @Test
    public void cancelarWhileWaitingGoesBackNoServerGivesTheNoConnectionFormAndTheNextRequestWorks() throws Exception {
        // from the main menu: Cancelar goes back to the screen that the request started from
        select(g.get_DradevoPpal(), 4);
        waitFor(g.get_Archivo());
        g.commandAction(g.get_backCmdArchivoAtras(), g.get_Archivo());
        waitFor(g.get_DradevoPpal());
        ServerSocket silent = silentServer();
        try {
            g.commandAction(g.get_OKInforPrecio(), g.get_DradevoPpal());
            waitFor(g.mWaitCanvas);
            g.commandAction(g.get_cancelarCmd(), g.mWaitCanvas);
            waitFor(g.get_DradevoPpal());
            // Cancelar sets the service's cancelled flag.
            assertTrue(service().cancelled);
        } finally {
            silent.close();
        }
        // With the silent server closed, nothing listens. cancelled is already false right after
        // the next request is given, and that request ends in the no-connection form, whose
        // Aceptar returns to the menu.
        Form noConnection = g.get_formSinConexion();
        g.commandAction(g.get_OKInforPrecio(), g.get_DradevoPpal());
        assertFalse(service().cancelled);
        waitFor(noConnection);
        g.commandAction(g.get_AceptarCmd(), noConnection);
        waitFor(g.get_DradevoPpal());
        // With the stub back, the same request shows its text.
        startStub();
        try {
            Alert info = g.get_alertInforPrecios();
            g.commandAction(g.get_OKInforPrecio(), g.get_DradevoPpal());
            waitFor(info);
            assertTrue(info.getString().startsWith("Localízame: cada localización cuesta 0,30 EUR"));
            g.commandAction(g.get_AceptarCmd(), info);
            waitFor(g.get_DradevoPpal());
        } finally {
            stopStub();
        }
    }

    @Test
    public void cancelarWhileAMapLoadsGoesBackToThePersonAndALaterMapShows() throws Exception {
        // The stub is needed only to locate Ana. It stops before the map request so that the
        // silent server can take the port.
        startStub();
        try {
            locateAna();
        } finally {
            stopStub();
        }
        ServerSocket silent = silentServer();
        try {
            g.commandAction(g.get_itemCmdRdoTfnoVerMapa1(), g.get_RdoTelefono());
            waitFor(g.mWaitCanvas);
            g.commandAction(g.get_cancelarCmd(), g.mWaitCanvas);
            waitFor(g.get_RdoTelefono());
            // es_mapa is back to 0 after Cancelar, as mapLoads also requires.
            assertEquals(0, g.es_mapa);
        } finally {
            silent.close();
        }
        startStub();
        try {
            g.commandAction(g.get_itemCmdRdoTfnoVerMapa1(), g.get_RdoTelefono());
            // Reuses MapTest.mapLoads to check that a later map loads and paints.
            MapTest.mapLoads();
        } finally {
            stopStub();
        }
    }

    @Test
    public void aMapAnswerThatIsNoImageGivesTheNoConnectionForm() throws Exception {
        startStub();
        try {
            locateAna();
        } finally {
            stopStub();
        }
        // Answers every path with status 200 and an HTML body, so the map request gets a reply
        // that is not an image.
        HttpServer notImage = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        notImage.createContext("/", exchange -> {
            byte[] body = "<html>mapa no disponible</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        notImage.start();
        try {
            g.commandAction(g.get_itemCmdRdoTfnoVerMapa1(), g.get_RdoTelefono());
            waitFor(g.get_formSinConexion());
            assertEquals(0, g.es_mapa);
            g.commandAction(g.get_AceptarCmd(), g.get_formSinConexion());
            // Aceptar on the no-connection form goes to the main menu, not back to the person.
            waitFor(g.get_DradevoPpal());
        } finally {
            notImage.stop(0);
        }
    }
}
