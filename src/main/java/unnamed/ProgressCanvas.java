/*
 * startAnimation starts a thread that advances a ten-frame counter every 200 ms and repaints.
 * stopAnimation ends it by clearing the animation field, which the loop compares with its own
 * thread. Each start makes a new thread and a new field value, so an older thread exits at its
 * next check. While cancelled is true, paint shows only the cancellation message.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The wait screen: an hourglass whose sand runs down while a request or a map loads.
public class ProgressCanvas extends Canvas implements Runnable {
    public boolean cancelled = false; // set when the user cancels the wait
    private int frame = 0;
    /**
     * The only thread allowed to keep animating; setting it to null or to a newer thread stops the
     * old loop at its next check.
     */
    private Thread animation = null;

    public ProgressCanvas() {
    }

    public void startAnimation() {
        // Clears cancelled, so a cancel message from an earlier wait doesn't stay on screen.
        this.cancelled = false;
        this.frame = 0;
        this.animation = new Thread(this);
        this.animation.start();
    }

    public void stopAnimation() {
        this.animation = null;
        // One more repaint, so the cancel message replaces the last hourglass frame.
        if (this.cancelled) {
            this.repaint();
        }
    }

    public void run() {
        Thread current = Thread.currentThread();
        while (this.animation == current) {
            // frame cycles through 0 to 9 at five frames a second, so the glass empties in about
            // two seconds and then starts full again.
            this.frame = (this.frame + 1) % 10;
            this.repaint();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        int w = this.getWidth();
        int h = this.getHeight();
        int cx = w / 2;
        int cy = h / 2;
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, w, h);
        g.setColor(0x000000);
        if (this.cancelled) {
            g.drawString("Cancelado", cx, cy, Graphics.HCENTER | Graphics.BASELINE);
            return;
        }
        g.drawString("Espere, por favor...", cx, cy + 50, Graphics.HCENTER | Graphics.BASELINE);
        // The glass is two 40-pixel bars at cy-30 and cy+30 joined by crossing diagonals.
        g.drawLine(cx - 20, cy - 30, cx + 20, cy - 30);
        g.drawLine(cx - 20, cy + 30, cx + 20, cy + 30);
        g.drawLine(cx - 20, cy - 30, cx + 20, cy + 30);
        g.drawLine(cx + 20, cy - 30, cx - 20, cy + 30);
        // the sand: the top empties and the bottom fills as the frames go by
        int top = 27 - this.frame * 3;
        g.setColor(0xCC9933);
        g.fillTriangle(cx - top * 2 / 3, cy - top, cx + top * 2 / 3, cy - top, cx, cy);
        // At frame 4, top is 15, so the upper triangle is 20 wide (15*2/3 = 10 each side); the
        // lower one is 12 high and 16 wide.
        int bottom = this.frame * 3;
        g.fillTriangle(cx - bottom * 2 / 3, cy + 30, cx + bottom * 2 / 3, cy + 30, cx, cy + 30 - bottom);
    }
}
