/*
 * Turns the data set held in questinfo1.dInfo into two text tables and shows one of them in a
 * list. calDataSetArea runs the steps in order. calDataSetText builds right-aligned, space-padded
 * columns for the screen, and calDataSetCopy builds tab-separated columns for dataCopy; both put
 * numbered label legends before any group columns. The builders share maxLengthLine and lines with
 * the sizing methods, which measure that text in a monospaced font to choose the list's size and
 * scrollbars. addTextArea then splits dataSetText into list rows, so calDataSetArea must run
 * first.
 */
package callalor;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.List;
import java.util.StringTokenizer;

public class questionPanelDataSet extends questionPanel{

	questionPanelDataSet(){};

	/**
	 * Index 0 is set when a horizontal scrollbar is needed and index 1 when there are more than 15
	 * lines; the height and width calculations read both.
	 */
	boolean[] dataSetScroll = {false,false};
	/**
	 * Longest line built so far, by character count; its pixel width later sets the list width and
	 * decides the horizontal scrollbar.
	 */
	String maxLengthLine = "";
	/**
	 * Line counter the builders add to; more than 15 switches the list to a fixed 15-row height.
	 */
	int lines = 0;
	/**
	 * Newline-separated display text that addTextArea splits into list rows.
	 */
	String dataSetText = null;
	/**
	 * Tab-separated form of the table, handed to dataCopy.
	 */
	String dataSetCopy = null;
	
	public dataCopyFrame dataCopy = new dataCopyFrame();
	
	/**
	 * Builds both the on-screen text and the clipboard text, then sizes the list. The order
	 * matters: the text builders fill maxLengthLine and lines, which the scroll, height and width
	 * calculations read, so both are reset first. Does nothing when questinfo1.dInfo is null.
	 */
	void calDataSetArea(){
		if (questinfo1.dInfo!=null){
			lines = 0;
			maxLengthLine = "";
			dataSetText = calDataSetText(questinfo1.dInfo);
			dataSetCopy = calDataSetCopy(questinfo1.dInfo);
			dataSetScroll = calDataSetScroll(width);
			dataSetHeight = calDataSetHeight();
			dataSetWidth = calDataSetWidth(width);
			dataSetImageSep = 10;
			dataCopy.setData(dataSetCopy);
		}	
	}
	
	/**
	 * Reads dataSetText, dataSetWidth and dataSetHeight, so it relies on calDataSetArea having
	 * filled them. Each text token becomes one row; for "a\n\nb\n" the rows are "a", "   " and
	 * "b", since only a newline that follows another newline adds a row.
	 */
	void addTextArea() {
		
		if (questinfo1.dInfo!=null){List list1 = new List();
		
		// Delimiters come back as tokens so that runs of newlines can be seen.
		StringTokenizer st = new StringTokenizer(dataSetText,"\n",true);
		boolean ret = false;
		String d = "";
		while (st.hasMoreTokens()){
			d = st.nextToken();
			
			// a second consecutive newline marks an empty line
			if (d.equals("\n")){
				if (ret){
					list1.add ("   ");
				}
				else{
					ret = true;
				}	
			}
			else{
				ret = false;				
				list1.add(d);
			}
		}
			
		// Centres the list horizontally: with width 400 and dataSetWidth 200 it starts at x 100,
		// just below the title.
		list1.setBounds((width - dataSetWidth) / 2, 10+titleHeight+5, dataSetWidth, dataSetHeight);
		list1.setFont(new Font("Courier", Font.PLAIN, 12));
		this.add(list1);
		list1.validate();
		}
	} 
	
