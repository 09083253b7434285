/*
 * Draws the info screen: a background image, a logo and right-aligned text labels for the title,
 * names, version, year and contributors. The images are loaded and waited for in the constructor
 * before any label is added. The version, year and thanks texts are read once from Settings.props,
 * so a later language switch does not change them. paint draws the images first and then the child
 * labels on top.
 */
package components;

import common.Settings;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel im Info-Dialog
 * → Anzeige von Name, allen Mitwirkenden...
 *
 */
public class InfoPanel extends JPanel {
	/**
	 * Serial Version ID
	 */
	static final long serialVersionUID = 1L;

	private final static Font FONT_SMALL = new Font("SansSerif", Font.PLAIN, 14);
	private final static Font FONT_NORMAL = new Font("SansSerif", Font.PLAIN, 18);
	private final static Font FONT_TITEL = new Font("SansSerif", Font.PLAIN, 26);
	
	private final Color DARKGREEN = new Color(40,100,40);
	private final Color DARKBLUE = new Color(40,40,100);
	
	private final Image background;
	private final Image logo;

	public InfoPanel() {
		// getImage is called directly on the result of getMenuIcon, so the "logo" and "infoback"
		// resources have to exist on the classpath.
		logo = Settings.getMenuIcon("logo").getImage();
		background = Settings.getMenuIcon("infoback").getImage();

		// loads the images, waits for them to finish loading:
		MediaTracker mediaTracker = new MediaTracker(this);
		mediaTracker.addImage(background, -1);
		mediaTracker.addImage(logo, 1);
		try {
			// Blocks the constructing thread until both images are loaded. Because of this, paint
			// can draw them at their full size on the first pass.
			mediaTracker.waitForAll();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		setLayout(null);

		JLabel label = new SmoothLabel("Graphenspiele");
		label.setFont(FONT_TITEL);
		label.setForeground(Color.BLACK);
		label.setBounds(0, 40, 327, 32);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		this.add(label);

		label = new SmoothLabel("Anna Muster");
		label.setFont(FONT_NORMAL);
		label.setForeground(DARKBLUE);
		label.setBounds(0, 75, 327, 24);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		this.add(label);

		label = new SmoothLabel("Jan Muster");
		label.setFont(FONT_SMALL);
		label.setForeground(DARKBLUE);
		label.setBounds(0, 92, 327, 24);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		this.add(label);

		label = new SmoothLabel(Settings.props.getProperty("info.version"));
		label.setFont(FONT_SMALL);
		label.setForeground(DARKGREEN);
		label.setBounds(0, 110, 327, 24);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		this.add(label);

		label = new SmoothLabel("© "+Settings.props.getProperty("info.year"));
		label.setFont(FONT_SMALL);
		label.setForeground(DARKGREEN);
		label.setBounds(0, 124, 327, 24);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		this.add(label);

		// The only text here that has a fallback; if "info.thanks" is missing, "Thanks" is shown.
		label = new SmoothLabel(Settings.props.getProperty("info.thanks", "Thanks"));
		label.setFont(FONT_NORMAL);
		label.setForeground(Color.BLACK);
		label.setBounds(30, 130, 300, 24);
		this.add(label);

		for (int i = 0; i < Settings.CONTRIBUTORS.length; i++) {
			label = new SmoothLabel(Settings.CONTRIBUTORS[i]);
			label.setFont(FONT_SMALL);
			label.setForeground(DARKGREEN);
			// Each contributor line is 20 pixels lower and 20 pixels narrower. Because the text is
			// right-aligned, its right edge steps 20 pixels to the left each time: the first name
			// ends at x=160, the second at 140 and the third at 120.
			label.setBounds(0, 155 + i * 20, 160 - i * 20, 24);
			label.setHorizontalAlignment(SwingConstants.RIGHT);
			this.add(label);
		}
	}

	/**
	 * Overrides paint rather than paintComponent so the background and logo are drawn directly.
	 * paintComponents then draws the labels over them, and the panel's own border is never
	 * painted.
	 */
	public void paint(Graphics g) {

		g.drawImage(background, 0, 0, this);
		g.drawImage(logo, 97, 170, this);

		paintComponents(g);
	}
}
