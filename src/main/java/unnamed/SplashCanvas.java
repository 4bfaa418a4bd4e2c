/*
 * Paints a dark blue screen with a large bold white title centred on its baseline. run asks for a
 * repaint and then waits in serviceRepaints for any pending paint, so a thread running it has the
 * splash drawn by the time run returns.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Shown while the MIDlet starts.
public class SplashCanvas extends Canvas implements Runnable {

    public SplashCanvas() {
    }

    protected void paint(Graphics g) {
        g.setColor(0x003366);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(0xFFFFFF);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString("Localízame", this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }

    public void run() {
        this.repaint();
        this.serviceRepaints();
    }
}
