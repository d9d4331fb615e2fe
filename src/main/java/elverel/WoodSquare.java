package elverel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

/**
 * A single square on the puzzle board.  This object is either empty or
 * is occupied by a wooden tile with a number on it. 
 *
 */

class WoodSquare extends Canvas implements MouseListener {

    // Font information.

    private static final int HOLE = 0;
    /**
     * One font instance is shared by every square.
     */
    private static final Font font = new Font("Times", Font.PLAIN, 20);

    // Images

    private static final URL LIGHTWOOD_URL =
	ClassLoader.getSystemResource("images/lightwood.gif");
    private static final Image wood =
	Toolkit.getDefaultToolkit().getImage(LIGHTWOOD_URL);

    // The number in this square is zero for an empty square.  If
    // non-zero, the square contains a wooden tile with the given
    // number displayed.

    private int number = HOLE;

    /**
     * Construct an empty square.
     */

    WoodSquare() {

        setBackground(Color.black);
        addMouseListener(this);
        // An empty square takes no input, as setNumber disables a hole.
        setEnabled(false);
    }

    void setNumber(int number) {

        this.number = number;

        // Enable the input if this square represents a wooden tile.
        // Otherwise, disable input.

        if (this.number == HOLE) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }

    int getNumber() {

	return number;
    }

    /**
     * Repaint the square as needed.
     */

    public void paint(Graphics g) {

	int width = getSize().width;
	int height = getSize().height;

	// A hole draws nothing, leaving the black background.
	if (number != HOLE) {

	    // Draw the tile and put a centered number on it.

	    g.drawImage(wood, 0, 0, width, height, this);

	    g.setFont(font);
	    // Shifts one- and two-digit numbers right to roughly center them in the cell. Three or
	    // more digits start at x = 0. The baseline is 25.
	    int offset = 0;
	    if (number < 10) {
		offset = 15;
	    } else if (number < 100) {
		offset = 10;
	    }
	    g.drawString("" + number, offset, 25);
	}
    }

    /**
     * Handle a player click.  This places the square's number into
     * the board object, disables the board's input and wakes the
     * thread waiting for input.
     */

    public void mouseClicked(MouseEvent e) {

        // Squares are only ever added to a WoodBoard; any other parent throws ClassCastException.
        WoodBoard b = (WoodBoard) getParent();

        // notify() requires the board's monitor. Disabling the board first blocks further input
        // until the next get().
        synchronized (b) {
            b.setEnabled(false);
            b.put(number);
            // Wakes one waiting thread. With no thread waiting, the number is stored but nothing
            // is woken.
            b.notify();
        }
    }

    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}
}
