/*
 * Stand-in for symantec.itools.multimedia.ImageViewer, from a component library that no registry
 * serves: loads an image at once, takes its size as the preferred size, and paints it.
 */
package symantec.itools.multimedia;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageViewer extends Canvas {
	private BufferedImage image;

	/**
	 * An image that can't be read leaves the viewer empty, with a preferred size of 0 x 0.
	 */
	public void setImageURL(URL url) throws PropertyVetoException {
		try {
			image = ImageIO.read(url);
		} catch (IOException e) {
			image = null;
		}
		repaint();
	}

	public Dimension getPreferredSize() {
		if (image == null)
			return new Dimension(0, 0);
		return new Dimension(image.getWidth(), image.getHeight());
	}

	public void paint(Graphics g) {
		if (image != null)
			g.drawImage(image, 0, 0, this);
	}
}
