/*
 * Stacks the interaction panel, the highscore panel and the description panel in one GridBagLayout
 * column, all wired to the same listener, and exposes them through getters so the coordinator can
 * keep references.
 */
package highscore;

import components.DescriptionPanel;
import components.InteractionPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * <p>
 * RightPanel, der auch ein Highscore-Panel enthaelt.
 * </p>
 * 
 */
public class RightPanelWithHighscore extends JPanel {

	private static final long serialVersionUID = 1L;
	private final HighscorePanel highscorePanel;
	private final InteractionPanel interactionPanel;
	private final DescriptionPanel descriptionPanel;
	
	/**
	 * <p>
	 * Erzeugt den Panel und fuegt alle Komponenten an die richtigen Stellen.
	 * </p>
	 * 
	 * @param listener
	 *            ActionListener, der auf alle Nutzeraktionen reagiert.
	 */
	public RightPanelWithHighscore(ActionListener listener, boolean showButton) {
		super();
		setLayout(new GridBagLayout());
		interactionPanel = new InteractionPanel(listener, showButton, true);
		// Zero fraction digits, so scores show as whole numbers.
		highscorePanel = new HighscorePanel(0, listener);
		descriptionPanel = new DescriptionPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = 0;
        add(interactionPanel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
		gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        // Only the description panel has vertical weight, so it absorbs extra height; it sits in
        // row 2, below the highscore panel.
        add(descriptionPanel, gbc);
        // Reusing gbc works because GridBagLayout copies the constraints when a component is
        // added.
        gbc.gridx = 0;
        gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = 0;
        add(highscorePanel, gbc);
	}

	public DescriptionPanel getDescriptionPanel() {
		return descriptionPanel;
	}
	
	public InteractionPanel getInteractionPanel() {
		return interactionPanel;
	}

	public HighscorePanel getHighscorePanel() {
		return highscorePanel;
	}
	
}
