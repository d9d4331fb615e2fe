package example;

import elverel.ElveRel;

/**
 * An example start: a 4 by 4 board with tiles 1 to 15 and a hole in
 * the last cell.  A click on a tile next to the hole moves that tile
 * into the hole; a click on any other tile changes nothing.
 *
 */

public class Fifteen {

    private static final int SIZE = 4;

    public static void main(String[] args) {

	ElveRel board = new ElveRel(SIZE);

	// Number the cells row by row; the last one gets 16 % 16, the hole.

	for (int row = 1; row <= SIZE; row++) {
	    for (int col = 1; col <= SIZE; col++) {
		board.setNumber(row, col, ((row - 1) * SIZE + col) % (SIZE * SIZE));
	    }
	}
	board.display();

	while (true) {
	    int number = board.get();

	    // Find the clicked tile and the hole.

	    int tileRow = 0, tileCol = 0, holeRow = 0, holeCol = 0;
	    for (int row = 1; row <= SIZE; row++) {
		for (int col = 1; col <= SIZE; col++) {
		    int cell = board.getNumber(row, col);
		    if (cell == number) {
			tileRow = row;
			tileCol = col;
		    }
		    if (cell == 0) {
			holeRow = row;
			holeCol = col;
		    }
		}
	    }

	    // Next to the hole means one step away in a row or a column.

	    if (Math.abs(tileRow - holeRow) + Math.abs(tileCol - holeCol) == 1) {
		board.swap(tileRow, tileCol, holeRow, holeCol);
		board.display();
	    }
	}
    }
}
