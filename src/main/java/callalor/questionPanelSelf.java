/*
 * Declares one method, getAnswer, that yields an answer as an int.
 */
package callalor;

public interface questionPanelSelf {
	
	public abstract int getAnswer();

}
