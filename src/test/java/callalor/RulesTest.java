/*
 * Checks the parsing and arithmetic the applet builds on without opening any window. parse feeds
 * question markup straight to the string constructor, and the statistics and grouping classes are
 * called directly on small arrays whose results are worked out by hand in the assertions.
 */
package callalor;

import static org.junit.Assert.*;

import RVLS.desc;
import org.junit.Test;

/** The rules the applet rests on: parsing, descriptive statistics, grouping and formatting. */
public class RulesTest {
	static questionXMLDataSet parse(String questions) {
		// The constructor takes the XML text itself, not a file name.
		return new questionXMLDataSet("<questionset>" + questions + "</questionset>");
	}

	@Test
	public void stringSearchHelpers() {
		questionXML x = parse("<question type=\"numeric\"><q>q</q></question>");
		// Occurrences may overlap: "aa" starts at 0 and at 1 in "aaa".
		assertEquals(2, x.count("aa", "aaa"));
		assertEquals("b", x.extract("<a>", "</a>", "<a> b </a>"));
		// With no closing tag the result is empty, and a found value is trimmed.
		assertEquals("", x.extract("<a>", "</a>", "<a> b"));
		assertEquals("mc", x.extractAttribute("type", "<question type=\"mc\" id=\"2\">"));
		assertEquals("", x.extractAttribute("dsID", "<question type=\"mc\">"));
	}

	@Test
	public void entitiesAreReplacedInOrder() {
		questionXML x = parse("<question type=\"numeric\"><q>x &lt; 1 &amp;lt; y &ge; &quot;z&quot;</q>"
				+ "<answer><value>1</value><tolerance>0</tolerance></answer></question>");
		// &amp;lt; turns into &lt; rather than <, because &amp; is replaced after &lt;.
		assertEquals("x < 1 &lt; y >= \"z\"", x.questinfos[0].quest[0]);
	}

	@Test
	public void numericAnswerTakesGeneralFeedback() {
		questinfoGenAnswer q = parse("<question type=\"numeric\"><q>q</q><answer><value> 2.5 </value>"
				+ "<tolerance>0.1</tolerance></answer><feedback>fb</feedback></question>").questinfos[0];
		assertEquals("numeric", q.questionType);
		assertEquals(2.5, q.numAnswer.answer, 0);
		assertEquals(0.1, q.numAnswer.tolerance, 0);
		assertEquals("fb", q.numAnswer.feedback);
		// Only data questions get a generated answer, so a numeric one has none.
		assertNull(q.questInfoGen);
	}

	@Test
	public void questionAndChoiceRandomizing() {
		String choices = "<choice><ctext>a</ctext><ctext>a2</ctext><correct>true</correct></choice>"
				+ "<choice><ctext>b</ctext><correct>false</correct><cfeedback>no</cfeedback></choice><feedback>gen</feedback>";
		questinfoGenAnswer[] q = parse("<question type=\"sc\"><q>1</q><q>2</q>" + choices + "</question>"
				+ "<question type=\"sc\"><q>1</q><q>2</q><qrandomize>false</qrandomize><crandomize>false</crandomize>"
				+ choices + "</question>").questinfos;
		// Both kinds of randomizing are on unless the question sets them to false.
		assertTrue(q[0].randomize);
		assertTrue(q[0].questChoices.getRandomize());
		assertFalse(q[1].randomize);
		assertFalse(q[1].questChoices.getRandomize());
		assertEquals("1", q[1].getQuestion());
		// Choice a has no feedback of its own, so it takes the general feedback.
		assertArrayEquals(new String[] { "gen", "no" }, q[1].questChoices.getFeedback());
		assertArrayEquals(new String[] { "a", "a2" }, q[1].questChoices.ctext[0]);
		String[] shown = q[0].getChoices();
		boolean[] correct = q[0].questChoices.getAllCorrect();
		// However the choices were shuffled, the correct flags follow the shown order.
		for (int i = 0; i < 2; i++)
			assertEquals(correct[i], shown[i].startsWith("a"));
		assertEquals(shown[0].startsWith("a") ? 0 : 1, q[0].getCorrect());
	}

