/*
 * Drives the applet end to end through its real panels: each test writes a question set and the
 * two result images into a fresh folder, starts the applet through Host and waits for the loading
 * thread before touching any component. Helpers reach the panels through the applet's fields and
 * call listeners directly on the test thread, so every click's effects are visible when the call
 * returns. Typing is the exception, because the answer field's text event travels through the
 * event queue. After each test close disposes every frame, and tests that start a second applet
 * call close first so that shown finds only the new windows.
 */
package callalor;

import static org.junit.Assert.*;

import applethost.AppletHost;
import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What the applet does, run through it as the host stand-in starts it. */
public class CallaLorTest {
	/**
	 * With value 42 and tolerance 0.5, 42.4 is graded right and 41.4 wrong (off by 0.6). The tests
	 * expect showCorrectAnswer in the feedback to become a line giving the correct answer.
	 */
	static final String NUMERIC = "<question type=\"numeric\"><q>Seven times six?</q>"
			+ "<answer><value>42</value><tolerance>0.5</tolerance></answer>"
			+ "<feedback>Multiply. showCorrectAnswer</feedback></question>";
	/**
	 * Two wordings let the similar-question test expect the other one after a reload, and only
	 * choice A carries its own feedback.
	 */
	static final String SC = "<question type=\"sc\"><q>Pick B.</q><q>Choose B.</q>"
			+ "<choice><ctext>A</ctext><correct>false</correct><cfeedback>Not A.</cfeedback></choice>"
			+ "<choice><ctext>B</ctext><correct>true</correct></choice>"
			+ "<choice><ctext>C</ctext><correct>false</correct></choice>"
			+ "<feedback>B it is.</feedback></question>";
	/**
	 * The correct set is sd plus IQR, so a right answer needs boxes 0 and 2 checked and box 1 left
	 * clear.
	 */
	static final String MC = "<question type=\"mc\"><q>Which measure spread?</q>"
			+ "<choice><ctext>sd</ctext><correct>true</correct></choice>"
			+ "<choice><ctext>median</ctext><correct>false</correct><cfeedback>Centre.</cfeedback></choice>"
			+ "<choice><ctext>IQR</ctext><correct>true</correct></choice>"
			+ "<feedback>sd and IQR.</feedback></question>";
	static final String SET = NUMERIC + SC + MC;
	/**
	 * before sums to 116 over 8 values, mean 14.5, and after sums to 131, mean 16.375. class holds
	 * levels 1 and 2, labelled am and pm.
	 */
	static final String DATA = "<dataset dsID=\"d\">"
			+ "<variable vname=\"before\"><obs>12 15 11 18 14 16 13 17</obs></variable>"
			+ "<variable vname=\"after\"><obs>14 17 12 21 15 19 13 20</obs></variable>"
			+ "<variable vname=\"class\"><obs>1 1 1 1 2 2 2 2</obs><label>am pm</label></variable></dataset>";
	/**
	 * Asks for the mean of before, 14.5. With tolerance 0.05, 14.6 falls outside.
	 */
	static final String MEAN = DATA + "<question type=\"data\"><q>Mean?</q><datainfo dsID=\"d\" vname=\"before after\" groups=\"class\"></datainfo>"
			+ "<answer stat=\"mean\"><tolerance>0.05</tolerance><ansvar vname=\"before\"/></answer>"
			+ "<feedback>Add. showCorrectAnswer</feedback></question>";

	/**
	 * Gives each test its own folders and deletes them afterwards, so question files from
	 * different tests never mix.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Set by start, or directly by a test, so the helpers below always reach the applet started
	 * last.
	 */
	Host host;

	/** Records what the applet asks the browser to open. */
	static class Host extends AppletHost {
		/**
		 * URLs in the order the applet asked for them.
		 */
		ArrayList<String> shown = new ArrayList<String>();

		Host(String folder, String... parameters) throws Exception {
			super(folder, parameters);
		}

		/**
		 * Records the URL instead of printing it, so a test can compare it with the code base.
		 */
		public void showDocument(URL url, String target) {
			shown.add(url.toString());
		}
	}

