package callalor;

import java.util.Arrays;
import java.util.Random;

public class questinfo {

	// url of the image shown with the question
	public String imageURL = "";

	// if randomize = true then the question is randomized
	boolean randomize = false;

	Random r = null;
	// the question posed
	public String[] quest = null;
	// choosen stores the ID of the last selected question
	public int choosen = 0;
	// the question type
	public String questionType;
	//the Object that hols the info of the choices questions
	public questChoice questChoices;
	// the Object with the info about the data
	public dataInfo dInfo;
	// the Object with the info about the numeric question
	public numericAnswer numAnswer = null;

	questinfo() {
		r = new Random();
	}

	public String toString() {
		String s = "Question type: " + questionType + "\n";
		s += "Question: " + Arrays.toString(quest) + "\n";
		if (questChoices != null) {
			s += questChoices + "\n";
		}
		// Reads numAnswer without a check, so a numeric question must have numAnswer set.
		if (questionType.equals("numeric")) {
			s +=
				"answer: "
					+ numAnswer.answer
					+ " tolerance: "
					+ numAnswer.tolerance
					+ "\nFeedback: "
					+ numAnswer.feedback
					+ "\n";
		}
		s += "ImageUrl: " + imageURL;
		return s;
	}

	public String[] getChoices() {
		String[] z = questChoices.getCtextRandom();
		return z;

	}

	/** this method returns the randomized question */
	public String getQuestion() {
		int index;
		if (randomize) {
			do {
				// Redraws until it differs from the last pick; a single wording is taken as it is.
				index = (int) (r.nextDouble() * quest.length);
			} while (index == choosen && quest.length > 1);
			choosen = index;
			return quest[index];
		} else {
			// Without randomizing, only the first wording is ever used.
			return quest[0];
		}
	}

	public String getImageURL() {
		return imageURL;
	}

	public int getCorrect() {

		return questChoices.getCorrect();
	}

}
