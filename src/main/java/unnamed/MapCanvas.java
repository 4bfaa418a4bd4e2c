/*
 * A canvas that downloads a map image around a latitude and longitude and paints it centred, with
 * a red dot on the point. run blocks on the network, so it needs its own thread. It builds the map
 * URL from the server attribute, the zoom and the canvas's current size, reads the whole body into
 * memory, decodes it as an Image, then shows this canvas and stops the gui's wait animation.
 * Failures, including a body that isn't an image, go to the no-connection form instead. While
 * cancelled is set, neither outcome touches the display. abort closes the connection and returns
 * to one of three gui screens.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Dradevo.gui;

// The map of a point: fetched from the server's map address at the zoom level (0 to 4), with a marker at the point.
public class MapCanvas extends Canvas implements Runnable {
    /**
     * Sent as-is in the zoom parameter; the second constructor sets it after update.
     */
    public int zoom = 0;
    /**
     * run sets finished, paint sets painted, and reset clears both; nothing in this class reads
     * them.
     */
    public boolean finished = false;
    public boolean painted = false;
    /**
     * Nothing here sets it. While true, run shows neither the map nor the error form and leaves
     * the wait animation and es_mapa as they are.
     */
    public boolean cancelled = false;
    private Display display;
    private String latitude;
    private String longitude;
    private gui midlet;
    private Image image = null;
    /**
     * Written by the run thread and closed from abort; it stays null until Connector.open returns.
     */
    private HttpConnection connection = null;

    public MapCanvas(Display display, String latitude, String longitude, boolean fullScreen, gui midlet) {
        this.midlet = midlet;
        this.update(display, latitude, longitude, fullScreen);
    }

    /**
     * Chains to the other constructor, so zoom is set after update; nothing is fetched until run
     * is called.
     */
    public MapCanvas(Display display, String latitude, String longitude, int zoom, boolean fullScreen, gui midlet) {
        this(display, latitude, longitude, fullScreen, midlet);
        this.zoom = zoom;
    }

    /**
     * Lets one canvas be reused for another point; without reset, paint would still draw the old
     * image.
     */
    public void update(Display display, String latitude, String longitude, boolean fullScreen) {
        this.display = display;
        this.latitude = latitude;
        this.longitude = longitude;
        this.setFullScreenMode(fullScreen);
    }

    /**
     * With the image dropped, paint shows plain white until the next run succeeds.
     */
    public void reset() {
        this.image = null;
        this.finished = false;
        this.painted = false;
    }

    public void release() {
        this.image = null;
    }

    // After Cancelar: back to the screen that the map was asked from.
    public void abort(int mapType, gui midlet) {
        // Closes only the connection; run's finally still closes the stream. Any mapType other
        // than 1, 2 or 3 leaves the screen unchanged.
        LocationRequest.close(null, this.connection);
        if (mapType == 1) {
            this.display.setCurrent(midlet.get_RdoTelefono());
        } else if (mapType == 2) {
            this.display.setCurrent(midlet.get_Excursion());
        } else if (mapType == 3) {
            this.display.setCurrent(midlet.get_Archivo());
        }
    }

    public void run() {
        InputStream stream = null;
        try {
            // Width and height are read when run starts, so full-screen mode set in update changes
            // the requested size; latitude and longitude go into x and y unencoded.
            this.connection = (HttpConnection) Connector.open(this.midlet.getAppProperty(DradevoService.SERVER) + "mapa?x=" + this.latitude
                    + "&y=" + this.longitude + "&zoom=" + this.zoom + "&ancho=" + this.getWidth() + "&alto=" + this.getHeight());
            if (this.connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + this.connection.getResponseCode());
            }
            stream = this.connection.openInputStream();
            // The body is buffered whole because createImage takes a byte array; 1024-byte chunks
            // are appended until read returns -1.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            Image loaded;
            try {
                loaded = Image.createImage(bytes.toByteArray(), 0, bytes.size());
            } catch (IllegalArgumentException e) { // not an image: shown as a failed map
                throw new IOException(e.getMessage());
            }
            // Checked only after the download, so a cancel during it still lets the read finish,
            // but the result is thrown away.
            if (!this.cancelled) {
                this.image = loaded;
                this.display.setCurrent(this);
                this.midlet.mWaitCanvas.stopAnimation();
                // es_mapa is reset to 0 on both the success and the failure path.
                this.finished = true;
                this.midlet.es_mapa = 0;
            }
        } catch (IOException e) {
            if (!this.cancelled) {
                this.midlet.mWaitCanvas.stopAnimation();
                this.midlet.es_mapa = 0;
                this.display.setCurrent(this.midlet.get_formSinConexion());
            }
        } finally {
            LocationRequest.close(stream, this.connection);
        }
    }

    /**
     * Clears to white, then, once an image is loaded, draws it centred with a 9-pixel red disc
     * around (cx, cy): the box starts 4 pixels up and left, so cx=120 covers x 116 to 124.
     */
    protected void paint(Graphics g) {
        int cx = this.getWidth() / 2;
        int cy = this.getHeight() / 2;
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        if (this.image != null) {
            g.drawImage(this.image, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(0xFF0000);
            g.fillArc(cx - 4, cy - 4, 9, 9, 0, 360);
            this.painted = true;
        }
    }
}