	/**
	 * Wraps the fragment in a questionset, saves it as q.xml and puts XML=q.xml ahead of the
	 * caller's parameters. The gifs are copied from web/ relative to the working directory, so the
	 * tests must run from the project root.
	 */
	callaLor start(String questions, String... parameters) throws Exception {
		File dir = tmp.newFolder();
		Files.write(new File(dir, "q.xml").toPath(), ("<questionset>\n" + questions + "\n</questionset>\n").getBytes());
		Files.copy(Paths.get("web/correct.gif"), new File(dir, "correct.gif").toPath());
		Files.copy(Paths.get("web/incorrect.gif"), new File(dir, "incorrect.gif").toPath());
		String[] all = new String[parameters.length + 1];
		all[0] = "XML=q.xml";
		System.arraycopy(parameters, 0, all, 1, parameters.length);
		host = new Host(dir.getPath(), all);
		host.start();
		// Without this join, assertions would race the thread that parses the questions and builds
		// the panels.
		host.applet.readData.join();
		return host.applet;
	}

	/**
	 * Disposing every frame, message windows included, keeps a window from one run from being
	 * found by shown in the next.
	 */
	@After
	public void close() {
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	questionSetPanelDataSet set() {
		return host.applet.questionSetPanelDataSet1;
	}

	questionPanelDataSet q() {
		return set().question1;
	}

	/**
	 * The event carries the button's label as its command, so listeners that compare commands see
	 * the same thing a real click would give them.
	 */
	static void click(Button b) {
		for (ActionListener l : b.getActionListeners())
			l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	/**
	 * Checkbox.setState fires no ItemEvent by itself, so the listeners are called by hand with a
	 * state that matches the box.
	 */
	static void check(Checkbox c, boolean state) {
		c.setState(state);
		for (ItemListener l : c.getItemListeners())
			l.itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	/** Types into the answer field and lets its text event arrive. */
	void type(String text) throws Exception {
		q().textField1.setText(text);
		// Each invokeAndWait returns only after everything queued before it has run. Repeating it
		// lets events that were posted while earlier events were handled run as well.
		Toolkit.getDefaultToolkit().sync();
		for (int i = 0; i < 3; i++)
			EventQueue.invokeAndWait(() -> {});
	}

	void answer(String text) throws Exception {
		type(text);
		click(q().button2);
	}

	/**
	 * Returns the first visible frame of the type, or null. Frames that are already disposed can
	 * still be listed but are not visible, so they are skipped.
	 */
	static <T extends Frame> T shown(Class<T> type) {
		for (Frame f : Frame.getFrames())
			if (type.isInstance(f) && f.isVisible())
				return type.cast(f);
		return null;
	}

	/** Presses OK and tells which result image shows. */
	boolean ok() {
		// Presses OK without typing, for choice questions.
		click(q().button2);
		return right();
	}

	String explanation() {
		click(q().button1);
		// Throws NullPointerException if no explanation window opened.
		return shown(explanationmsg.class).textArea1.getText();
	}

	boolean right() {
		// Exactly one of the two images must show. Otherwise right would not be a meaningful yes
		// or no.
		assertNotEquals(q().imageCorrect.isVisible(), q().imageIncorrect.isVisible());
		return q().imageCorrect.isVisible();
	}

	String title() {
		String s = "";
		// Joins the labels near the top of the panel, so a question that wraps over several labels
		// reads as one string.
		for (Component c : q().getComponents())
			if (c instanceof Label && c.getY() < 40)
				s += ((Label) c).getText();
		return s.trim();
	}

	String score() {
		// Collapses runs of whitespace so that wrapped or padded score text compares as one line.
		return host.applet.wrappingLabel1.getText().replaceAll("\\s+", " ").trim();
	}

	List dataList() {
		// Returns the first AWT List among the question panel's direct children, or null if there
		// is none.
		for (Component c : q().getComponents())
			if (c instanceof List)
				return (List) c;
		return null;
	}

	String[] list() {
		return dataList().getItems();
	}

	@Test
	public void startShowsFirstQuestionOfN() throws Exception {
		start(SET);
		assertTrue(set().isVisible());
		assertEquals("1 of 3", set().label1.getText());
		assertEquals("Seven times six?", title());
	}

	@Test
	public void missingQuestionFileShowsIOError() throws Exception {
		host = new Host(tmp.newFolder().getPath(), "XML=none.xml");
		host.start();
		host.applet.readData.join();
		assertTrue(shown(message.class).textArea1.getText().startsWith("IO error"));
	}

	@Test
	public void fontSizeAndBackground() throws Exception {
		// The nine digits are read as three 3-digit parts: 200200255 gives Color(200, 200, 255).
		start(NUMERIC, "FontSize=20", "BackgroundRGB=200200255");
		assertEquals(new Color(200, 200, 255), set().getBackground());
		assertEquals(20, q().getFont().getSize());
		assertNull(shown(message.class));
	}

	@Test
	public void backgroundOtherThanNineDigitsShowsMessage() throws Exception {
		// Seven digits, and then a letter among nine characters, must both give the same message.
		start(NUMERIC, "BackgroundRGB=2002002");
		assertTrue(shown(message.class).textArea1.getText().contains("3 digits"));
		close();
		start(NUMERIC, "BackgroundRGB=200x00255");
		assertTrue(shown(message.class).textArea1.getText().contains("3 digits"));
	}

	/**
	 * The timeout stops the run if a wait on the event queue hangs.
	 */
	@Test(timeout = 30000)
	public void numericAnswerWithinTolerance() throws Exception {
		start(NUMERIC);
		answer("42.4");
		assertTrue(right());
		// Result holds 1 after a right answer and 0 after a wrong one, for each question by index.
		assertEquals(1, host.applet.Result[0]);
		answer("41.4");
		assertFalse(right());
		assertEquals(0, host.applet.Result[0]);
		answer("abc");
		assertFalse(right());
		assertEquals("Please enter numerical answer.", shown(message.class).textArea1.getText());
		close();
		// Sets the tolerance to 0, so only exactly 42 counts, and the feedback shows it as 42.0.
		start(NUMERIC.replace("0.5", "0"));
		answer("42");
		assertTrue(right());
		assertEquals("Multiply.\nThe correct answer is: 42.0", explanation());
	}

	@Test
	public void enterSubmitsTheAnswer() throws Exception {
		start(NUMERIC);
		type("42");
		// Pressing Enter in the field fires its action listeners, which the test expects to submit
		// like OK.
		for (ActionListener l : q().textField1.getActionListeners())
			l.actionPerformed(new ActionEvent(q().textField1, ActionEvent.ACTION_PERFORMED, "42"));
		assertTrue(right());
	}

	@Test
	public void answerComputedFromData() throws Exception {
		start(MEAN);
		answer("14.5");
		assertTrue(right());
		// The computed answer is shown with three decimals here.
		assertEquals("Add.\nThe correct answer is: 14.500", explanation());
		answer("14.6");
		assertFalse(right());
	}

	@Test
	public void confidenceBoundUsesTQuantile() throws Exception {
		// mean 14.5, sd sqrt(6), n 8: 14.5 + 2.364624 * sqrt(6 / 8)
		start(DATA + "<question type=\"data\"><q>Upper bound?</q><datainfo dsID=\"d\" vname=\"before\"></datainfo>"
				+ "<answer stat=\"CI95%Up\"><tolerance>0.001</tolerance><ansvar vname=\"before\"/></answer></question>");
		answer("16.5478");
		assertTrue(right());
		answer("16.5518");
		assertFalse(right());
	}

	/**
	 * The expected rows are three group-label lines, one blank line, a header with the grouping
	 * column first, and 8 data rows, 13 in all.
	 */
	@Test
	public void dataListWithGroupLabelsAndColumns() throws Exception {
		start(MEAN);
		String[] items = list();
		assertEquals("class:", items[0]);
		assertEquals("1 am", items[1]);
		assertEquals("2 pm", items[2]);
		assertEquals(" class  before  after  ", items[4]);
		assertEquals("     1      12     14  ", items[5]);
		assertEquals(13, items.length);
	}

	@Test
	public void oneVariableByOneGroupAsColumns() throws Exception {
		start(DATA + SC.replace("<q>Pick B.</q>", "<q>Pick B.</q><datainfo dsID=\"d\" vname=\"after\" groups=\"class\"></datainfo>"));
		// The am column holds after at class 1 (14 17 12 21) and the pm column holds it at class 2
		// (15 19 13 20).
		assertArrayEquals(new String[] { " am  pm  ", " 14  15  ", " 17  19  ", " 12  13  ", " 21  20  " }, list());
		List shown = dataList();
		// The list must be tall enough to show every row without scrolling.
		assertTrue(shown.getHeight() >= shown.getMinimumSize(shown.getItemCount()).height);
	}

	@Test
	public void longDataListScrollsToItsLastRow() throws Exception {
		start("<question type=\"data\"><q>Largest?</q><datainfo vname=\"z\"><variable vname=\"z\">"
				+ "<obs>5 12 7 3 19 8 2 14 6 11 4 9 1 13 10 17 15 16 18 20</obs></variable></datainfo>"
				+ "<answer stat=\"max\"><tolerance>0</tolerance><ansvar vname=\"z\"/></answer></question>", "FontSize=40");
		List shown = dataList();
		// This y is the middle of the last row that shows, just above the bottom border.
		int y = shown.getHeight() - 3 - shown.getFontMetrics(shown.getFont()).getHeight() / 2;
		EventQueue.invokeAndWait(() -> {
			// Scroll amount 3 times rotation 10 goes well past the end. Then a press on the bottom
			// row must select 20, the last value, which shows that the list scrolled to its last
			// row.
			shown.dispatchEvent(new MouseWheelEvent(shown, MouseEvent.MOUSE_WHEEL, 0, 0, 20, 20, 0, false,
					MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 10));
			shown.dispatchEvent(new MouseEvent(shown, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 20, y, 1, false, MouseEvent.BUTTON1));
			shown.dispatchEvent(new MouseEvent(shown, MouseEvent.MOUSE_RELEASED, 0, 0, 20, y, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals("20", shown.getSelectedItem().trim());
	}

	@Test
	public void randomNumVarsDrawsNonGroupingVariable() throws Exception {
		// The grouping variable class must never be drawn, so the drawn variable is before (mean
		// 14.5) or after (mean 16.375).
		start(DATA + "<question type=\"data\"><q>Mean?</q><datainfo dsID=\"d\"><RandomNumVars>1</RandomNumVars></datainfo>"
				+ "<answer stat=\"mean\"><tolerance>0.05</tolerance></answer></question>");
		String v = q().questinfo1.dInfo.variables[0];
		assertTrue(v.equals("before") || v.equals("after"));
		assertEquals(v, list()[0].trim());
		answer(v.equals("before") ? "14.5" : "16.375");
		assertTrue(right());
	}

	@Test
	public void copyToClipboard() throws Exception {
		start(MEAN);
		assertTrue(set().button3.isVisible());
		click(set().button3);
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		// The expected text puts the group labels first, then tab-separated columns.
		assertTrue(copied, copied.startsWith("class:\n1 am\n2 pm\n\n class \tbefore \tafter\n 1 \t12 \t14\n"));
		assertNull(shown(dataCopyFrame.class));
	}

	@Test
	public void unreachableClipboardShowsDataSetWindow() throws Exception {
		start(DATA + "<question type=\"data\"><q>Mean?</q><datainfo dsID=\"d\" vname=\"before\"></datainfo>"
				+ "<answer stat=\"mean\"><tolerance>0.05</tolerance><ansvar vname=\"before\"/></answer></question>");
		// Refuses only the clipboard permission. Every other check passes, because super is never
		// called.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
				if (p.getName().equals("accessClipboard"))
					throw new SecurityException(p.getName());
			}
		});
		try {
			click(set().button3);
		} finally {
			// Removing the security manager in finally keeps the other tests from running under it
			// even if the click throws.
			System.setSecurityManager(null);
		}
		assertTrue(shown(message.class).textArea1.getText().contains("clipboard"));
		assertEquals("before\n12\n15\n11\n18\n14\n16\n13\n17\n", shown(dataCopyFrame.class).textArea1.getText());
	}

	@Test
	public void singleChoice() throws Exception {
		start(SC);
		// OK stays disabled until a choice is checked.
		assertFalse(q().button2.isEnabled());
		check(q().choicechecks[1], true);
		assertTrue(ok());
		// Checking A after B must leave A as the only answer, since the test expects a wrong grade
		// and A's own feedback.
		check(q().choicechecks[0], true);
		assertFalse(ok());
		assertEquals("Not A.", explanation());
	}

	@Test
	public void multipleChoiceNeedsEveryBox() throws Exception {
		start(MC);
		check(q().choicechecks[0], true);
		check(q().choicechecks[2], true);
		assertTrue(ok());
		check(q().choicechecks[2], false);
		assertFalse(ok());
		check(q().choicechecks[1], true);
		assertFalse(ok());
		// The explanation numbers choices from 1 and gives each a feedback line.
		assertEquals("Choice 1\nsd and IQR.\nChoice 2\nCentre.\n", explanation());
	}

	@Test
	public void htmlFeedbackOpensThroughAppletContext() throws Exception {
		// Feedback that names an .html file is opened against the code base through the applet
		// context, and no explanation window opens.
		start(NUMERIC.replace("Multiply. showCorrectAnswer", "help/eggs.html"));
		answer("1");
		click(q().button1);
		assertEquals(host.getCodeBase() + "help/eggs.html", host.shown.get(0));
		assertNull(shown(explanationmsg.class));
	}

	@Test
	public void similarQuestionReloadsAnotherWording() throws Exception {
		start(SC);
		String first = title();
		check(q().choicechecks[1], true);
		click(q().button2);
		assertTrue(q().button3.isVisible());
		click(q().button3);
		// With two wordings, the reload must show the other one.
		assertNotEquals(first, title());
		assertTrue(title().equals("Pick B.") || title().equals("Choose B."));
		assertFalse(q().imageCorrect.isVisible());
	}

	@Test
	public void navigationReportsAnswersAndEndsWithDone() throws Exception {
		start(SET, "startOver=true");
		click(set().button1);
		assertEquals("2 of 3", set().label1.getText());
		click(set().button2);
		assertEquals("1 of 3", set().label1.getText());
		// Typing without pressing OK, then moving on, still records the answer as right.
		type("42");
		click(set().button1);
		assertEquals(1, host.applet.Result[0]);
		click(set().button1);
		assertEquals("3 of 3", set().label1.getText());
		assertEquals("done", set().button1.getLabel());
		// With startOver, pressing done shows the score and goes back to question 1.
		click(set().button1);
		assertEquals("You answered 1 out of 3 questions correctly.", score());
		assertEquals("1 of 3", set().label1.getText());
		click(set().button1);
		click(set().button1);
		click(set().button1);
		assertEquals("done", set().button1.getLabel());
		// On the second pass, done leaves the set on the last question instead of starting over.
		click(set().button1);
		assertEquals("3 of 3", set().label1.getText());
	}

	@Test
	public void scoreAfterLastQuestion() throws Exception {
		start(SET);
		answer("42");
		click(set().button1);
		check(q().choicechecks[1], true);
		click(q().button2);
		click(set().button1);
		// On the last question, next is disabled, and answering it shows the score at once.
		assertFalse(set().button1.isEnabled());
		check(q().choicechecks[0], true);
		click(q().button2);
		assertEquals("You answered 2 out of 3 questions correctly.", score());
		assertTrue(host.applet.wrappingLabel1.isVisible());
	}

	@Test
	public void endInfoQuizThenReview() throws Exception {
		start(SET, "EndInfo=Now review.");
		// With EndInfo the first round is a quiz: OK is hidden until done, and then the score is
		// followed by the EndInfo text and review begins.
		assertFalse(q().button2.isVisible());
		type("42");
		click(set().button1);
		click(set().button1);
		assertEquals("done", set().button1.getLabel());
		click(set().button1);
		assertEquals("You answered 1 out of 3 questions correctly. Now review.", score());
		assertEquals("1 of 3", set().label1.getText());
		assertTrue(q().button2.isVisible());
		assertTrue(host.applet.wrappingLabel1.isVisible());
	}

	@Test
	public void totalCorrectFalseLeavesScoreOut() throws Exception {
		start(NUMERIC, "totalCorrect=false");
		answer("42");
		assertEquals("", score());
	}

	@Test
	public void questionImageAtItsSize() throws Exception {
		start(NUMERIC.replace("</q>", "</q><imageURL>correct.gif</imageURL>"));
		assertTrue(q().isAncestorOf(q().imageViewer1));
		// 38 by 23 is the size of correct.gif, so the image is shown at its natural size between
		// the question and the answer field.
		assertEquals(new Dimension(38, 23), q().imageViewer1.getSize());
		assertTrue(q().imageViewer1.getY() > 10 && q().imageViewer1.getY() < q().textField1.getY());
	}
}
