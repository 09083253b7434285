/*
 * A Swing label that turns on text antialiasing in the graphics context, then lets the normal
 * label painting draw its text.
 */
package components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * Label, dessen Text geglaettet (antialiased) gezeichnet wird.
 */
public class SmoothLabel extends JLabel {
	private static final long serialVersionUID = 1L;

	public SmoothLabel(String text) {
		super(text);
	}

	public void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Runs only after the hint is set, so the inherited text drawing already uses
		// antialiasing.
		super.paintComponent(g);
	}
}
