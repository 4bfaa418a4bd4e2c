/*
 * Turns each user action into a server query and runs it as a LocationRequest on a new thread
 * while the shared ProgressCanvas animates. Every public action goes through send, which builds
 * the URL from the MIDlet's server attribute, remembers the current screen, swaps in the wait
 * canvas and starts the thread only once the display has serialized that switch. When a request
 * ends it calls finish, and its answer is used only if it is still currentRequest and cancelled is
 * false. cancel closes the running connection and restores the remembered screen. Nothing in this
 * class adds to the three Vectors; it only reads them and replaces entries.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import Dradevo.gui;

/**
 * Modelo: asks the Localízame server, one request at a time, each on its own thread (a LocationRequest),
 * and hands each answer to gui.
 */
public final class DradevoService {
    public static final String SERVER = "Localizame-Server"; // MIDlet attribute with the server's address

    public Vector entries = new Vector(10, 1); // LocatorEntry
    public Vector schedules = new Vector(10, 1); // Bucket
    public Vector excursions = new Vector(10, 1); // LocationRecord
    /**
     * finish drops the answer while this is true; send clears it for each new request.
     */
    public boolean cancelled = false;
    /**
     * The request whose answer is still wanted; a newer send replaces it, so an older request's
     * finish returns false and its answer is dropped.
     */
    public LocationRequest currentRequest = null;
    private ProgressCanvas waitCanvas;
    private Display display;
    private Displayable previous; // the screen that the request started from

    public DradevoService(ProgressCanvas waitCanvas) {
        this.waitCanvas = waitCanvas;
    }

    public final int getEntryCount() {
        return this.entries.size();
    }

    public final LocatorEntry getEntry(int i) {
        return (LocatorEntry) this.entries.elementAt(i);
    }

    public final void setEntry(LocatorEntry entry, int i) {
        this.entries.setElementAt(entry, i);
    }

    /**
     * Linear search for the first entry matching both number and type exactly; returns -1 when
     * none matches, including on an empty list.
     */
    public final int indexOf(String number, String type) {
        for (int i = 0; i < this.entries.size(); ++i) {
            if (this.getEntry(i).number.equals(number) && this.getEntry(i).type.equals(type)) {
                return i;
            }
        }
        return -1;
    }

    public final int getScheduleCount() {
        return this.schedules.size();
    }

    public final Bucket getSchedule(int i) {
        return (Bucket) this.schedules.elementAt(i);
    }

    public final int getExcursionCount() {
        return this.excursions.size();
    }

    public final LocationRecord getExcursionRecord(int i) {
        return (LocationRecord) this.excursions.elementAt(i);
    }

    public final void loadEntries(gui midlet) {
        this.send(midlet, LocationRequest.LIST, "lista", null, 0);
    }

    public final void locatePerson(String number, gui midlet) {
        // encode keeps digits as they are, so a leading plus sign becomes %2B and the digits after
        // it go out unchanged.
        this.send(midlet, LocationRequest.PERSON, "localizar?numero=" + encode(number), null, 0);
    }

    public final void searchService(String text, gui midlet) {
        this.send(midlet, LocationRequest.SERVICE, "lugar?texto=" + encode(text), null, 0);
    }

    public final void modifyAlias(String alias, String number, int index, gui midlet) {
        // index is not sent; it rides along in the request so deliver can hand it back with the
        // answer.
        this.send(midlet, LocationRequest.ALIAS, "alias?numero=" + encode(number) + "&alias=" + encode(alias), null, index);
    }

    public final void addLocator(String number, gui midlet) {
        // The number is kept in the request so deliver can pass it to mostrarAgregarLocalizador.
        this.send(midlet, LocationRequest.ADD_LOCATOR, "agregar?numero=" + encode(number), number, 0);
    }

    public final void removeLocator(String number, gui midlet) {
        this.send(midlet, LocationRequest.REMOVE_LOCATOR, "quitar?numero=" + encode(number), null, 0);
    }

    public final void enableLocation(gui midlet) {
        this.send(midlet, LocationRequest.LOCATABLE, "localizable", null, 0);
    }

    public final void disableLocation(gui midlet) {
        this.send(midlet, LocationRequest.NOT_LOCATABLE, "nolocalizable", null, 0);
    }

