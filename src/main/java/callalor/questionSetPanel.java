package callalor;

import RVLS.notified;

import java.awt.Button;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

/**
 * Shows one question of a set at a time, with previous and next buttons and an "n of n" label. It
 * reports answers to the owner set through setInformPanelId and stays hidden until readData
 * receives at least one question.
 */
public class questionSetPanel extends Panel implements showDoc, notified {

	Button button2, button1, button3;

	public questionSetPanel() {
		// With a null layout every child is placed by hand in readQuest, so the sizes set here are
		// the only sizes the buttons get.
		setLayout(null);

		button2 = new Button();
		button2.setLabel("previous");
		// Previous and next start disabled; readData enables them once the number of questions is
		// known.
		button2.setEnabled(false);
		button2.setSize(92, 22);
		add(button2);

		button1 = new Button();
		button1.setLabel("next");
		button1.setEnabled(false);
		button1.setSize(92, 22);
		add(button1);

		button3 = new Button();
		button3.setLabel("Copy to Clipboard");
		button3.setSize(130, 22);
		add(button3);

		label1 = new Label("", Label.CENTER);
		add(label1);

		SymAction lSymAction = new SymAction();
		button1.addActionListener(lSymAction);
		button2.addActionListener(lSymAction);
		button3.addActionListener(lSymAction);
		this.setVisible(false);
	}

	questionPanel question1 = null;
	Label label1;
	String url;
	int height = 300, width;
	boolean OK = false, startOver = true;
	URL theURL;
	int id = 0, thisId; // ID for this question set
	questinfoGenAnswer[] questinfos = null;
	boolean resultShow = true;

	int quest_height, quest_width;
	showDoc showDoc1;
	questionPanelOwner questionPanelOwner1 = null;
	questionPanelSelf questionPanelSelf1 = null;

	int label1Length = 0;
	/**
	 * returnValue[i] is true once question i has sent its answer through dataChanged. It is reset
	 * to false whenever that question is loaded, and is allocated on the first readData and again
	 * for a larger set.
	 */
	boolean returnValue[] = null;

	void setBackgroundAll(Color c) {
		this.setBackground(c);
		button1.setBackground(c);
		button2.setBackground(c);
		button3.setBackground(c);
	}