	/**
	 * Builds the column-aligned display text and adds to maxLengthLine and lines as it goes. When
	 * numVariables or numGroups is positive, it draws new random variables or groups into dInfo,
	 * which calDataSetCopy then reuses. Both methods add to lines.
	 */
	public String calDataSetText(dataInfo dInfo) {
		dataSet theData = dInfo.theData;
		int decimal = dInfo.decimals;
		boolean oneGroup = false;
		boolean[] groupId = null;
		
		String out2 = "";
		String out = "";
		if (dInfo.numVariables > 0) {
			dInfo.variables = theData.getRandomVars(dInfo.numVariables);
		}
		if (dInfo.numGroups > 0) {
			dInfo.groups = theData.getRandomGrps(dInfo.numGroups);
		}
		
		// With exactly one variable and one group, the values are laid out one column per group
		// label, and ConvertString pads shorter columns with empty cells; glab needs at least as
		// many entries as getGroups returns rows.
		if (dInfo.variables != null && dInfo.groups != null 
				&& dInfo.variables.length == 1 && dInfo.groups.length == 1){
			String[] glab = theData.getLabels(dInfo.groups[0]);
			double[][] z = theData.getGroups(dInfo.groups[0], dInfo.variables[0]);
			String[][] obs = ConvertString(z, decimal);
			out = calVaribleDisplay(glab, obs, decimal);
			oneGroup = true;
		}
		
		// Otherwise columns are ordered groups first, then the variables that theData.group flags,
		// then the rest; for groups [G], variables [A, B, C] and flags [false, true, false] the
		// order is G, B, A, C, with k 1 and groupnum 1.
		if (!oneGroup && (dInfo.variables != null || dInfo.groups != null)) {

			int k = 0;
			int v = 0;
			if (dInfo.groups != null) {
				k = dInfo.groups.length;
			}
			if (dInfo.variables != null) {
				v = dInfo.variables.length;
			}

			String[] mergeVariables = new String[k + v];
			for (int i = 0; i < k; i++) {
				mergeVariables[i] = dInfo.groups[i];
			}
			if (dInfo.variables != null) {
				// One flag per variable is expected; when variables is null, v is 0 and the loops
				// below never read groupId.
				groupId = theData.group(dInfo.variables);
			}
			int groupnum = 0;
			for (int i = 0; i < v; i++) {
				if (groupId[i] == true) {
					mergeVariables[groupnum + k] = dInfo.variables[i];
					groupnum++;
				}
			}
			int variablenum = 0;
			for (int i = 0; i < v; i++) {
				if (groupId[i] == false) {
					mergeVariables[variablenum + k + groupnum] = dInfo.variables[i];
					variablenum++;
				}
			}

			double[][] x = theData.getVars(mergeVariables);
			// Each group column gets a legend block: its name, its labels numbered from 1, then a
			// blank line, each counted in lines and checked against maxLengthLine.
			for (int i = 0; i < k; i++) {
				out2 = dInfo.groups[i] + ":\n";
				if (maxLengthLine.length() < out2.length()) {
					maxLengthLine = out2;
				}
				out += out2;
				lines++;
				String[] glab = theData.getLabels(dInfo.groups[i]);
				for (int j = 0; j < glab.length; j++) {
					out2 = (j + 1) + " " + glab[j] + "\n";
					if (maxLengthLine.length() < out2.length()) {
						maxLengthLine = out2;
					}
					out += out2;
					lines++;
				}
				out += "\n";
				lines++;
			}
			for (int i = 0; i < groupnum; i++) {
				out2 = mergeVariables[i + k] + ":\n";
				if (maxLengthLine.length() < out2.length()) {
					maxLengthLine = out2;
				}
				out += out2;
				lines++;
				String[] glab = theData.getLabels(mergeVariables[i + k]);
				for (int j = 0; j < glab.length; j++) {
					out2 = (j + 1) + " " + glab[j] + "\n";
					if (maxLengthLine.length() < out2.length()) {
						maxLengthLine = out2;
					}
					out += out2;
					lines++;
				}
				out += "\n";
				lines++;
			}
			// The first k + groupnum columns, the groups and the flagged variables, are printed as
			// whole numbers.
			out += calVaribleDisplay(mergeVariables, x, (k + groupnum), decimal);
		}
		return out;
	}
	
