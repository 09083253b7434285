/*
 * Builds the main window: a split pane with the graph panel on the left and a second panel on the
 * right, under a menu bar built from a two-dimensional array of MyMenuItem descriptors. In row i
 * of that array, entry 0 gives the property key for menu i's title, and entries 1 onward become
 * that menu's items, created by reflection from their classType. fillMenu runs in the constructor,
 * so menus and menuItems exist before setActionListener, switchLanguage, changeMyMenu or
 * selectMenu index into them. On resize the frame holds a 620x480 minimum and otherwise passes the
 * smaller side of the left component to the graph panel.
 */
package components;

import common.Settings;

import graphen.GraphPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;

/**
 * Das Hauptfenster des Programms.
 */
public class MainFrame extends JFrame implements ComponentListener {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Array für die Menüs. 
	 */
	private JMenu[] menus = null;
	/**
	 * Array für die Menüelemente.
	 */
	private JMenuItem[][] menuItems = null;
	/**
	 * Array für die Menüelemente.
	 */
	private MyMenuItem[][] myMenuItems = null;
	
	private GraphPanel graphPanel = null;
	
	private JSplitPane splitPane = null;
	
	/**
	 * Konstruktor.
	 */
	public MainFrame (GraphPanel panelGraph, JPanel panelRight, MyMenuItem[][] myMenuItems) {					
		// The descriptor array is kept by reference, and changeMyMenu writes replacement rows back
		// into it.
		this.myMenuItems = myMenuItems; // Durch Zeiger mit anderen Objekten verknuepfen.
		fillMenu();
		setSize(620,480);				
		
		splitPane = new JSplitPane();
		graphPanel = panelGraph;
		splitPane.setLeftComponent(panelGraph);
		splitPane.setRightComponent(panelRight);
		splitPane.setDividerLocation(400);
		// A resize weight of 1 gives all extra or lost width to the left graph panel, so the right
		// panel keeps its size.
		splitPane.setResizeWeight(1);
		
		JPanel jContentPane = new JPanel();
		jContentPane.setLayout(new BorderLayout());
		jContentPane.add(splitPane, BorderLayout.CENTER);
		setContentPane(jContentPane);
		
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setIconImage(Settings.getGraphIcon().getImage());
		addComponentListener(this);				
		setVisible(true);
	}	
	
	public void componentHidden(ComponentEvent arg0) {}
	public void componentMoved(ComponentEvent arg0) {}
	public void componentShown(ComponentEvent arg0) {}
	public void componentResized(ComponentEvent arg0) {
		// A side below the minimum is raised to it. For example, 500x600 becomes 620x600, and the
		// resulting resize event then takes the else branch.
		if (this.getWidth() < 620 || this.getHeight() < 480) {
			this.setSize(Math.max(this.getWidth(), 620), Math.max(this.getHeight(), 480));
		} else {
			// The smaller side is used so the graph fits as a square. For example, a 400x350 left
			// component gives 350.
			int groesse = Math.min(splitPane.getLeftComponent().getHeight(), splitPane.getLeftComponent().getWidth());
			graphPanel.setGroesseEinpassen(groesse);
		}
	}
	
	/**
	 * Fuegt die Komponente ganz links ein.
	 * @param panelGraph
	 */
	public void setPanelGraph(GraphPanel panelGraph) {
		graphPanel = panelGraph;
		splitPane.setLeftComponent(panelGraph);
	}

	/**
	 * Fuegt die Komponente rechts ein.
	 * @param panelRight
	 */
	public void setPanelRight(JPanel panelRight) {
		splitPane.setRightComponent(panelRight);
	}
	
	/**
	 * Aktionslistener fuer die Menueelemente setzen.
	 * @param a
	 */
	public void setActionListener(ActionListener a) {
		for (int i = 0; i < menuItems.length; i++) {
			// j starts at 1 because entry 0 of each row describes the menu itself, so
			// menuItems[i][0] stays null.
			for (int j = 1; j < menuItems[i].length; j++) {
				menuItems[i][j].addActionListener(a);
			}
		}
	}
	
