/*
 * Shows the given text in a hidden, untitled red-background window with a white text area and an
 * OK button that disposes it; the caller must make it visible.
 */
package callalor;

import RVLS.closeableFrame;

import java.awt.Button;
import java.awt.Color;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class message extends closeableFrame {
	Button button1;
	TextArea textArea1;

	public message(String msg) {
		// Components are placed by setBounds because the layout is null, inside the 340 by 250
		// frame.
		setLayout(null);
		setVisible(false);
		setSize(340, 250);
		setBackground(Color.red);
		button1 = new Button();
		button1.setLabel("OK");
		button1.setBounds(140, 195, 60, 20);
		button1.setBackground(Color.white);
		add(button1);
		// Only a vertical scrollbar is shown, so long message lines wrap to the area's width.
		textArea1 = new TextArea("", 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
		textArea1.setBounds(5, 30, 330, 160);
		textArea1.setBackground(Color.white);
		add(textArea1);
		textArea1.setText(msg);
		SymAction lSymAction = new SymAction();
		button1.addActionListener(lSymAction);
		SymText lSymText = new SymText();
		textArea1.addTextListener(lSymText);
	}

	/**
	 * Routes action events by source so only button1 closes the window.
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

	class SymText implements TextListener {
		public void textValueChanged(TextEvent event) {
			Object object = event.getSource();
			if (object == textArea1)
				textArea1_TextValueChanged(event);
		}
	}

	void textArea1_TextValueChanged(TextEvent event) {
	}
}