	/**
	 * Same layout as calDataSetText, but tab-separated through calVaribleCopy. It draws no new
	 * random variables or groups and reuses the ones calDataSetText stored in dInfo, so it must
	 * run after that method for the two tables to match. It also adds its own legend lines to
	 * lines.
	 */
	public String calDataSetCopy(dataInfo dInfo) {
		dataSet theData = dInfo.theData;
		int decimal = dInfo.decimals;
		boolean oneGroup = false;
		boolean[] groupId = null;
		
		String out2 = "";
		String out = "";
	
		if (dInfo.variables != null && dInfo.groups != null 
				&& dInfo.variables.length == 1 && dInfo.groups.length == 1){
			String[] glab = theData.getLabels(dInfo.groups[0]);
			double[][] z = theData.getGroups(dInfo.groups[0], dInfo.variables[0]);
			String[][] obs = ConvertString(z, decimal);
			out = calVaribleCopy(glab, obs, decimal);
			oneGroup = true;
		}
		
		if (!oneGroup && (dInfo.variables != null || dInfo.groups != null)) {

			int k = 0;
			int v = 0;
			if (dInfo.groups != null) {
				k = dInfo.groups.length;
			}
			if (dInfo.variables != null) {
				v = dInfo.variables.length;
			}

			String[] mergeVariables = new String[k + v];
			for (int i = 0; i < k; i++) {
				mergeVariables[i] = dInfo.groups[i];
			}
			if (dInfo.variables != null) {
				groupId = theData.group(dInfo.variables);
			}
			int groupnum = 0;
			for (int i = 0; i < v; i++) {
				if (groupId[i] == true) {
					mergeVariables[groupnum + k] = dInfo.variables[i];
					groupnum++;
				}
			}
			int variablenum = 0;
			for (int i = 0; i < v; i++) {
				if (groupId[i] == false) {
					mergeVariables[variablenum + k + groupnum] = dInfo.variables[i];
					variablenum++;
				}
			}

			double[][] x = theData.getVars(mergeVariables);
			for (int i = 0; i < k; i++) {
				out2 = dInfo.groups[i] + ":\n";
				if (maxLengthLine.length() < out2.length()) {
					maxLengthLine = out2;
				}
				out += out2;
				lines++;
				String[] glab = theData.getLabels(dInfo.groups[i]);
				for (int j = 0; j < glab.length; j++) {
					out2 = (j + 1) + " " + glab[j] + "\n";
					if (maxLengthLine.length() < out2.length()) {
						maxLengthLine = out2;
					}
					out += out2;
					lines++;
				}
				out += "\n";
				lines++;
			}
			for (int i = 0; i < groupnum; i++) {
				out2 = mergeVariables[i + k] + ":\n";
				if (maxLengthLine.length() < out2.length()) {
					maxLengthLine = out2;
				}
				out += out2;
				lines++;
				String[] glab = theData.getLabels(mergeVariables[i + k]);
				for (int j = 0; j < glab.length; j++) {
					out2 = (j + 1) + " " + glab[j] + "\n";
					if (maxLengthLine.length() < out2.length()) {
						maxLengthLine = out2;
					}
					out += out2;
					lines++;
				}
				out += "\n";
				lines++;
			}
			out += calVaribleCopy(mergeVariables, x, (k + groupnum), decimal);
		}
		return out;
	}
	
	/**
	 * Writes a header of column names and then one row per observation, joined by " \t", with a
	 * leading space before the first column and nothing after the last. For names [G, A], groups 1
	 * and x {{2.7}, {3.5}}, the header is " G \tA" and the row is " 2 \t" followed by
	 * genAnswer_1Var.format of 3.5, since the cast cuts 2.7 to 2. The row count comes from x[0],
	 * so x must be non-empty and no column may be shorter than the first.
	 */
	public String calVaribleCopy(String[] variables, double[][] x, int groups,
			int decimal) {
		int k = x.length;
		int n = x[0].length;
		String[][] data = new String[k][n];
		String out = "";
		for (int i = 0; i < k; i++) {
			for (int j = 0; j < n; j++) {
				if (i < groups) {
					data[i][j] = "" + (int) x[i][j];
				} else {
					data[i][j] = genAnswer_1Var.format(x[i][j], decimal);
				}
			}
		}

		for (int i = 0; i < k; i++) {
			// With a single column, index 0 is also the last, so that name gets no leading space.
			if (i == k - 1) {
				out += variables[i];
			} else {
				if (i == 0) {
					out = " " + variables[i] + " \t";
				}
				else {
				out += variables[i] + " \t";
				}
			}
		}
		out += "\n";

		for (int i = 0; i < n; i++) {
			String out2 = "";
			for (int j = 0; j < k; j++) {
				if (j == k - 1) {
					out2 += data[j][i];
				} else {
					if (j == 0) {
						out2 = " " + data[j][i] + " \t";
					}
					else {
					out2 += data[j][i] + " \t";
					}
				}
			}
			out += out2 + "\n";
		}
		return out;
	}
	

