package elverel;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A wooden strip framing the puzzle board.
 *
 */

class WoodItem extends Canvas {

    // The image is stretched over the whole strip.

    private Image image;

    /**
     * Construct a strip showing an image.
     */

    WoodItem(Image image) {

        this.image = image;
    }

    /**
     * Repaint the strip as needed.
     */

    public void paint(Graphics g) {

	g.drawImage(image, 0, 0, getSize().width, getSize().height, this);
    }
}
