package RVLS;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A frame that disposes itself when its window is closed.
 */
public class closeableFrame extends Frame {
	public closeableFrame() {
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				// Only this frame goes away; the program keeps running.
				dispose();
			}
		});
	}
}
