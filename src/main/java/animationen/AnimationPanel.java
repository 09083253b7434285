package animationen;

import common.Settings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import telvafen.AnimationCoordinator;

/**
 * Das Fenster, in dem die Steuerelemente fuer die Animation stehen.
 */
public class AnimationPanel extends JPanel implements ActionListener, ChangeListener {
	
	static final long serialVersionUID = 1;
	private JPanel panelInteraction = null;
	private JPanel panelDescription = null;
	private JPanel panelAnimation = null;
	private JLabel labelSpeed = null;
	private JLabel labelSlow = null;
	private JLabel labelFast = null;
	private JSlider jSlider = null;
	private JButton[] buttonAnimation = null;
	private JButton buttonClose = null;
	private JTextArea jTextArea = null;
	private JScrollPane jScrollPane = null;
	/** Ein Timer, um die Animation automatisch ablaufen lassen zu koennen. Wird nur nur bei Autoplay verwendet.*/
	private Timer timer = null;
	/** Die Animation, die gesteuert wird. */
	private Animation animation = null;
	/** Der Koordinator, an den die Schliessen-Nachricht geschickt wird. */
	private AnimationCoordinator coordinator = null;
	
	/** Default-Konstruktor, welcher die Steuerelemente erzeugt. */
	public AnimationPanel() {
		super();
		initialize();
	}

	/**
	 * Button indices: 0 restart, 1 undo, 2 play/pause, 3 single step, 4 all steps. Clicks are
	 * ignored until an animation is set.
	 */
	public void actionPerformed(ActionEvent ae) {
		if (animation == null) 
			return;
		Object source = ae.getSource();
		// Animation: Start
		if (source == getButtonAnimation(0))
			animation.startAnimation();
		// Animation: Alles
		else if (source == getButtonAnimation(4))
			animation.allSteps();
		// Animation: Time
		else if (source == getButtonAnimation(2)) {
			// Button 2 toggles: a running timer is stopped, otherwise it is created or reused and
			// started.
			if ((timer != null) && timer.isRunning())
				stopAnimation();
			else {
				// The animation itself is the timer's listener, so ticks go to
				// Animation.actionPerformed. The delay is 2000 divided by the slider value: 1
				// gives 2000 ms, the default 10 gives 200 ms, and 20 gives 100 ms.
				if (timer==null)
					timer  = new Timer(2000/getJSlider().getValue(), animation);
				else timer.setDelay(2000/getJSlider().getValue());
				timer.start();
				// The icon shows pause while the timer runs; stopAnimation sets it back to play.
				getButtonAnimation(2).setIcon(Settings.getMenuIcon(Settings.BUTTON_CONTROL_PAUSE));
			}
			// Animation: One Step
		} else if (source == getButtonAnimation(3))
			animation.runStep();
		// Animation: Undo Step
		else if (source == getButtonAnimation(1))
			animation.undoStep();
		// Animation: Close
		else if ((source == getButtonClose()) && (coordinator != null))
			coordinator.closeAnimation();
	}

	public void stateChanged(ChangeEvent ce) {
		// Only an existing timer is adjusted; before the first play the slider value is read when
		// the timer is created.
		if ((ce.getSource() == getJSlider()) && (timer!= null)) 
			timer.setDelay(2000/getJSlider().getValue());
	}
	
	/**
	 * Setzt den Koordinator, an den die Nachricht verschickt wird, sobald die "Animation schliessen"-Knopf gedrueckt wird.
	 * 
	 * @param ac Der Koordinaotor, an dem der Knopf hängt
	 */
	public void setCoordinator(AnimationCoordinator ac) {
		coordinator = ac;
	}
	
	/**
	 * Setzt die aktuelle Animation.
	 * @param a Die Animaton, die aktiviert wird
	 * @param name Der Schluessel fuer die Beschreibung (der Wert mit ".desc" bestimmt den Text im Beschreibungsfenster)
	 */
	public void setAnimation(Animation a, String name) {
		animation = a;
		// Registers this panel so the animation can stop the timer once it is done.
		animation.setAnimationsPanel(this);
		// The old timer is bound to the previous animation as its listener, so it is stopped, the
		// play icon reset and the timer dropped; the next play creates one for the new animation.
		if (timer != null) {
			stopAnimation();
			timer = null;
		}
		// The description is looked up under the key name plus ".desc"; a missing key leaves the
		// text area empty.
		getJTextArea().setText(Settings.props.getProperty(name+".desc"));
		revalidate();
	}
	
	/** Stoppt die Animation, die mit dem Timer laeuft. */
	public void stopAnimation() {
		// Works with or without a timer and always resets the play icon; the animation calls this
		// when it finishes.
		if (timer != null) timer.stop();
		getButtonAnimation(2).setIcon(Settings.getMenuIcon(Settings.BUTTON_CONTROL_PLAY));
	}
	
