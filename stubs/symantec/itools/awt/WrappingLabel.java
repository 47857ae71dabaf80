/*
 * Stand-in for symantec.itools.awt.WrappingLabel, from a component library that no registry
 * serves: paints its text word-wrapped to its width, aligned left (0), centred (1) or right (2).
 */
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;
import java.util.StringTokenizer;

public class WrappingLabel extends Canvas {
	private String text = "";
	private int alignStyle = 0;

	public void setText(String s) throws PropertyVetoException {
		text = s;
		repaint();
	}

	public String getText() {
		return text;
	}

	public void setAlignStyle(int a) throws PropertyVetoException {
		alignStyle = a;
		repaint();
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int width = getSize().width;
		int y = fm.getAscent();
		String line = "";
		StringTokenizer st = new StringTokenizer(text);
		while (st.hasMoreTokens()) {
			String word = st.nextToken();
			String longer = line.equals("") ? word : line + " " + word;
			if (!line.equals("") && fm.stringWidth(longer) > width) {
				drawLine(g, fm, line, y, width);
				y += fm.getHeight();
				line = word;
			} else {
				line = longer;
			}
		}
		drawLine(g, fm, line, y, width);
	}

	private void drawLine(Graphics g, FontMetrics fm, String line, int y, int width) {
		int free = width - fm.stringWidth(line);
		g.drawString(line, alignStyle == 1 ? free / 2 : alignStyle == 2 ? free : 0, y);
	}
}
