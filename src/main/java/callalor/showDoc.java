/*
 * Callback that receives the URL of an HTML document to show.
 */
package callalor;

public interface showDoc {
	public void showHtml(String theURL);
}