    public final void modifySchedule(String from1, String to1, String from2, String to2, gui midlet) {
        // Times are encoded, so 08:00 goes out as 08%3A00.
        this.send(midlet, LocationRequest.MODIFY_SCHEDULE, "horario?desde1=" + encode(from1) + "&hasta1=" + encode(to1)
                + "&desde2=" + encode(from2) + "&hasta2=" + encode(to2), null, 0);
    }

    public final void restoreSchedule(gui midlet) {
        this.send(midlet, LocationRequest.RESTORE_SCHEDULE, "restaurar", null, 0);
    }

    public final void querySchedule(gui midlet) {
        this.send(midlet, LocationRequest.QUERY_SCHEDULE, "consultar", null, 0);
    }

    public final void startExcursion(String hours, String monitor, gui midlet) {
        this.send(midlet, LocationRequest.START_EXCURSION, "iniciar?horas=" + encode(hours) + "&monitor=" + encode(monitor), null, 0);
    }

    public final void endExcursion(gui midlet) {
        this.send(midlet, LocationRequest.END_EXCURSION, "finalizar", null, 0);
    }

    public final void lastExcursion(gui midlet) {
        this.send(midlet, LocationRequest.LAST_EXCURSION, "excursion", null, 0);
    }

    public final void requestInfo(gui midlet) {
        this.send(midlet, LocationRequest.INFO, "info", null, 0);
    }

    // Closes the running request's connection and returns to the screen that it started from.
    public final void cancel() {
        // Read once into a local, because finish can set the field to null between the check and
        // the call.
        LocationRequest request = this.currentRequest;
        if (request != null) {
            request.close();
        }
        // Both are null until the first send, so a cancel before any request leaves the screen as
        // it is.
        if (this.display != null && this.previous != null) {
            this.display.setCurrent(this.previous);
        }
    }

    // Called by the request when it ends; false when it was cancelled, so that its answer is dropped.
    final synchronized boolean finish(LocationRequest request) {
        if (this.cancelled || this.currentRequest != request) {
            return false;
        }
        // Cleared here, so a later cancel finds no request to close.
        this.currentRequest = null;
        this.waitCanvas.stopAnimation();
        return true;
    }

    /**
     * Synchronized with finish, so replacing currentRequest and clearing the flag can't interleave
     * with a request that is finishing.
     */
    private synchronized void send(gui midlet, int operation, String query, String number, int index) {
        LocationRequest request = new LocationRequest();
        request.service = this;
        request.midlet = midlet;
        request.operation = operation;
        // The query is appended straight to the attribute value, so that value must already end
        // where the query path begins.
        request.url = midlet.getAppProperty(SERVER) + query;
        request.number = number;
        request.index = index;
        this.display = Display.getDisplay(midlet);
        // Captured before the wait canvas goes up, so cancel can return to it.
        this.previous = this.display.getCurrent();
        this.cancelled = false;
        this.currentRequest = request;
        // startAnimation runs its own thread; finish is what stops it.
        this.waitCanvas.startAnimation();
        this.display.setCurrent(this.waitCanvas);
        final Thread thread = new Thread(request);
        // started once the wait screen shows, so that an answer's Alert can't come before it and stay under it
        this.display.callSerially(new Runnable() {
            public void run() {
                thread.start();
            }
        });
    }

    // %-encodes a query value as UTF-8
    private static String encode(String value) {
        StringBuffer result = new StringBuffer();
        try {
            // Works on UTF-8 bytes, so ñ becomes two bytes and encodes as %C3%B1.
            byte[] bytes = value.getBytes("UTF-8");
            for (int i = 0; i < bytes.length; ++i) {
                // Masked to 0..255 because Java bytes are signed; without it, b >> 4 would be
                // negative for bytes 0x80 and up, and charAt would throw.
                int b = bytes[i] & 0xFF;
                // Only letters, digits, '-', '.' and '_' pass; a space becomes %20 and '~' is
                // escaped too.
                if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '.' || b == '_') {
                    result.append((char) b);
                } else {
                    // High nibble, then low: ':' is 58, or 0x3A, and gives %3A.
                    result.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Falls back to the raw, unencoded value if the platform lacks UTF-8.
            return value;
        }
        return result.toString();
    }
}
