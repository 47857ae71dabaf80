/*
 * Stand-in for symantec.itools.lang.Context, from a component library that no registry serves: it
 * holds the running applet for RelativeURL.
 */
package symantec.itools.lang;

import java.applet.Applet;

public class Context {
	private static Applet applet;

	public static void setApplet(Applet a) {
		applet = a;
	}

	public static Applet getApplet() {
		return applet;
	}
}
