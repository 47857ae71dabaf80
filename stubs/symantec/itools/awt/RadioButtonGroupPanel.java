/*
 * Stand-in for symantec.itools.awt.RadioButtonGroupPanel, from a component library that no
 * registry serves: a panel that draws its border in a set colour.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.beans.PropertyVetoException;

public class RadioButtonGroupPanel extends Panel {
	private Color borderColor = Color.black;

	public void setBorderColor(Color c) throws PropertyVetoException {
		borderColor = c;
		repaint();
	}

	public void paint(Graphics g) {
		g.setColor(borderColor);
		g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
		super.paint(g);
	}
}
