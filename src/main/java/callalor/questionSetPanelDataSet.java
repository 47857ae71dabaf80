/*
 * Data-set version of the question set panel: each question is shown in a questionPanelDataSet,
 * and a copy button puts that panel's data text on the system clipboard. The inherited next and
 * previous handlers call the readQuest defined here, and genQuestion points the inherited
 * questionPanelSelf1 link at the new panel, so answers are read from it.
 */
package callalor;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

public class questionSetPanelDataSet extends questionSetPanel {
	/**
	 * Hides the inherited question1; genQuestion and readQuest here read and write only this
	 * field.
	 */
	questionPanelDataSet question1 = null;
	/**
	 * Kept across clicks, so the clipboard help message is built and shown only the first time
	 * copying fails.
	 */
	message m = null;

	void genQuestion() {
		question1 = new questionPanelDataSet();
		question1.setLayout(null);
		question1.setVisible(false);
		question1.setBounds(20, 10, width - 40, 190);
		question1.setBackground(Color.white);

		question1.setFrameColor(getBackground());
		add(question1);

		setInformPanelSelf(question1);
		question1.setInformDoc(this);
		question1.setInformNot(this);
	}

	private Clipboard sysClipBoard;

	void button3_ActionPerformed(ActionEvent event) {

		try {

			// Any exception in these steps, such as a SecurityException from getSystemClipboard,
			// goes to the catch below.
			sysClipBoard = Toolkit.getDefaultToolkit().getSystemClipboard();

			String text = question1.dataCopy.textArea1.getText();

			// Using StringSelection, you copy the text (in variable 'text') to
			// clipboard
			StringSelection sel = new StringSelection(text);

			// Here ClipboardOwner is null
			sysClipBoard.setContents(sel, null);

		} catch (Exception e) {
			if (m == null) {
				m = new message(
								"Your internet browser does not allow an applet communicate with clipboard. Please try to use keyborad \"Copy\" command to copy the date in  the \"Data Set\" frame to your computer's clipboard, then use \"Paste\" command to paste the data to any place you want. "
										+

										"If your keyboard commands do not work and you want to copy or paste date, then you need to change your local java policy file. To do so, plesae open the instructions on the following URL: \n\nhttp://copyhelp.example/CopyInstructions.html"
								);
				m.show();
			}

			// While the help message is open, the data frame is placed at x 345, otherwise at the
			// origin; either way it is shown so the text can be copied by hand.
			if (m != null && m.isVisible())
				question1.dataCopy.setLocation(345, 0);
			else
				question1.dataCopy.setLocation(0, 0);
			question1.dataCopy.show();

			return;
		}

	}

	public void readQuest() {

		if (!OK) {
			message m = new message("The questions have not been read in yet");
			m.show();
			return;
		}

		if (question1 != null)
			remove(question1);
		genQuestion();
		returnValue[id] = false;
		question1.setInfo(questinfos[id], resultShow);
		quest_height = question1.getSize().height;
		quest_width = question1.getSize().width;

		// With a question 190 high, height is 264, the buttons sit at y 210 and the label at y
		// 237.
		height = 10 + quest_height + 10 + 22 + 5 + 22 + 5;
		if (quest_width + 20 > width) {
			width = quest_width + 20;
		}

		setSize(width, height);
		questionPanelOwner1.newQuestionLoaded(thisId, id, width, height);

		question1.setBounds((width - quest_width) / 2, 10, quest_width,
				quest_height);

		int buttonY = 10 + quest_height + 10;
		question1.setVisible(true);
		button2.setLocation((width - quest_width) / 2, buttonY);
		button1
				.setLocation((width - quest_width) / 2 + quest_width
						- 92, buttonY);

		button3.setVisible(false);

		// The copy button shows only when the question has data variables and either at least one
		// variable or a groups list; 65 is half its 130 width, which centres it.
		if (questinfos[id].dInfo != null
				&& questinfos[id].dInfo.variables != null
				&& (questinfos[id].dInfo.variables.length >= 1 || questinfos[id].dInfo.groups != null)) {
			button3.setVisible(true);
			button3.setLocation(width / 2 - 65, buttonY);
		}
		label1.setText("" + (id + 1) + " of " + questinfos.length);
		label1.setLocation((width / 2) - 20, buttonY + 22 + 5);
	}
}