	/**
	 * Wechselt die Sprache der Menuleiste.
	 */
	public void switchLanguage() {
		for (int i = 0; i < menus.length; i++) {
			// Menu titles have no default value, so a missing key yields null text, while item
			// texts fall back to the key itself.
			menus[i].setText(Settings.props.getProperty(myMenuItems[i][0].text));
			menus[i].setToolTipText(Settings.props.getProperty(myMenuItems[i][0].text+".tip"));
			for (int j = 1; j < menuItems[i].length; j++) {
				menuItems[i][j].setText(Settings.props.getProperty(myMenuItems[i][j].text,myMenuItems[i][j].text));						
				menuItems[i][j].setToolTipText(Settings.props.getProperty(myMenuItems[i][j].text+".tip"));
			}
		}
	}
	
	/**
	 * Fuellt das Element Nr. nr in der Menuleiste
	 * @param nr
	 */
	private void fillMenuItems(int nr) {
		menuItems[nr] = new JMenuItem[myMenuItems[nr].length];
		ButtonGroup buttonGroup = new ButtonGroup();				
		// The loop runs backwards, and each radio item selected in the shared group deselects the
		// one before it. For radio items at 2, 3 and 4, item 2 ends up selected.
		for (int j = menuItems[nr].length - 1; j > 0; j--) {
			try { 
				// The classType needs an accessible no-argument constructor. If creation throws,
				// the trace is printed and the slot stays null.
				menuItems[nr][j] = (JMenuItem)myMenuItems[nr][j].classType.newInstance();
				menuItems[nr][j].setFont(Settings.PLAIN_FONT);
				menuItems[nr][j].setText(Settings.props.getProperty(myMenuItems[nr][j].text,myMenuItems[nr][j].text));
				menuItems[nr][j].setActionCommand(myMenuItems[nr][j].text);
				menuItems[nr][j].setAccelerator(myMenuItems[nr][j].keyStroke);
				menuItems[nr][j].setIcon(Settings.getMenuIcon(myMenuItems[nr][j].text));
				if (menuItems[nr][j] instanceof JRadioButtonMenuItem) {
					buttonGroup.add(menuItems[nr][j]);
					menuItems[nr][j].setSelected(true);
				}
				if (menuItems[nr][j] instanceof JCheckBoxMenuItem)
					menuItems[nr][j].setSelected(myMenuItems[nr][j].selected);
			} catch(Exception e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Baut die Menuleiste auf und fuellt sie.
	 */
	public void fillMenu() {
		// Menuelemente anlegen
		menuItems = new JMenuItem[myMenuItems.length][];
		for (int i=0; i<myMenuItems.length; i++)
			fillMenuItems(i);
		
		// Menues anlegen
		menus = new JMenu[myMenuItems.length];
		for (int i=0; i<menus.length; i++) {
			menus[i] = new JMenu();
			menus[i].setFont(Settings.PLAIN_FONT);
			menus[i].setText(Settings.props.getProperty(myMenuItems[i][0].text));
			for (int j=1; j<menuItems[i].length; j++)
				menus[i].add(menuItems[i][j]);
		}
		
		// Menues in Navigation legen
		JMenuBar menuBar = new JMenuBar();
		for (int i=0; i<menus.length; i++)
			menuBar.add(menus[i]);
		menuBar.add(Box.createHorizontalGlue()); // Leerraum
		// Adding the last menu again moves it from its earlier place to after the glue, so it
		// shows only at the right edge.
		menuBar.add(menus[menus.length-1]); // Rechts anfuegen
		setJMenuBar(menuBar);
	}
	
	/**
	 * Wechselt den Inhalt des Menues Nr. nr aus.
	 * @param nr
	 * @param myObjektMenue
	 */
	public void changeMyMenu(int nr, MyMenuItem[] myObjektMenue, ActionListener al) {
		// An index past the end is ignored. The menu title is not refreshed, only its items.
		if (myMenuItems.length <= nr) return;
		myMenuItems[nr] = myObjektMenue;		
		fillMenuItems(nr);
		// Only the new items get the given listener, because the old items are removed here.
		menus[nr].removeAll();
		for (int j = 1;j<menuItems[nr].length;j++) {
			menuItems[nr][j].addActionListener(al);
			menus[nr].add(menuItems[nr][j]);
		}
	}
	
	/**
	 * Selektiert das Menueelement.
	 * @param nr1
	 * @param nr2
	 */
	public void selectMenu(int nr1, int nr2) {
		if (menuItems.length <= nr1 || menuItems[nr1].length <= nr2) return;
		menuItems[nr1][nr2].setSelected(true);
	}
}