	/**
	 * Same layout for cells that are already strings, as ConvertString gives them; padded empty
	 * cells leave nothing between the tabs.
	 */
	public String calVaribleCopy(String[] variables, String[][] x, int decimal) {
		int k = x.length;
		int n = x[0].length;
		String out = "";

		for (int i = 0; i < k; i++) {
			if (i == k - 1) {
				out += variables[i];
			} else {
				if (i == 0) {
					out = " " + variables[i] + " \t";
				}
				else {
				out += variables[i] + " \t";
				}
			}
		}
		out += "\n";

		for (int i = 0; i < n; i++) {
			String out2 = "";
			for (int j = 0; j < k; j++) {
				if (j == k - 1) {
					out2 += x[j][i];
				} else {
					if (j == 0) {
						out2 = " " + x[j][i] + " \t";
					}
					else {
					out2 += x[j][i] + " \t";
					}
				}
			}
			out += out2 + "\n";
		}
		return out;
	}
	
	
	
	/**
	 * Makes a rectangular table as wide as the longest row, formatting each value with
	 * genAnswer_1Var.format; rows of lengths 3 and 1 give a 2 by 3 table, and no rows give an
	 * empty one.
	 */
	public String[][] ConvertString(double[][] x, int decimal) {

		String[][] out = null;

		int maxlength = 0;
		for (int i = 0; i < x.length; i++) {
			maxlength = Math.max(maxlength, x[i].length);

		}
		out = new String[x.length][maxlength];

		// shorter rows are padded with empty strings
		for (int i = 0; i < x.length; i++) {
			for (int j = 0; j < maxlength; j++) {
				if (j < x[i].length) {
					out[i][j] = genAnswer_1Var.format(x[i][j], decimal);
				} else {
					out[i][j] = "";
				}
			}
		}
		return out;
	}
	
	/**
	 * Sets each column's width to the longer of its name and its widest cell, then right-aligns
	 * everything by prepending spaces; columns are joined by two spaces and each line starts with
	 * one. The padding is written back into variables, so the caller's array holds the padded
	 * names afterwards. Adds one line for the header and one per row. For name "A" and cells
	 * "1.25" and "10.5", the width is 4 and the header becomes "   A".
	 */
	public String calVaribleDisplay(String[] variables, double[][] x,
			int groups, int decimal) {
		int k = x.length;
		int n = x[0].length;
		int[] stringWidth = new int[k];
		String[][] data = new String[k][n];
		String out = "";

		for (int i = 0; i < k; i++) {
			stringWidth[i] = variables[i].length();

		}

		for (int i = 0; i < k; i++) {
			for (int j = 0; j < n; j++) {
				if (i < groups) {
					data[i][j] = "" + (int) x[i][j];
				} else {
					data[i][j] = genAnswer_1Var.format(x[i][j], decimal);
				}
				stringWidth[i] = Math.max(stringWidth[i], data[i][j].length());

			}
		}

		for (int i = 0; i < k; i++) {
			int makeuplength = stringWidth[i] - variables[i].length();

			for (int l = 0; l < makeuplength; l++) {
				variables[i] = " " + variables[i];

			}

			if (i == 0) {
				out = " " + variables[i] + "  ";
			} else {

				out += variables[i] + "  ";
			}
		}
		if (maxLengthLine.length() < out.length()) {
			maxLengthLine = out;
		}

		out += "\n";
		lines++;

		for (int i = 0; i < n; i++) {
			String out2 = "";
			for (int j = 0; j < k; j++) {
				int makeuplength = stringWidth[j] - data[j][i].length();

				for (int l = 0; l < makeuplength; l++) {
					data[j][i] = " " + data[j][i];
				}

				if (j == 0) {
					out2 = " " + data[j][i] + "  ";
				} else {

					out2 += data[j][i] + "  ";
				}
			}
			if (maxLengthLine.length() < out2.length()) {
				maxLengthLine = out2;
			}
			out += out2 + "\n";
			lines++;
		}
		return out;
	}
	
	
	
