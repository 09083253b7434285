package components;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Ein Klasse für Objekte, die als Menueeintrag genutzt werden können.
 */
public class MyMenuItem {	
	/**	Text des Eintrags.	 */
	public String text;
	/**	Tastenkombination fuer den Eintrag.	 */
	public KeyStroke keyStroke;
	/**	Entweder JCheckBoxMenuItem, JMenuItem, JRadioButtonMenuItem.	 */
	public Class classType = JMenuItem.class;	
	/** Ob der Eintrag selektiert sein soll.	 */
	public boolean selected = true;	
	
	/**
	 * Konstruktor fuer Checkboxmenueelement.
	 * @param text
	 */
	public MyMenuItem (String text, Class classType, boolean selected) {
		// text is the properties key for the label, the fallback label and the action command.
		// classType must be a JMenuItem subclass with a public no-argument constructor, and
		// selected is only read for check boxes.
		this.text = text;			
		this.classType = classType;
		this.selected = selected;
	}
	
	/**
	 * Konstruktor fuer Menueelement.
	 * @param text
	 * @param keyStroke
	 */
	public MyMenuItem(String text, KeyStroke keyStroke, Class classType) {
		this.text = text;		
		this.keyStroke = keyStroke;
		this.classType = classType;
	}	
		
	/**
	 * Konstruktor fuer Menueelement.
	 * @param text
	 * @param keyStroke
	 */
	public MyMenuItem(String text, KeyStroke keyStroke) {
		// classType keeps its default JMenuItem.
		this.text = text;	
		this.keyStroke = keyStroke;		
	}
	
	/**
	 * Konstruktor fuer Radiomenueelement.
	 * @param text
	 */
	public MyMenuItem(String text, Class classType) {
		this.text = text;
		this.classType = classType;
	}
	
	/**
	 * Konstruktor fuer Menueelement.
	 * @param text
	 */
	public MyMenuItem(String text) {
		// As the first entry of a row, only text is read, as the key for the menu title.
		this.text = text;		
	}
}
