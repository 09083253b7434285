/*
 * A JLabel that acts as a clickable link. It turns blue and shows a hand cursor while the mouse is
 * over it, and on a click it forwards an ActionEvent carrying its fixed command to one registered
 * listener.
 */
package components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

/**
 * Label das auf Maus-Klick reagiert.
 */
public class ClickLabel extends JLabel implements MouseListener {
	private final static long serialVersionUID=1L;
	
	private ActionListener listener;
	private final String actionCommand;
	
	public ClickLabel(String text, String actionCommand) {
		super(text);
		addMouseListener(this);
		this.actionCommand=actionCommand;
	}

	/**
	 * Any click produces an event with id 0 and the command given at construction.
	 * setActionListener must be called before the first click, because the listener field is used
	 * without a check.
	 */
	public void mouseClicked(MouseEvent e) {
		ActionEvent ae=new ActionEvent(this, 0, actionCommand);
		listener.actionPerformed(ae);
	}

	public void mouseEntered(MouseEvent e) {
		setForeground(Color.blue);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	/**
	 * Resets the colour to black, not to any colour set earlier, so a custom foreground is lost
	 * after the first hover.
	 */
	public void mouseExited(MouseEvent e) {
		setForeground(Color.black);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void setActionListener(ActionListener listener) {
		this.listener=listener;
	}

}
