package callalor;

/**
 *
*  This interface provides for the method that must be implemented
*  by any instance of a class that will be associated with a
*  questionPanel instance.  The main purpose of this interface is
*  to communicate from the question Panel the fact that a question
*  has been answered.
 */
public interface questionPanelOwner{

	/**
	 * result is 1 for a correct answer and 0 otherwise. lastResponse marks the final response to
	 * the question.
	 */
	public abstract void answerConfirmed(int panelId, int questionId, int result, boolean lastResponse);
	
	/**
	 * Called by the panel after it loads a question.
	 */
	public abstract void newQuestionLoaded(int panelId, int questionId, int width, int height);
	
}
