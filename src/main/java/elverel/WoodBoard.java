package elverel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * The actual puzzle board with wooden squares.
 *
 */

class WoodBoard extends Panel {

    // The squares are stored in a doubly subscripted array.

    private WoodSquare[][] square;
    private int number = 0;

    /**
     * Construct the game board.
     */

    WoodBoard(int size) {

	setBackground(Color.black);
	// The 2-pixel gaps let the black background show as grid lines.
	setLayout(new GridLayout(size, size, 2, 2));

	// Allocate the board

	square = new WoodSquare[size][size];

	// Create the squares and add them to the board.

	for (int i = 0; i < size; i++) {
	    for (int j = 0; j < size; j++) {
		square[i][j] = new WoodSquare();
		// Added row by row, so GridLayout shows square[i][j] at row i + 1, column j + 1.
		add(square[i][j]);
	    }
	}
	
	// Input stays off until get() turns it on.
	setEnabled(false);
    }

    /**
     * Set the specified cell to be blank or covered by a tile.
     * @param row Row number (1 is top row)
     * @param col Column number (1 is left column)
     * @param number Number to be displayed (zero indicates a hole)
     */

    void setNumber(int row, int col, int number) {
	// Converts 1-based row and column to 0-based indices.
	square[row - 1][col - 1].setNumber(number);
    }

    /**
     * Return value in specified cell.
     */

    int getNumber(int row, int col) {

	// Get the state.

        return square[row - 1][col - 1].getNumber();
    }

    /**
     * Get the input.
     */

    synchronized int get() {

	// Reenable the input and wait for the player to click on 
	// a square.

        setEnabled(true);
        try {
            // wait() releases this monitor so a square's click handler can store a number and
            // notify. An interrupt is swallowed and returns the last stored number, initially 0.
            wait();
        } catch (InterruptedException e) {}

        return number;
    }

    /**
     * Store the input.
     */

    void put(int number) {

        // Called while the click handler holds this monitor, so get() sees the value once woken.
        this.number = number;
    }

    /**
     * Repaint the board by painting all the squares.
     * @param g A pointer to a Graphics object.
     */

    public void paint (Graphics g) {

	// Paint the individual squares.

        int size = square.length;

	for (int i = 0; i < size; i++) {
	    for (int j = 0; j < size; j++) {
		// Each square draws itself; g is not passed on.
		square[i][j].repaint();
	    }
	}
    }
}
