package callalor;

import java.util.Date;
import java.util.Random;

/* this Object holds all the information needed to create both
the choices part of the data set question panel. And in particular
if random labels are desired. */

public class questChoice {
	// choiceOrder holds an int randomly shuffled after each question
	int[] choiceOrder = null;
	// altOrder randomizes the alternative wordings if available
	int[] altOrder = null;
	// randomize = true if both choiceOrder and altOrder needs to be randomized
	boolean randomize = false;
	Date d = null;
	Random r = null;
	int numAlternatives = 0;
	String[][] ctext = null;
	boolean[] correct = null;
	public String linkUrl = "";
	String[] feedback = null;
	public String genFeedback = "";

	questChoice(String[][] ctext, boolean[] correct, String[] feedback, String genFeedback, boolean randomize) {
		// ctext this is the the text for the choices
		this.randomize = randomize;
		this.ctext = ctext;
		this.correct = correct;
		this.feedback = feedback;
		this.genFeedback = genFeedback;

		numAlternatives = ctext.length;
		choiceOrder = new int[numAlternatives];
		altOrder = new int[numAlternatives];
		r = new Random();
		double dr =0.0;
		for (int i = 0; i < numAlternatives; i++) {
			// choiceOrder starts as the identity order, so before any shuffle the getters return
			// choices as given.
			choiceOrder[i] = i;
			dr = r.nextDouble();

			// Picks a random starting wording for each choice, in 0..ctext[i].length-1; with three
			// wordings, a draw of 0.7 gives 2.
			altOrder[i] = (int) (dr * ctext[i].length);
		}
	}

	public int getCorrect() {
		int c = 0;
		for (int i = 0; i < correct.length; i++) {
			// Returns the displayed position of the first correct choice, not its index in ctext;
			// 0 if none is correct.
			if (correct[choiceOrder[i]]) {
				c = i;
				break;
			}
		}
		return c;
	}

	public boolean[] getAllCorrect() {
		boolean[] rb = new boolean[numAlternatives];
		for (int i = 0; i < numAlternatives; i++) {
			// Maps each displayed position back to its original choice, so this must use the same
			// choiceOrder as the last getCtextRandom.
			rb[i] = correct[choiceOrder[i]];
		}
		return (rb);
	}

	public String[] getCtextRandom() {
		String[] rs = new String[numAlternatives];
		if (randomize) {
			// The shuffle reorders choiceOrder in place, which changes what getCorrect,
			// getAllCorrect and getFeedback report.
			choiceOrder = shuffle(choiceOrder);
		}
		for (int i = 0; i < numAlternatives; i++) {
			int theChoice = choiceOrder[i];
			if (randomize && ctext[theChoice].length > 1) {
				int current;
				// Redraws until the wording differs from the last one shown; needs at least two
				// wordings or it never ends, which the length check guarantees.
				do {
					current = (int) (r.nextDouble() * ctext[theChoice].length);
				} while (current == altOrder[theChoice]);
				altOrder[theChoice] = current;
			}
			rs[i] = ctext[theChoice][altOrder[theChoice]];

		}

		// With no choices the caller gets null rather than an empty array.
		if (numAlternatives != 0) {
			return rs;
		} else {
			return null;
		}
	}

	/** get the feedback for all choices in the current order */
	public String[] getFeedback() {
		String[] fb = new String[numAlternatives];
		for (int i = 0; i < numAlternatives; i++) {
			fb[i] = feedback[choiceOrder[i]];
		}
		return fb;
	}

	public String toString() {
		String s = "\n\n";
		for (int i = 0; i < ctext.length; i++) {
			for (int j = 0; j < ctext[i].length; j++) {
				s += "\nChoice: " + ctext[i][j] + "\n";
			}
			s += "correct: " + correct[i] + "\n";
			s += "Feedback: " + feedback[i] + "\n";
		}
		s += "randomize " + randomize + "\n";
		if (!linkUrl.equals("")) {
			s += "link url = " + linkUrl + "\n";
		}
		s += "\n";
		return s;

	}

	// routine that randomly shuffles an array
	int[] shuffle(int[] rr) {
		int N = rr.length - 1;
		for (int i = N; i > 0; i--) {
			int t = rr[i];
			// Each index in 0..i is equally likely; for i = 3 a draw of 0.9 gives 3.6 and index 3.
			int index = (int) (r.nextDouble() * (i + 1));
			rr[i] = rr[index];
			rr[index] = t;
		}
		return rr;

	}

	public boolean getRandomize() {

		return randomize;
	}
}
