/*
 * Performs one HTTP GET on the URL that DradevoService built, parses the body with XmlResultParser
 * into a Vector, and passes it to the gui method that matches the operation code. run executes on
 * its own thread. An I/O failure, a non-200 status or a connection closed by cancel sends the user
 * to the no-connection form, but only if service.finish still accepts this request. The connection
 * and stream are closed in finally before any answer is delivered. operation indexes both KINDS
 * and the switch in deliver, so those two must stay in step with the codes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;

import Dradevo.gui;

// One request to the Localízame server, run on its own thread; its answer goes to gui.
public final class LocationRequest implements Runnable {
    static final int LIST = 0;
    static final int PERSON = 1;
    static final int SERVICE = 2;
    static final int ALIAS = 3;
    static final int ADD_LOCATOR = 4;
    static final int REMOVE_LOCATOR = 5;
    static final int LOCATABLE = 6;
    static final int NOT_LOCATABLE = 7;
    static final int MODIFY_SCHEDULE = 8;
    static final int RESTORE_SCHEDULE = 9;
    static final int QUERY_SCHEDULE = 10;
    static final int START_EXCURSION = 11;
    static final int END_EXCURSION = 12;
    static final int LAST_EXCURSION = 13;
    static final int INFO = 14;
    // the kind of answer that XmlResultParser reads for each operation
    private static final int[] KINDS = {0, 1, 2, 3, 3, 3, 3, 3, 3, 3, 4, 3, 3, 5, 6};

    /**
     * Filled by DradevoService.send before the thread starts; Thread.start makes those writes
     * visible to run.
     */
    DradevoService service;
    gui midlet;
    int operation;
    String url;
    String number;
    int index;
    /**
     * Set in run on the request thread and closed from cancel on another; it stays null until
     * Connector.open returns, so a very early cancel closes nothing.
     */
    private HttpConnection connection = null;

    public LocationRequest() {
    }

    public void run() {
        Vector answer;
        DataInputStream stream = null;
        try {
            this.connection = (HttpConnection) Connector.open(this.url);
            // getResponseCode sends the request and waits for the status; any non-200 reply is
            // turned into an IOException so it takes the same no-connection path.
            if (this.connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + this.connection.getResponseCode());
            }
            stream = this.connection.openDataInputStream();
            // operation must be one of the codes above, since it indexes KINDS directly.
            answer = new XmlResultParser(false, stream).parseRecords(KINDS[this.operation]);
        } catch (IOException e) {
            // finish returns false for a superseded or cancelled request, so its failure doesn't
            // replace a screen the user has moved on to.
            if (this.service.finish(this)) {
                Display.getDisplay(this.midlet).setCurrent(this.midlet.get_formSinConexion());
            }
            return;
        } finally {
            // Also runs on the early return above, so the connection is closed on every path
            // before gui sees anything.
            close(stream, this.connection);
        }
        // finish also stops the wait animation before the answer is shown.
        if (this.service.finish(this)) {
            this.deliver(answer);
        }
    }

    /**
     * Called by DradevoService.cancel from another thread; the stream is left to the finally block
     * in run.
     */
    final void close() {
        close(null, this.connection);
    }

    // Closes what a request has open (a map's too); either may be null.
    static void close(InputStream stream, Connection connection) {
        try {
            // The stream is closed before its connection, and each close swallows its own
            // IOException so a failing stream close still lets the connection close.
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Runs on the request thread, not the UI thread. ALIAS also passes back the list index and
     * ADD_LOCATOR the added number; an operation with no case is ignored.
     */
    private void deliver(Vector answer) {
        switch (this.operation) {
            case LIST:
                this.midlet.mostarLista(answer);
                break;
            case PERSON:
                this.midlet.mostrarPersona(answer);
                break;
            case SERVICE:
                this.midlet.mostrarServicio(answer);
                break;
            case ALIAS:
                this.midlet.mostrarModAlias(answer, this.index);
                break;
            case ADD_LOCATOR:
                this.midlet.mostrarAgregarLocalizador(answer, this.number);
                break;
            case REMOVE_LOCATOR:
                this.midlet.mostrarQuitarLocalizador(answer);
                break;
            case LOCATABLE:
                this.midlet.mostrarLocalizable(answer);
                break;
            case NOT_LOCATABLE:
                this.midlet.mostrarNoLocalizable(answer);
                break;
            case MODIFY_SCHEDULE:
                this.midlet.mostrarModificarHorario(answer);
                break;
            case RESTORE_SCHEDULE:
                this.midlet.mostrarRestaurarHorario(answer);
                break;
            case QUERY_SCHEDULE:
                this.midlet.mostrarConsultarHorario(answer);
                break;
            case START_EXCURSION:
                this.midlet.mostarIniciarExcursion(answer);
                break;
            case END_EXCURSION:
                this.midlet.mostrarTerminarExcursion(answer);
                break;
            case LAST_EXCURSION:
                this.midlet.mostrarUltimaExcursion(answer);
                break;
            case INFO:
                this.midlet.mostrarInfo(answer);
                break;
        }
    }
}
