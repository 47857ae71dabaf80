package callalor;

import java.util.StringTokenizer;

/**
 * Parses question files by plain string search, so tags must appear literally and in this case and
 * spacing.
 */
public class questionXML {

	String textFile;
	String genFeedback = "";
	public questinfoGenAnswer[] questinfos;
	/**
	 * Pairs are applied in order, oldS[i] to newS[i], and both arrays must keep equal length.
	 * Because "&amp;" comes after "&lt;", "&amp;lt;" ends as "&lt;", not "<".
	 */
	String[] oldS = { "&lt;", "&LT;", "&le;", "&LE;", "&gt;", "&GT;", "&ge;",
			"&GE;", "&ne;", "&NE;", "&amp;", "&quot;", "&apos;" };
	String[] newS = { "<", "<", "<=", "<=", ">", ">", ">=", ">=", "not=",
			"not =", "&", "\"", "'" };

	public int numberOfQuestions;

	questionXML(String textFile) {
		// Sizing counts "</question>". If fewer "<question " openings are found, the loop stops
		// and the remaining slots stay null.
		numberOfQuestions = count("</question>", textFile);
		questinfos = new questinfoGenAnswer[numberOfQuestions];

		// Runs before the questions are parsed so shared data sets exist when extractDataInfo
		// looks them up by dsID.
		getFirstData(textFile);

		int lastL = 0, LQi = 0;
		for (int ii = 0; ii < numberOfQuestions; ii++) {
			int Qi = textFile.indexOf("<question ", LQi);
			if (Qi == -1)
				break;
			LQi = Qi + 1;
			int Q2 = textFile.indexOf("</question>", Qi + 9);
			// 11 is the length of "</question>".
			String q = textFile.substring(Qi, Q2 + 11);
			q = replacement(q, oldS, newS);
			
			// genFeedback
			genFeedback = extract("<feedback>", "</feedback>", q);

			questinfos[ii] = new questinfoGenAnswer();
			questinfos[ii].questionType = extractAttribute("type", q);

			// The first questionPart is stored in questinfos[ii].quest[0],
			// the second is stored in questinfos[ii].quest[1],
			//........................................

			int qnum = count("</q>", q);
			questinfos[ii].quest = new String[qnum];

			int lastQuestP = 0;
			for (int i = 0; i < qnum; i++) {
				int L = q.indexOf("<q>", lastQuestP);
				int L2 = q.indexOf("</q>", L + 3);
				String quest = q.substring(L, L2 + 4);
				questinfos[ii].quest[i] = extract("<q>", "</q>", quest);
				lastQuestP = L2 + 4;
			}
			// Randomizing is on by default with more than one <q> part, and
			// <qrandomize>false</qrandomize> turns it off.
			if (qnum > 1)
				questinfos[ii].randomize = true;
			// change it to false by qrandomize = false
			String random = extract("<qrandomize>", "</qrandomize>", q);
			if (random.equals("true") && qnum > 1)
				questinfos[ii].randomize = true;
			else if (random.equals("false"))
				questinfos[ii].randomize = false;
		

			// Extract data if any
			
			extractDataInfo(ii, q);

			// questinfos == null means there is a structural error.
			if (questinfos == null)
				return;

			questinfos[ii].imageURL = extract("<imageURL>", "</imageURL>", q);
			
			// The target has no ">" so the answer's attributes, such as stat, stay in answerA for
			// the stat count below.
			String answerA = extract("<answer", "</answer>", q);

			String value = extract("<value>", "</value>", answerA);
			// tolerance
			String toler = extract("<tolerance>", "</tolerance>", answerA);

			double tol = 0, answ = 0;
			if (!answerA.equals("")) {
				// Once an <answer> is present, its tolerance must be numeric, or Double.valueOf
				// throws NumberFormatException.
				tol = (Double.valueOf(toler.trim())).doubleValue();
				// if the answer has no stat, it is a plain numeric answer
				// that uses genFeedback

				if (count("stat", answerA) != 0) {

					// stat, ansvar

					calquestInfoGen(ii, answerA, tol);
				} else {
					answ = (Double.valueOf(value.trim())).doubleValue();
					questinfos[ii].numAnswer = new numericAnswer(answ, tol,
							genFeedback);
				}
			}

			// See if there are any choices.

			int choices = count("</choice>", q);

			if (choices > 0) {

				String[][] theChoices = new String[choices][];

				boolean[] correct = new boolean[choices];
				boolean rr = false, MoreCtext = false;
				// false by default
				String[] feedback = new String[choices];
				int lastChoice = 0;

				for (int j = 0; j < choices; j++) {
					int L = q.indexOf("<choice>", lastChoice);
					int L2 = q.indexOf("</choice>", L + 9);
					String ch = q.substring(L, L2 + 9);
					lastChoice = L2 + 2;

					// See if parallel choices are needed

					int numParallel = count("</ctext>", ch);
					// More than one <ctext> in any choice makes the choices parallel and turns
					// choice randomizing on by default.
					if (numParallel > 1) {
						rr = true;
						MoreCtext = true;
					}

					theChoices[j] = new String[numParallel];

					int lastChoiceP = 0, LP = 0, L2P = 0;
					for (int k = 0; k < numParallel; k++) {
						LP = ch.indexOf("<ctext>", lastChoiceP);
						L2P = ch.indexOf("</ctext>", LP + 7);
						String ct = ch.substring(LP, L2P + 8);
						lastChoiceP = L2P;
						theChoices[j][k] = extract("<ctext>", "</ctext>", ct);
					}

					feedback[j] = extract("<cfeedback>", "</cfeedback>", ch);

					//	If there is no other feedback, use genFeedback
					if (feedback[j].equals(""))
						feedback[j] = genFeedback;

					String correct2 = extract("<correct>", "</correct>", ch);
					if (correct2.equals("true"))
						correct[j] = true;
					else
						correct[j] = false;

				}

				// <crandomize>

				String r = extract("<crandomize>", "</crandomize>", q);

				if (r.equals("true") && MoreCtext)
					rr = true;
				else if (r.equals("false"))
					rr = false;

				questChoice qc = new questChoice(theChoices, correct, feedback,
						genFeedback, rr);

				questinfos[ii].questChoices = qc;
			}

		}

	}

