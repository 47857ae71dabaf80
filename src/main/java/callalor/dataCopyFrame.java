/*
 * Shows a data set as plain text in a fixed-size window: setData replaces the text area's
 * contents, and the Close button disposes the window.
 */
package callalor;

import RVLS.closeableFrame;

import java.awt.Button;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

public class dataCopyFrame extends closeableFrame {
	Button button1;
	Label label1;
	TextArea textArea1;

	public dataCopyFrame() {
		// The null layout means each component is positioned by its own setBounds call.
		setLayout(null);
		setSize(450, 470);
		setTitle("Data Set");

		button1 = new Button();
		button1.setLabel("Close");
		button1.setBounds(175, 425, 100, 20);
		add(button1);

		textArea1 = new TextArea();
		textArea1.setBounds(10, 40, 430, 380);
		add(textArea1);

		SymAction lSymAction = new SymAction();
		button1.addActionListener(lSymAction);
	}

	public void setData(String x) {
		textArea1.setText(x);
	}

	StringTokenizer line = null;

	StringTokenizer words = null;

	/**
	 * Routes action events by source, so only button1 triggers dispose.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == button1)
				button1_ActionPerformed(event);
		}
	}

	void button1_ActionPerformed(ActionEvent event) {
		dispose();
	}
}
