/*
 * These tests open real boards on screen, drive them with a shared Robot, and read back numbers or
 * screen pixels. Each test stores its board in a field that the click and pixel helpers use to
 * find it on screen, and every frame is disposed after each test. Screen checks poll through
 * waitFor because painting and event handling happen after the calls return. One test starts a
 * second JVM running main to see how closing a window ends the process.
 */
package elverel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Opens real boards on the X display and reads and clicks them with a Robot.
 * Cell (row, col) of a board lies at 10 + 40 * (col - 1), 30 + 40 * (row - 1)
 * inside the frame.
 */
class ElveRelTest {

    private final Robot robot;
    private ElveRel board;

    ElveRelTest() throws Exception {
        robot = new Robot();
    }

    @AfterEach
    void close() {
        // Disposed frames stop showing, so the search for a showing frame in the example test
        // cannot pick up a board left over from an earlier test.
        for (Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
    }

    /** Run in a child JVM: closes a board's window, and exits with 1 if that did not end the program. */
    public static void main(String[] args) {
        ElveRel board = new ElveRel(4);
        // dispatchEvent delivers the event at once on this thread, so the test expects exit status
        // 0 only if handling the close ends the JVM before System.exit(1) runs.
        board.dispatchEvent(new WindowEvent(board, WindowEvent.WINDOW_CLOSING));
        System.exit(1);
    }

    @Test
    void opensAtItsSizeFramedByStrips() throws Exception {
        board = new ElveRel(4);
        // The width is 10 + 4 * 40 + 10 = 180, and the height is 30 + 4 * 40 + 10 = 200, matching
        // the cell origins in the class comment.
        assertEquals(180, board.getWidth());
        assertEquals(200, board.getHeight());
        int horizontal = color("horizontal");
        int vertical = color("vertical");
        // Each point lies in the middle of one strip: y 24 in the top strip, y 196 below the last
        // cell row at 190, and x 4 and 176 outside columns 10 to 170.
        assertPixel(90, 24, horizontal);
        assertPixel(90, 196, horizontal);
        assertPixel(4, 110, vertical);
        assertPixel(176, 110, vertical);
    }

    @Test
    void displayShowsTilesAsWoodAndHolesAsBlack() throws Exception {
        board = new ElveRel(4);
        board.setNumber(1, 2, 7);
        board.display();
        // With cellX(2) = 50 and cellY(1) = 30, this samples pixel (53, 33), just inside the
        // cell's corner.
        assertPixel(cellX(2) + 3, cellY(1) + 3, color("lightwood"));
        board.setNumber(1, 2, 0);
        board.display();
        assertPixel(cellX(2) + 3, cellY(1) + 3, 0);
    }

    @Test
    void swapExchangesTwoCells() {
        board = new ElveRel(4);
        board.setNumber(2, 1, 3);
        board.setNumber(4, 4, 9);
        board.swap(2, 1, 4, 4);
        assertEquals(9, board.getNumber(2, 1));
        assertEquals(3, board.getNumber(4, 4));
    }

    @Test
    void getReturnsTheClickedTileAndIgnoresHoles() throws Exception {
        board = new ElveRel(4);
        board.setNumber(3, 3, 12);
        board.setNumber(3, 2, 0);
        board.display();
        // get blocks until a valid click, so it runs on another thread while the Robot clicks.
        CompletableFuture<Integer> clicked = CompletableFuture.supplyAsync(board::get);
        click(3, 2);
        click(3, 1);
        robot.delay(500);
        // The half-second pause gives a click that was wrongly accepted time to complete the
        // future.
        assertFalse(clicked.isDone());
        click(3, 3);
        assertEquals(12, clicked.get(5, TimeUnit.SECONDS));
    }

    @Test
    void closingEndsTheProgram() throws Exception {
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), ElveRelTest.class.getName())
                .inheritIO().start();
        assertEquals(0, child.waitFor());
    }

    @Test
    void exampleMovesOnlyTilesNextToTheHole() throws Exception {
        Thread start = new Thread(() -> example.Fifteen.main(new String[0]));
        // A daemon thread keeps the example's endless loop from holding the JVM open.
        start.setDaemon(true);
        start.start();
        for (int i = 0; i < 20 && board == null; i++) {
            robot.delay(500);
            for (Frame frame : Frame.getFrames()) {
                if (frame.isShowing()) {
                    board = (ElveRel) frame;
                }
            }
        }
        // The hole starts at (4,4), so tile 15 at (4,3) moves there. Tile 1 at (1,1) is then 3 + 2
        // = 5 steps from the hole and stays put, and tile 14 at (4,2) moves into the hole at
        // (4,3).
        click(4, 3);
        waitFor(() -> board.getNumber(4, 4), 15);
        click(1, 1);
        robot.delay(300);
        click(4, 2);
        waitFor(() -> board.getNumber(4, 3), 14);
        assertEquals(1, board.getNumber(1, 1));
        assertEquals(0, board.getNumber(4, 2));
    }

    private static int cellX(int col) {
        return 10 + 40 * (col - 1);
    }

    private static int cellY(int row) {
        return 30 + 40 * (row - 1);
    }

    private static int color(String image) throws Exception {
        // Masking drops the alpha byte so the value compares equal to Robot pixel colours.
        return ImageIO.read(new File("src/main/resources/images/" + image + ".gif")).getRGB(0, 0) & 0xFFFFFF;
    }

    private void click(int row, int col) {
        Point origin = board.getLocationOnScreen();
        // Adding 19 aims near the middle of a 40-pixel cell, e.g. column 3 gives x = 10 + 80 + 19
        // = 109.
        robot.mouseMove(origin.x + cellX(col) + 19, origin.y + cellY(row) + 19);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    /** Waits up to five seconds for a pixel of the board to take a colour, then asserts it. */
    private void assertPixel(int x, int y, int rgb) {
        Point origin = board.getLocationOnScreen();
        waitFor(() -> robot.getPixelColor(origin.x + x, origin.y + y).getRGB() & 0xFFFFFF, rgb);
    }

    private void waitFor(IntSupplier actual, int expected) {
        // This polls up to 50 times at 100 ms, about five seconds, and then asserts so a failure
        // reports the last value.
        for (int i = 0; i < 50 && actual.getAsInt() != expected; i++) {
            robot.delay(100);
        }
        assertEquals(expected, actual.getAsInt());
    }
}