	@Test
	public void sharedAndInlineDataSets() {
		questionXMLDataSet x = parse("<dataset dsID=\"s\"><variable vname=\"v\"><obs>1 . 3</obs></variable></dataset>"
				+ "<question type=\"data\"><q>q</q><datainfo dsID=\"s\" vname=\"v\"><decimals>2</decimals></datainfo>"
				+ "<answer stat=\"sd\"><tolerance>0.5</tolerance><ansvar vname=\"v\"/><ansRandNumVars>1</ansRandNumVars></answer></question>"
				+ "<question type=\"data\"><q>q</q><datainfo groups=\"g\"><variable vname=\"g\"><obs>1 2</obs><label>lo hi</label></variable>"
				+ "<RandomNumGrps>1</RandomNumGrps></datainfo></question>");
		dataInfo shared = x.questinfos[0].dInfo;
		assertSame(x.firstData[0], shared.theData);
		// A "." in obs is read as the missing value MV.
		assertArrayEquals(new double[] { 1, questionXMLDataSet.MV, 3 }, shared.theData.getVar("v"), 0);
		assertEquals(2, shared.decimals);
		assertArrayEquals(new String[] { "v" }, shared.variables);
		questinfoGen gen = x.questinfos[0].questInfoGen;
		assertEquals("sd", gen.stat);
		assertEquals(0.5, gen.tolerance, 0);
		// ansRandNumVars sets how many variables the answer uses.
		assertEquals(1, gen.numVariables);
		assertArrayEquals(new String[] { "v" }, gen.variables);
		dataInfo inline = x.questinfos[1].dInfo;
		assertArrayEquals(new String[] { "lo", "hi" }, inline.theData.getLabels("g"));
		assertArrayEquals(new String[] { "g" }, inline.groups);
		assertEquals(1, inline.numGroups);
	}

	@Test
	public void descSortsAndTakesPercentilesAtNPlusOne() {
		double[] x = { 4, 1, 3, 2 };
		desc d = new desc(x);
		// desc sorts the array it is given in place.
		assertArrayEquals(new double[] { 1, 2, 3, 4 }, x, 0);
		// Percentiles sit at p(n+1): 0.25 × 5 = 1.25 lies a quarter of the way from 1 to 2. At 0.1
		// the position 0.5 falls below the first value and 0.9 gives 4.5, beyond the last, so they
		// clamp to 1 and 4.
		assertEquals(1.25, d.p25, 1e-12);
		assertEquals(2.5, d.p50, 1e-12);
		assertEquals(3.75, d.p75, 1e-12);
		assertEquals(1, d.percentile(0.1, x), 0);
		assertEquals(4, d.percentile(0.9, x), 0);
		assertEquals(1, d.min, 0);
		assertEquals(4, d.max, 0);
	}

	@Test
	public void descMomentsWithSmallSampleCorrections() {
		desc d = new desc(new double[] { 10, 1, 3, 2 });
		assertEquals(4, d.mean, 1e-12);
		// The deviations 6, -3, -1, -2 square to 50, and 50 / 3 gives sd 4.0825. Skew is 4/(3·2) ×
		// 180/sd³ = 1.7636, and kurtosis is 4·5/(3·2·1) × 1394/sd⁴ − 3·9/(2·1) = 3.228.
		assertEquals(4.08248290463863, d.sd, 1e-12);
		assertEquals(1.7636326148038877, d.skew, 1e-12);
		assertEquals(3.228, d.kurt, 1e-9);
		desc two = new desc(new double[] { 1, 5 });
		// With two values both come out 0.
		assertEquals(0, two.skew, 0);
		assertEquals(0, two.kurt, 0);
	}

