/*
 * Shows the given text in a hidden, fixed-layout window titled "Explanation of the answer"; the
 * caller must make it visible, and its OK button disposes the window.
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

public class explanationmsg extends closeableFrame {
	Button button1;
	TextArea textArea1;

	public explanationmsg(String msg) {
		// With a null layout every component is placed by its own setBounds, so sizes and
		// positions are pixel values within the 280 by 300 frame.
		setLayout(null);
		setVisible(false);
		setSize(280, 300);
		button1 = new Button();
		button1.setLabel("OK");
		button1.setBounds(110, 235, 60, 20);
		button1.setBackground(Color.white);
		add(button1);
		// The zero row and column counts are overridden by setBounds; only a vertical scrollbar is
		// shown, so long lines wrap.
		textArea1 = new TextArea("", 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
		textArea1.setBounds(20, 25, 240, 200);
		textArea1.setBackground(Color.white);
		add(textArea1);
		textArea1.setText(msg);
		SymAction lSymAction = new SymAction();
		button1.addActionListener(lSymAction);
		SymText lSymText = new SymText();
		textArea1.addTextListener(lSymText);
		setTitle("Explanation of the answer");
	}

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
