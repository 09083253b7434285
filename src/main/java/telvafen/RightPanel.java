package telvafen;

import components.DescriptionPanel;
import components.InteractionPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Rechte Seite der Graphenspiele: oben die Schaltflaechen des Spiels,
 * darunter die Beschreibung, die den Rest der Hoehe einnimmt.
 */
public class RightPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private final InteractionPanel interactionPanel;
    private final DescriptionPanel descriptionPanel;

    /**
     * @param listener ActionListener, der auf alle Nutzeraktionen reagiert
     * @param showButton ob der Pruefen-Knopf angezeigt wird
     */
    public RightPanel(ActionListener listener, boolean showButton) {
        super(new GridBagLayout());
        interactionPanel = new InteractionPanel(listener, showButton, false);
        descriptionPanel = new DescriptionPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        add(interactionPanel, gbc);
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1;
        add(descriptionPanel, gbc);
    }

    public DescriptionPanel getDescriptionPanel() {
        return descriptionPanel;
    }

    public InteractionPanel getInteractionPanel() {
        return interactionPanel;
    }
}