	/**
	 * Builds a fresh question panel each time a question is shown (readQuest removes the old one).
	 * It registers this panel as its document and notification target, so its events come back
	 * through showHtml and dataChanged.
	 */
	void genQuestion() {
		question1 = new questionPanel();
		question1.setLayout(null);
		question1.setVisible(false);
		question1.setBackground(Color.white);

		question1.setFrameColor(getBackground());
		// These are provisional bounds; readQuest replaces them once setInfo has sized the panel.
		question1.setBounds(20, 10, width - 40, 190);
		question1.setFont(getFont());
		add(question1);
		setInformPanelSelf(question1);
		question1.setInformDoc(this);
		question1.setInformNot(this);
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == button1)
				button1_ActionPerformed(event);
			else if (object == button2)
				button2_ActionPerformed(event);
			else if (object == button3)
				button3_ActionPerformed(event);
		}
	}

	public void setInformDoc(showDoc showDoc1) {
		this.showDoc1 = showDoc1;
	}

	// All questionPanels have an id, and theirs owner has
	// an id, too.
	public void setInformPanelId(questionPanelOwner questionPanelOwner1,
			int thisId) {
		this.questionPanelOwner1 = questionPanelOwner1;
		this.thisId = thisId;
	}

	public void setInformPanelSelf(questionPanelSelf questionPanelSelf1) {
		this.questionPanelSelf1 = questionPanelSelf1;
	}

	void button3_ActionPerformed(ActionEvent event) {
	}

	/**
	 * Before leaving a question whose answer dataChanged has not already sent, this reports the
	 * current answer as not final. A "done" label appears only on the last question with
	 * startOver; clicking it reports the answer as final without moving, and the button reads
	 * "next" again only when the report has started the set over on an earlier question.
	 */
	void button1_ActionPerformed(ActionEvent event) {
		if (!button1.getLabel().equals("done")) {
			if (!returnValue[id]) { // = true if the answer has been
				// conterfirme
				int result = questionPanelSelf1.getAnswer();
				questionPanelOwner1.answerConfirmed(thisId, id, result, false);
			}
			id++;
			readQuest();
			if (id == questinfos.length - 1 && startOver)
				button1.setLabel("done");
			else if (id == questinfos.length - 1)
				button1.setEnabled(false);
			if (id > 0)
				button2.setEnabled(true);
		} else {
			if (!returnValue[id]) {// = true if the answer has been conterfirmed
				int result = questionPanelSelf1.getAnswer();
				questionPanelOwner1.answerConfirmed(thisId, id, result, true);
			}
			if (id < questinfos.length - 1)
				button1.setLabel("next");
		}

	}

	/**
	 * Reports the current answer as not final, as next does, then steps back one question and
	 * re-enables next.
	 */
	void button2_ActionPerformed(ActionEvent event) {
		if (!returnValue[id]) { // = true if the answer has been
			// conterfirme
			int result = questionPanelSelf1.getAnswer();
			questionPanelOwner1.answerConfirmed(thisId, id, result, false);
		}
		id--;
		readQuest();
		if (id == 0)
			button2.setEnabled(false);
		if (id < questinfos.length - 1) {
			button1.setLabel("next");
			button1.setEnabled(true);
		}

	}

	/**
	 * An empty array changes nothing and leaves the panel hidden. With a single question, next
	 * becomes "done" when startOver is set and is disabled otherwise.
	 */
	public void readData(questinfoGenAnswer[] questinfos) {

		this.width = getSize().width;
		this.questinfos = questinfos;
		if (questinfos.length > 0) {

			if (questinfos.length > 1) {
				button1.setEnabled(true);
				button1.setLabel("next");
			} else {
				if (startOver && questinfos.length == 1) {
					button1.setEnabled(true);
					button1.setLabel("done");
				} else {
					button1.setEnabled(false);
					button1.setLabel("next");
				}
			}
			// Component.getGraphics returns null unless the panel is displayable, so readData must
			// run after the panel is shown in a container.
			Graphics g = this.getGraphics();
			FontMetrics fm = g.getFontMetrics();

			// This reserves the width of the label for the last question plus 2 pixels; for 12
			// questions that is the width of "12 of 12".
			label1Length = fm.stringWidth(questinfos.length + " of " + questinfos.length) + 2;
			g.dispose();

			label1.setSize(label1Length, 20);
			label1.setBackground(this.getBackground());
			button2.setEnabled(false);
			id = 0;
			OK = true;

			if (returnValue == null || returnValue.length < questinfos.length)
				returnValue = new boolean[questinfos.length];

			readQuest();

			setVisible(true);
		}

	}

	public void readData(questinfoGenAnswer[] questinfos, boolean resultShow) {
		this.resultShow = resultShow;
		readData(questinfos);
	}

	public void readData(questinfoGenAnswer[] questinfos, boolean resultShow,
			boolean startOver) {
		this.resultShow = resultShow;
		this.startOver = startOver;
		readData(questinfos);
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

		// Top margin 10, the question, a 10 gap, a 22 button row, a 5 gap, a 22 label row and a 5
		// margin; a 190-high question gives 264.
		height = 10 + quest_height + 10 + 22 + 5 + 22 + 5;
		// Width only grows, so a narrower later question keeps the widest width seen so far.
		if (quest_width + 20 > width) {
			width = quest_width + 20;
		}

		setSize(width, height);
		questionPanelOwner1.newQuestionLoaded(thisId, id, width, height);

		// Centres the question. Previous sits at its left edge and next is right-aligned, 92 being
		// the button width.
		question1.setBounds((width - quest_width) / 2, 10, quest_width,
				quest_height);

		int buttonY = 10 + quest_height + 10;
		question1.setVisible(true);
		button2.setLocation((width - quest_width) / 2, buttonY);
		button1
				.setLocation((width - quest_width) / 2 + quest_width
						- 92, buttonY);

		label1.setText("" + (id + 1) + " of " + questinfos.length);
		label1.setLocation((width / 2) - (label1Length / 2), buttonY + 22 + 5);

	}

	public void showHtml(String url) {
		showDoc1.showHtml(url);
	}

	/**
	 * A result below 3 is an answer code, sent as final and flagged so next and previous do not
	 * resend it. A result of 3 or more reloads the current question.
	 */
	public void dataChanged(int result) {

		if (result < 3) {// dataChanged
			returnValue[id] = true; // true if the correct or grading answer
			// event has been send

			// -1 no answer
			// 0 incorrect
			// 1 correct
			// 2 don't know

			questionPanelOwner1.answerConfirmed(thisId, id, result, true);
		} else
			readQuest();

	}

}
