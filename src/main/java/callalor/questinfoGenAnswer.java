/*
 * Describes a question that also carries a questinfoGen generation record.
 */
package callalor;

public class questinfoGenAnswer extends questinfo {
	public questinfoGen questInfoGen = null;
	questinfoGenAnswer() {
		super();
	}
}
