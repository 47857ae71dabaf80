package callalor;

/** this object holds the information to generate a new question */

public class questinfoGen {
	/** the group is the specified id */
	public String group = null;
	/** the string has the variables */
	public String[] variables = null;
	/** stat the statistics */
	public String stat = null;
	public String feedback = null;
	double tolerance = 0;
	/** num variables used in the geration */
	public int numVariables = 0;
	/**
	 * -1 marks that no group count has been set.
	 */
	public int numGroups = -1;

	questinfoGen() {
	}
}
