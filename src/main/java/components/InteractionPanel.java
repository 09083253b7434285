/*
 * The control column for starting a game. It shows a tip label, a vertex-count selector, the New
 * button, a cost label, and optionally a time label and a Check button, stacked by GridBagLayout
 * in rows 0 to 5. The external listener receives the New, Check, more and less events directly.
 * This panel also listens to the more and less buttons itself, to update and clamp the count.
 * After each change it sends the external listener an extra BUTTON_HIGHSCORE event. Texts are
 * filled in by switchLanguage, so it must be called once a language is loaded.
 */
package components;

import common.Settings;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Auf dieser Oberflächen-Komponente befinden sich die Schaltflächen zum Starten eines neuen Spiels,
 * zum Überprüfen der vom Spieler erstellten Lösung und die Anzeige der Konstruktionskosten der
 * aktuellen Lösung
 * 
 */
public class InteractionPanel extends JPanel implements ActionListener {
	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 1L;

	private final ActionListener listener;

	private JLabel numberField;
	/**
	 * Index 0 is the decrease button and index 1 the increase button. The array is created in
	 * getNumberPanel, which the constructor calls before anything uses it.
	 */
	protected JButton[] nButton;
	private JButton buttonNew;
	private JButton buttonCheck;
	private JLabel labelNew;
	private JLabel labelLength;
	private JLabel labelTime;

	/**
	 * The selected vertex count; it starts at 10 and stays within VERTEX_COUNT_MIN and
	 * VERTEX_COUNT_MAX after each button press.
	 */
	private int number=10;


	public InteractionPanel(ActionListener listener, boolean showButton, boolean showTime) {
		this.listener = listener;
		
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		// Zeile 1: Label
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weightx = 1;
		gbc.insets = new Insets(0, 5, 5, 5);
		add(getLabelNew(), gbc);

		// Zeile 2: Number-Panel
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weightx = 0;
		add(getNumberPanel(), gbc);

		// Zeile 3: Button-New
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.NORTH;
		add(getButtonNew(), gbc);

		// Zeile 4: Label Length
		gbc.gridy = 3;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		add(getLabelLength(), gbc);

		// Zeile 5: Label Time
		if (showTime) {
			// The time label and Check button have fixed rows 4 and 5, so if the time label is
			// left out, row 4 stays empty.
			gbc.gridy = 4;
			gbc.weightx = 1;
			gbc.anchor = GridBagConstraints.WEST;
			add(getLabelTime(), gbc);
		}
		
		// Zeile 6: Button Check
		if (showButton) {
			gbc.gridy = 5;
			gbc.weightx = 0;
			gbc.anchor = GridBagConstraints.NORTH;
			add(getButtonCheck(), gbc);
		}
	}

	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Only more and less change the count; any other command passing through still leads to a
		// refresh and a highscore event.
		if (e.getActionCommand().equals(Settings.BUTTON_LESS)) {
			number--; 
		}
		else if (e.getActionCommand().equals(Settings.BUTTON_MORE)) {
			number++;
		}
		refreshNumber();
		
