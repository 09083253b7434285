/*
 * A fixed-size modal-style info window that centres itself on the screen and becomes visible as
 * soon as it is constructed. It places an InfoPanel and a close button with absolute coordinates.
 * Its button text and title come from Settings.props, so a language must already be loaded.
 */
package components;

import common.Settings;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Dialog mit Programm-Informationen
 *
 */
public class InfoDialog extends JDialog implements ActionListener {
	final static long serialVersionUID = 1L; 
	
	private static final int BREITE = 340;
	private static final int HOEHE = 315;

	private final InfoPanel panel;
	private final JButton btn;
	
	
	public InfoDialog() {
		btn = new JButton(Settings.props.getProperty("info.close"), 
				Settings.getMenuIcon("info.close"));
		btn.addActionListener(this);
		// Absolute bounds are used because the panel has a null layout; the button sits near the
		// bottom of the 315-pixel-high panel.
		btn.setBounds(15, 255, 75, 30);
		
		panel = new InfoPanel();
		panel.setLayout(null);
		panel.setSize(BREITE, HOEHE);
		panel.add(btn);
		
		getContentPane().setLayout(null);
		getContentPane().add(panel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(Settings.props.getProperty("info.title"));
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(BREITE,HOEHE+20);
		setResizable(false);
		// Centres the window, which is 20 pixels taller than the panel. On a 1920×1080 screen this
		// gives x = (1920−340)/2 = 790 and y = (1080−335)/2 = 372, with integer division.
		setLocation((dim.width - BREITE) / 2, (dim.height - (HOEHE+20)) / 2);
		setVisible(true);
	}
	
	public void actionPerformed(ActionEvent e) { 
		// The button closes the dialog as the window's close button does.
		dispose();
	}

}
