/*
 * Stand-in for the browser's Java plug-in that hosted the applet: it starts callalor.callaLor in a
 * window with the parameters a web page gave it, and prints the documents the applet asks the
 * browser to show instead of opening them.
 *
 * java applethost.AppletHost FOLDER [NAME=VALUE ...]
 * FOLDER is both the document base and the code base; each NAME=VALUE is an applet parameter.
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import callalor.callaLor;

public class AppletHost implements AppletStub, AppletContext {
	final URL base;
	final Map<String, String> parameters = new HashMap<String, String>();
	public final callaLor applet = new callaLor();
	public final Frame frame = new Frame("callaLor");

	public AppletHost(String folder, String... parameters) throws MalformedURLException {
		base = new File(folder).getAbsoluteFile().toURI().toURL();
		for (String p : parameters) {
			int eq = p.indexOf('=');
			this.parameters.put(p.substring(0, eq), p.substring(eq + 1));
		}
	}

	/**
	 * Sizes the applet, shows it in its window, then calls init and start: init sizes its panel
	 * from getSize, and the panels lay themselves out with getGraphics, null until shown.
	 */
	public void start() {
		applet.setStub(this);
		applet.setSize(640, 600);
		applet.setPreferredSize(new Dimension(640, 600));
		frame.add(applet);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		applet.init();
		applet.start();
	}

	public static void main(String[] args) throws MalformedURLException {
		new AppletHost(args[0], Arrays.copyOfRange(args, 1, args.length)).start();
	}

	public boolean isActive() {
		return frame.isVisible();
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		applet.setSize(width, height);
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		System.out.println("The browser would open " + url + " in " + target);
	}

	public void showStatus(String status) {
		System.out.println(status);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Applet getApplet(String name) {
		// This is always null, even for this applet's own name, whereas a browser returns the
		// named applet on the page.
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.<Applet>singletonList(applet));
	}

	/**
	 * Streams are dropped here, so getStream always gives null, whereas an applet context keeps
	 * each stream under its key.
	 */
	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.<String>emptyList().iterator();
	}
}
