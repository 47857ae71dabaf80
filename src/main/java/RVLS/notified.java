package RVLS;

/**
 * Told by a question panel that its question was answered (result below 3) or is to be reloaded.
 */
public interface notified {
	/**
	 * One int carries both cases, so implementers have to test its range.
	 */
	public void dataChanged(int result);
}