	/**
	 * Same alignment for string cells; here both variables and the cells of x are padded in place.
	 */
	public String calVaribleDisplay(String[] variables, String[][] x,
			int decimal) {
		int k = x.length;
		int n = x[0].length;
		int[] stringWidth = new int[k];
		String out = "";

		for (int i = 0; i < k; i++) {
			stringWidth[i] = variables[i].length();

		}

		for (int i = 0; i < k; i++) {
			for (int j = 0; j < n; j++) {
				stringWidth[i] = Math.max(stringWidth[i], x[i][j].length());
			}
		}

		for (int i = 0; i < k; i++) {
			int makeuplength = stringWidth[i] - variables[i].length();

			for (int l = 0; l < makeuplength; l++) {
				variables[i] = " " + variables[i];

			}

			if (i == 0) {
				out = " " + variables[i] + "  ";
			} else {

				out += variables[i] + "  ";
			}
		}
		if (maxLengthLine.length() < out.length()) {
			maxLengthLine = out;
		}

		out += "\n";
		lines++;

		for (int i = 0; i < n; i++) {
			String out2 = "";
			for (int j = 0; j < k; j++) {
				int makeuplength = stringWidth[j] - x[j][i].length();

				for (int l = 0; l < makeuplength; l++) {
					x[j][i] = " " + x[j][i];
				}

				if (j == 0) {
					out2 = " " + x[j][i] + "  ";
				} else {

					out2 += x[j][i] + "  ";
				}
			}
			if (maxLengthLine.length() < out2.length()) {
				maxLengthLine = out2;
			}
			out += out2 + "\n";
			lines++;
		}
		return out;
	}
	
	
	
	/**
	 * Row height is the font height plus 2, as an AWT List draws its rows. For example, with height
	 * 15 and 20 lines, the scroll limit applies: 15*17+5 = 260, or 280 with a horizontal scrollbar.
	 */
	public int calDataSetHeight(){
		// Measures with the panel's own Graphics, which AWT only provides once the panel is
		// displayable.
		Graphics g = getGraphics();
		g.setFont(new Font("Monospaced", Font.PLAIN, 12));
		FontMetrics fm = g.getFontMetrics();
		int fh = fm.getHeight() + 2;
		g.dispose();

		// at most 15 lines are shown; extra room for a horizontal scrollbar
		if (dataSetScroll[1]==true){
			if (dataSetScroll[0]==true){
				return 15*fh+25;
			} else{
				return 15*fh+5;
			}
		}
		else{
			// With 15 lines or fewer the list fits every line: 4 lines at row height 15 give 65,
			// or 85 with a horizontal scrollbar.
			if (dataSetScroll[0]==true){
				return lines*fh+25;
			} else {
				return lines*fh+5;
			}
		}
	}
	
	/**
	 * Text width plus 20 of margin, and 20 more for the vertical scrollbar when there are more than
	 * 15 lines, but no more than width - 5 once it would exceed width - 10.
	 */
	public int calDataSetWidth (int width){
		Graphics g = getGraphics();
		g.setFont(new Font("Monospaced", Font.PLAIN, 12));
		FontMetrics fm = g.getFontMetrics();
		int l = fm.stringWidth(maxLengthLine);
		g.dispose();
		if (dataSetScroll[1]==true){
			l = l + 20;
		}

		// With text width 300, no vertical scrollbar and width 400 the result is 320; with width
		// 300 it is 295.
		if (l+20 > width - 10){
			return width - 5;
		}
		else {
			return l + 20;
		}
	}
	
	/**
	 * A horizontal scrollbar is needed when the longest line plus a margin exceeds width - 10; the
	 * margin is 40 beside a vertical scrollbar, else 10. With 20 lines, width 400 and a 355-pixel
	 * line, 395 > 390 sets index 0; a 350-pixel line does not.
	 */
	public boolean[] calDataSetScroll (int width){
		boolean[] out = {false,false};
		Graphics g = getGraphics();
		g.setFont(new Font("Monospaced", Font.PLAIN, 12));
		FontMetrics fm = g.getFontMetrics();
		int l = fm.stringWidth(maxLengthLine);
		g.dispose();
		
		if (lines > 15){
			if (l + 40 > width - 10){
				out[0] = true;
			}
		} else{
			if (l + 10 > width - 10){
				out[0] = true;
			}
		}
		if (lines > 15){
			out[1] = true;
		}
		return out;
	}
}