	@Test
	public void statNamesPickTheirStatistic() {
		double[] x = { 10, 1, 4, 3, 2 };
		// Each call gets a copy because the statistic sorts its input. For 10 1 4 3 2: squares
		// 50/4 give sd 3.5355, sem is that over √5, p25 sits at position 1.5 and p75 at 4.5,
		// between 4 and 10, giving 7.
		assertEquals(4, genAnswer_1Var.doOneVariable(x.clone(), "mean"), 1e-12);
		assertEquals(3, genAnswer_1Var.doOneVariable(x.clone(), "median"), 1e-12);
		assertEquals(3.5355339059327378, genAnswer_1Var.doOneVariable(x.clone(), "sd"), 1e-12);
		assertEquals(1.5811388300841895, genAnswer_1Var.doOneVariable(x.clone(), "sem"), 1e-12);
		assertEquals(1.5, genAnswer_1Var.doOneVariable(x.clone(), "p25"), 1e-12);
		assertEquals(7, genAnswer_1Var.doOneVariable(x.clone(), "p75"), 1e-12);
		assertEquals(1, genAnswer_1Var.doOneVariable(x.clone(), "min"), 0);
		assertEquals(10, genAnswer_1Var.doOneVariable(x.clone(), "max"), 0);
		// With every value distinct, the mode comes out 0.
		assertEquals(0, genAnswer_1Var.doOneVariable(x.clone(), "mode"), 0);
		// t quantiles with 4 degrees of freedom: 2.131847, 2.776445, 4.604095
		double sem = 1.5811388300841895;
		assertEquals(4 - 2.131847 * sem, genAnswer_1Var.doOneVariable(x.clone(), "CI90%Low"), 1e-5);
		assertEquals(4 - 2.776445 * sem, genAnswer_1Var.doOneVariable(x.clone(), "CI95%Low"), 1e-5);
		assertEquals(4 + 4.604095 * sem, genAnswer_1Var.doOneVariable(x.clone(), "CI99%Up"), 1e-5);
		assertEquals(4 + 2.131847 * sem, genAnswer_1Var.doOneVariable(x.clone(), "CI90%Up"), 1e-5);
		assertEquals(4 - 4.604095 * sem, genAnswer_1Var.doOneVariable(x.clone(), "CI99%Low"), 1e-5);
	}

	@Test
	public void groupingNeedsEveryLevelFromOne() {
		dataSet ds = new dataSet(new String[] { "g", "gap", "same", "zero", "frac", "big" }, new double[][] {
				{ 1, 1, 1, 0, 1, 1 }, { 2, 3, 1, 1, 2.5, 16 }, { 2, 3, 1, 2, 2, 2 } });
		// Only g runs 1, 2 with every level present: gap skips 2, same has a single level, zero
		// starts at 0, frac has 2.5 and big jumps to 16.
		assertArrayEquals(new boolean[] { true, false, false, false, false, false }, ds.grouping());
		assertArrayEquals(new boolean[] { true, false }, ds.group(new String[] { "g", "frac" }));
	}

	@Test
	public void groupsSplitInOrderAndRandomDrawsRespectGrouping() {
		dataSet ds = new dataSet(new String[] { "x", "g", "y" },
				new double[][] { { 5, 2, 0 }, { 6, 1, 0 }, { 7, 2, 0 } });
		// x is split by the levels of g in row order: level 1 holds 6, level 2 holds 5 then 7.
		assertArrayEquals(new double[][] { { 6 }, { 5, 7 } }, ds.getGroups("g", "x"));
		String[] two = ds.getRandomVars(2);
		assertTrue(two[0].equals("x") && two[1].equals("y") || two[0].equals("y") && two[1].equals("x"));
		// Asking for more non-grouping variables or groups than there are gives null.
		assertNull(ds.getRandomVars(3));
		assertArrayEquals(new String[] { "g" }, ds.getRandomGrps(1));
		assertNull(ds.getRandomGrps(2));
	}

	@Test
	public void formatPadsAndRounds() {
		assertEquals("3.10", genAnswer_1Var.format(3.1, 2));
		assertEquals("-1.24", genAnswer_1Var.format(-1.236, 2));
		// Values are rounded and padded with zeros to the given decimals.
		assertEquals("3", genAnswer_1Var.format(2.6, 0));
		assertEquals("+0.50", genAnswer_1Var.sformat(0.5, 2));
		assertEquals("-0.3", genAnswer_1Var.sformat(-0.26, 1));
		// sformat adds + to values that are not negative, and -1e-8 rounds to zero and shows as
		// +0.00.
		assertEquals("+0.00", genAnswer_1Var.sformat(-1e-8, 2));
	}
}