	/**
	 * Splits on spaces and underscores and returns null, not an empty array, for blank input.
	 */
	String[] toStringArray(String s) {
		StringTokenizer st = new StringTokenizer(s, " _");
		int nt = st.countTokens();
		if (nt == 0)
			return null;
		String[] x = new String[nt];
		for (int i = 0; i < nt; i++) {
			x[i] = st.nextToken();
		}
		return x;
	}

	public String toString() {
		String s = "Number of Questions = " + numberOfQuestions + "\n\n";

		for (int ii = 0; ii < numberOfQuestions; ii++) {
			s = s + ("\n\nQuestion " + (ii + 1) + "\n\n");
			s = s + questinfos[ii] + "\n\n";

		}
		return s;
	}

	/**
	 * Overlapping matches count, since the search advances by one; "aa" in "aaa" gives 2.
	 */
	public int count(String target, String s) {
		int n = 0, L = 0, LL = 0;

		while ((L = s.indexOf(target, LL)) != -1) {
			LL = L + 1;
			n++;
		}
		return n;
	}

	/**
	 * Returns the trimmed text between the first target1 and the next target2, or "" if either is
	 * missing. Searching from L + 1 lets equal targets such as quotes find the closing one.
	 */
	public String extract(String target1, String target2, String s) {

		int L = s.indexOf(target1, 0);

		int L2 = s.indexOf(target2, L + 1);
		if (L == -1 || L2 == -1)
			return "";

		return s.substring(L + target1.length(), L2).trim();

	}

	/**
	 * Takes the first occurrence of the name anywhere in s and returns the first quoted text
	 * between the following "=" and ">"; type="mc"> gives mc.
	 */
	public String extractAttribute(String attribute, String s) {
		int L1 = s.indexOf(attribute, 0);
		int L2 = s.indexOf("=", L1 + attribute.length());
		int L3 = s.indexOf(">", L2 + 1);
		if (L1 == -1 || L2 == -1 || L3 == -1)
			return "";

		String result = extract("\"", "\"", s.substring(L2 + 1, L3));

		return result;
	}

	/**
	 * These hooks do nothing here; questionXMLDataSet overrides them.
	 */
	public void extractDataInfo(int ii, String q) {
	}

	public void calquestInfoGen(int ii, String answerA, double tol) {
	}
	
	public void getFirstData(String textFile){}
	
	/**
	 * The count is taken on the original input, then matches are replaced left to right; each
	 * search starts after the last replacement, so a replacement is not decoded again.
	 */
	public String replacement(String input, String oldS, String newS){
		int n = count(oldS, input);
		
		int lastI = 0, currentI = 0;
		for(int i=0; i<n; i++){			
			currentI = input.indexOf(oldS, lastI);
			
			input = input.substring(0, currentI) +newS+ input.substring(currentI+oldS.length(), input.length());
			
			lastI = currentI + newS.length();
		}
		
		return input;
	}
	
	public String replacement(String input, String[] oldS, String[] newS){
		if(oldS.length != newS.length)		
			return null;
		for(int i=0 ;i<oldS.length; i++){			
			input = replacement(input, oldS[i], newS[i]);			
		}
		return input;
	}
}
