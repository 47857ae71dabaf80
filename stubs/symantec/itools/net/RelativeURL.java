/*
 * Stand-in for symantec.itools.net.RelativeURL, from a component library that no registry serves:
 * resolves a name against the document base of the applet held by Context.
 */
package symantec.itools.net;

import java.net.MalformedURLException;
import java.net.URL;

import symantec.itools.lang.Context;

public class RelativeURL {
	/**
	 * An absolute URL passes through; any other name is taken relative to the document base.
	 */
	public static URL getURL(String name) throws MalformedURLException {
		return new URL(Context.getApplet().getDocumentBase(), name);
	}
}
