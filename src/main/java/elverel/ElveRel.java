package elverel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

/**
 * A puzzle board with numbered wooden tiles.  An application can place
 * tiles on the board and swap them.  The application can access
 * the contents of the puzzle board at any time.  Clicking on a tile
 * makes its number available to a waiting get().
 *
 */
public class ElveRel extends Frame {

    // Sizes

    private static final int TOP = 20;
    private static final int CELL_SIZE = 40;
    private static final int BORDER = 10;

    // A utility class used to respond to the window being
    // closed.  The other window events are ignored.

    private class QuitListener implements WindowListener {

	public void windowClosing (WindowEvent e) {

	    // Ends the whole JVM, including any thread still blocked in get().
	    System.exit(0);
	}

	public void windowOpened(WindowEvent e) {}

	public void windowClosed(WindowEvent e) {}

	public void windowActivated(WindowEvent e) {}

	public void windowDeactivated(WindowEvent e) {}

	public void windowIconified(WindowEvent e) {}

	public void windowDeiconified(WindowEvent e) {}
    }

    // Graphical images.  These are used to make the frame look
    // more attractive.

    private static final URL HORIZONTAL_URL = 
	ClassLoader.getSystemResource("images/horizontal.gif");
    private static final URL VERTICAL_URL = 
	ClassLoader.getSystemResource("images/vertical.gif");
    private static final Image horizontal =
	Toolkit.getDefaultToolkit().getImage(HORIZONTAL_URL);
    private static final Image vertical = 
	Toolkit.getDefaultToolkit().getImage(VERTICAL_URL);

    // The board is a grid of squares.  There is at most one tile
    // on a square.


    private WoodBoard board = null;

	/**
	 * Construct an empty board.
	 */

	public ElveRel(int size) {
		setResizable(false);
		setTitle("Puzzle Board");
		setBackground(Color.black);
		int boardPixels = size * CELL_SIZE;
		int frameEdge = size * CELL_SIZE + BORDER;
		// The board gets BORDER on every side plus TOP above it. For size 4 that is 160 + 20 = 180
		// wide and 20 + 160 + 20 = 200 tall.
		setSize(boardPixels + BORDER * 2, TOP + boardPixels + BORDER * 2);
		// A null layout keeps the wood strips and the board at the absolute bounds set below.
		setLayout(null);

		WoodItem topStrip = new WoodItem(horizontal);
		WoodItem bottomStrip = new WoodItem(horizontal);
		WoodItem leftStrip = new WoodItem(vertical);
		WoodItem rightStrip = new WoodItem(vertical);
		// Four 8-pixel strips frame the board. Their length, frameEdge + 2, is 4 * 40 + 10 + 2 =
		// 172 for size 4.
		topStrip.setBounds(0, TOP, frameEdge + 2, 8);
		bottomStrip.setBounds(8, TOP + frameEdge + 2, frameEdge + 2, 8);
		leftStrip.setBounds(0, TOP + 8, 8, frameEdge + 2);
		rightStrip.setBounds(frameEdge + 2, TOP, 8, frameEdge + 2);
		add(topStrip);
		add(bottomStrip);
		add(leftStrip);
		add(rightStrip);
		
		board = new WoodBoard(size);
		board.setBounds(BORDER, TOP + BORDER, boardPixels, boardPixels);
		add(board);

		addWindowListener(new QuitListener());
		// Shown only after every component is sized and added.
		setVisible(true);
	}

	/**
	 * Set the number shown in a cell of the board.
	 * @param row Row number (first row is 1)
	 * @param col Column number (column numbers start at 1)
	 * @param number Number to be displayed (zero indicates a hole)
	 */

	public synchronized void setNumber(int row, int col, int number) {
		// row and col start at 1; values outside 1..size throw ArrayIndexOutOfBoundsException.
		board.setNumber(row, col, number);
	}

	/**
	 * Return the number shown in a cell of the board.
	 * @param row Row number (first row is 1)
	 * @param col Column number (column numbers start at 1)
	 * @return Number in the cell (zero indicates a hole)
	 */

	public synchronized int getNumber(int row, int col) {
		return board.getNumber(row, col);
	}

	/** 
	 * Swap two tiles on the board.
	 */

	public synchronized void swap(int row1, int col1, int row2,
				      int col2) {

	    // Both numbers are read before either is written, so neither write clobbers a value still
	    // needed. The frame lock keeps another setNumber or swap from interleaving.
	    int number1 = board.getNumber(row1, col1); 
	    int number2 = board.getNumber(row2, col2);
	    board.setNumber(row1, col1, number2);
	    board.setNumber(row2, col2, number1);
	}

	/**
	 * Blocks until a tile is clicked. It waits on the board's monitor, not the frame's, so
	 * setNumber and swap from other threads still proceed meanwhile.
	 */
	public int get() {
		return board.get();
	}

	/**
	 * Repaint the graphical display.
	 */

	public void display() {

	    // Only schedules a repaint; the board then repaints each square.
	    board.repaint();
	}
}