		// löst Anzeige Highscoretabelle aus
		ActionEvent ae=new ActionEvent(this, 0, Settings.BUTTON_HIGHSCORE);
		// The external listener gets this extra event in addition to the original more or less
		// event, which it receives as its own listener on the same button.
		listener.actionPerformed(ae);
	}
	
	
	/**
	 * Aktualisiert die gewählte Anzahl an Knoten im Anzeige-Panel
	 * 
	 */
	private void refreshNumber(){
		// Clamps the count after it changes. For example, pressing less at 6 first gives 5, which
		// is clamped back to 6. The less button is then disabled, so it cannot be pressed again.
		if (number < Settings.VERTEX_COUNT_MIN) number=Settings.VERTEX_COUNT_MIN;
		if (number > Settings.VERTEX_COUNT_MAX) number=Settings.VERTEX_COUNT_MAX;
		getNumberField().setText(""+number);
		nButton[0].setEnabled(number > Settings.VERTEX_COUNT_MIN);
		nButton[1].setEnabled(number < Settings.VERTEX_COUNT_MAX);
	}

	/**
	 * switchLanguage tauscht die Sprachen nach Erhalt eines Sprachbefehls aus.
	 */
	public void switchLanguage() {
		// Only the Check text has a fallback; the other lookups give null text if their key is
		// missing from the loaded language.
		getButtonCheck().setText(Settings.props.getProperty(Settings.BUTTON_CHECK, "Check"));
		getLabelNew().setText(Settings.props.getProperty("number.tip"));
		getButtonNew().setText(Settings.props.getProperty(Settings.MI_NEW));		
		nButton[1].setToolTipText(Settings.props.getProperty(Settings.BUTTON_MORE));
		nButton[0].setToolTipText(Settings.props.getProperty(Settings.BUTTON_LESS));	
	}
	
	private JButton getButtonNew() {
		// Created once and reused, so switchLanguage and the constructor change the same button.
		if (buttonNew==null) {
			buttonNew = new JButton(Settings.props.getProperty(Settings.MI_NEW),
					Settings.getMenuIcon(Settings.MI_NEW));
			buttonNew.addActionListener(listener);
			buttonNew.setActionCommand(Settings.MI_NEW);
			buttonNew.setPreferredSize(new Dimension(140, 32));
		}
		return buttonNew;
	}

	/**
	 * Builds a new panel and a new nButton array on every call, so it should be called only once.
	 * The layout is absolute: less at x=5, the count label at x=48 and more at x=75 (5+70).
	 */
	private JPanel getNumberPanel() {
		JPanel nPanel=new JPanel();
		nPanel.setLayout(null);
		nPanel.setPreferredSize(new Dimension(120, 32));
		nPanel.setMinimumSize(new Dimension(120, 32));
		
		nButton = new JButton[2];
		nButton[0] = new JButton(Settings.getMenuIcon(Settings.BUTTON_LESS));
		nButton[0].setActionCommand(Settings.BUTTON_LESS);
		nButton[1] = new JButton(Settings.getMenuIcon(Settings.BUTTON_MORE));
		nButton[1].setActionCommand(Settings.BUTTON_MORE);
		
		for (int i = 0; i < 2; i++) {
			// This panel is added as a listener before the external one, so the count is usually
			// updated by the time the external listener sees the same click. Swing does not
			// promise this order.
			nButton[i].addActionListener(this);
			nButton[i].addActionListener(listener);
			nButton[i].setBounds(5+70*i, 0, 32, 32);
		}

		nPanel.add(nButton[0]);
		nPanel.add(getNumberField());
		nPanel.add(nButton[1]);
		
		return nPanel;
	}

	public int getNumber()
	{
		return number;
	}

	public JButton getButtonCheck() {
		if (buttonCheck==null) {
			buttonCheck=new JButton();
			// Starts disabled; it is enabled by code that holds the button, using the
			// getButtonCheck accessor.
			buttonCheck.setEnabled(false);
			buttonCheck.setPreferredSize(new Dimension(120, 24));
			buttonCheck.addActionListener(listener);
			buttonCheck.setActionCommand(Settings.BUTTON_CHECK);
			buttonCheck.setIcon(Settings.getMenuIcon(Settings.BUTTON_CHECK));
			buttonCheck.setDisabledIcon(Settings.getMenuIcon("check.disabled"));		
		}
		return buttonCheck;
	}

	protected JLabel getNumberField() {
		if (numberField==null) {
			numberField=new JLabel(number+"");
			numberField.setFont(new Font("Dialog", Font.BOLD, 16));
			numberField.setBounds(48, 0, 32, 32);
		}
		return numberField;
	}

	protected JLabel getLabelNew() {
		if (labelNew==null) {
			labelNew=new JLabel(" ");
			labelNew.setFont(Settings.PLAIN_FONT);
		}
		return labelNew;
	}
	
	public JLabel getLabelLength() {
		if (labelLength==null) {
			labelLength=new JLabel(" ");
			labelLength.setFont(Settings.PLAIN_FONT);
		}
		return labelLength;
	}


	public JLabel getLabelTime() {
		if (labelTime==null) {
			labelTime=new JLabel(" ");
			labelTime.setFont(Settings.PLAIN_FONT);
		}
		return labelTime;
	}


}