	private void initialize() {
		// Controls sit on top and stretch only horizontally; the description below takes all
		// remaining space.
		this.setLayout(new GridBagLayout());
		this.setSize(245, 279);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTH;
		add(getPanelInteraction(), gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		add(getPanelDescription(), gbc);
	}
		
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelInteraction() {
		if (panelInteraction == null) {
			panelInteraction = new JPanel();
			panelInteraction.setLayout(new GridBagLayout());
			panelInteraction.setBorder(BorderFactory.createTitledBorder(null, Settings.props.getProperty("animation", "animation"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
			panelInteraction.setSize(191, 146);
			labelSpeed = new JLabel(Settings.props.getProperty("speed", "speed"));
			labelSpeed.setFont(new Font("Dialog", Font.PLAIN, 12));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 3;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0,10,0, 0);
			// Rows: 0 speed label, 1 slow and fast labels, 2 slider, 3 control buttons, 5 close
			// button.
			panelInteraction.add(labelSpeed, gbc);
			labelSlow = new JLabel(Settings.props.getProperty("slow", "slow"));
			labelSlow.setFont(new Font("Dialog", Font.PLAIN, 10));
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 3;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 0, 0, 0);
			panelInteraction.add(labelSlow, gbc);
			labelFast = new JLabel(Settings.props.getProperty("fast", "fast"));
			labelFast.setFont(new Font("Dialog", Font.PLAIN, 10));
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(5, 0, 0, 0);
			gbc.gridwidth = 2;
			panelInteraction.add(labelFast, gbc);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 5;
			gbc.gridwidth = 3;
			gbc.insets = new Insets(15, 0, 5, 0);
			// Added before the slider, but gridy 5 puts it at the bottom; the order of add calls
			// does not set the position.
			panelInteraction.add(getButtonClose(), gbc);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.weightx = 1.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridwidth = 3;
			gbc.insets = new Insets(0, 5, 0, 5);
			panelInteraction.add(getJSlider(), gbc);
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.gridwidth = 3;
			gbc.insets = new Insets(5, 0, 0, 0);
			panelInteraction.add(getPanelAnimation(), gbc);
		}
		return panelInteraction;
	}

	/**
	 * This method initializes panelDescription	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelDescription() {
		if (panelDescription == null) {
			GridBagConstraints gbc = new GridBagConstraints();
			panelDescription = new JPanel();
			panelDescription.setLayout(new GridBagLayout());
			panelDescription.setBorder(BorderFactory.createTitledBorder(null, Settings.props.getProperty("description", "description"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.fill = GridBagConstraints.BOTH;
			panelDescription.add(getJScrollPane(), gbc);
		}
		return panelDescription;
	}

	/**
	 * This method initializes panelAnimation	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanelAnimation() {
		if (panelAnimation == null) {
			Insets insets = new Insets(5, 5, 0, 0);
			panelAnimation = new JPanel();
			panelAnimation.setLayout(new GridBagLayout());	
			for ( int i = 0; i < 5; i++) {
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = i;
				gbc.gridy = 0;
				gbc.insets = insets;
				// The last button is anchored west inside its cell.
				if (i==4) gbc.anchor = GridBagConstraints.WEST;
				panelAnimation.add(getButtonAnimation(i), gbc);
			}
		}
		return panelAnimation;
	}

	/**
	 * This method initializes jTextArea of the animation	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
			// Not opaque, so the panel background shows through. Read-only and wrapping at word
			// boundaries.
			jTextArea.setOpaque(false);
			jTextArea.setText("");
			jTextArea.setEditable(false);
			jTextArea.setLineWrap(true);
			jTextArea.setWrapStyleWord(true);
		}
		return jTextArea;
	}

	/**
	 * This method initializes jScrollPane
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTextArea());
			jScrollPane.setBorder(null);
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jSlider
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider() {
		if (jSlider == null) {
			jSlider = new JSlider();
			// The minimum of 1 keeps the delay computation 2000/value from dividing by zero. A
			// higher value means a shorter delay, which matches slow on the left and fast on the
			// right.
			jSlider.setMaximum(20);
			jSlider.setMinimum(1);
			jSlider.setValue(10);		
			jSlider.addChangeListener(this);
		}
		return jSlider;
	}

	/**
	 * Liefert einen Knopf, der zur Steuerung der Animation verwendet wird.
	 * 
	 * Die Knoepfe verwenden dieses Panel als ActionListener, 
	 * von welchem dann entsprechende Aktionen durchgefuehrt werden.
	 * 
	 * Ladet alle noetigen Icons.
	 * 
	 * @param nr Gibt an, um welchen Knopf es sich handelt.
	 * @return Den entsprechenden Knopf. 
	 */
	private JButton getButtonAnimation(int nr) {
		if (buttonAnimation == null) {
			// All five buttons are built on the first call. Their index in this icon order is the
			// meaning used in actionPerformed.
			ImageIcon[] icons = { Settings.getMenuIcon(Settings.BUTTON_CONTROL_REWIND), Settings.getMenuIcon(Settings.BUTTON_CONTROL_PREVIOUS), 
							Settings.getMenuIcon(Settings.BUTTON_CONTROL_PLAY),
							Settings.getMenuIcon(Settings.BUTTON_CONTROL_NEXT), Settings.getMenuIcon(Settings.BUTTON_CONTROL_FORWARD) };
			buttonAnimation = new JButton[icons.length];
			for (int i=0; i < icons.length; i++) {
				buttonAnimation[i] = new JButton(icons[i]);
				buttonAnimation[i].setPreferredSize(new Dimension(28, 28));
				buttonAnimation[i].setMinimumSize(new Dimension(28, 28));
				buttonAnimation[i].addActionListener(this);
			}
		}
		// nr must be 0 to 4.
		return buttonAnimation[nr];
	}


	/**
	 * This method initializes jButtonClose	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getButtonClose() {
		if (buttonClose == null) {
			buttonClose = new JButton();
			buttonClose.setText(Settings.props.getProperty(Settings.BUTTON_ENDANI, "close animation"));
			buttonClose.setIcon(Settings.getMenuIcon(Settings.BUTTON_ENDANI));
			buttonClose.setFont(new Font("Dialog", Font.PLAIN, 12));
			buttonClose.addActionListener(this);
		}
		return buttonClose;
	}
}
