package testhost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Plays the applet host's part in tests: page parameters, code base, status line, images and
 * sounds. The applet sits in a shown Frame, as in a browser page, before its init is called.
 */
public class AppletHost implements AppletStub, AppletContext {
	final Map<String, String> params;
	final URL codeBase;
	public final List<String> statuses = new ArrayList<>();
	public final List<URL> soundsAsked = new ArrayList<>();
	public Frame frame;

	public AppletHost(Map<String, String> params, URL codeBase) {
		this.params = params;
		this.codeBase = codeBase;
	}

	/** Shows the applet at the given size in a Frame and calls its init. */
	public static AppletHost load(Applet applet, Map<String, String> params, URL codeBase, int width, int height) {
		AppletHost host = new AppletHost(params, codeBase);
		applet.setStub(host);
		host.frame = new Frame();
		host.frame.setLayout(null);
		host.frame.add(applet);
		host.frame.setSize(width + 50, height + 80);
		applet.setBounds(20, 40, width, height);
		host.frame.setVisible(true);
		applet.init();
		return host;
	}

	/** Waits up to five seconds for the condition, and tells whether it came true. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) return false;
			Thread.sleep(20);
		}
		return true;
	}

	public String lastStatus() {
		return statuses.isEmpty() ? null : statuses.get(statuses.size() - 1);
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return codeBase; }
	public URL getCodeBase() { return codeBase; }
	public String getParameter(String name) { return params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	public AudioClip getAudioClip(URL url) {
		soundsAsked.add(url);
		return new AudioClip() {
			public void play() {}
			public void loop() {}
			public void stop() {}
		};
	}
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().createImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return new Vector<Applet>().elements(); }
	public void showDocument(URL url) {}
	public void showDocument(URL url, String target) {}
	public void showStatus(String status) { statuses.add(status); }
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return null; }
}
