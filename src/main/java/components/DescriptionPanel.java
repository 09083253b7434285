/*
 * A titled, scrollable text panel that shows the localized description for one key. The text is
 * looked up in the shared Settings.props table each time, so setDescriptionKey and switchLanguage
 * both re-read the current language. The border starts with a fixed German title, which is
 * replaced by the "description" property on the first switchLanguage call.
 */
package components;

import common.Settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Beschreibung des aktuellen Spiels
 *
 */
public class DescriptionPanel extends JPanel {
	private static final long serialVersionUID=1L;

	private JTextArea textArea = null;
	/**
	 * The key starts empty, and no text is shown until setDescriptionKey is called.
	 */
	private String descriptionKey="";

	public DescriptionPanel() {
		
		GridBagConstraints gridBagConstraints= new GridBagConstraints();
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createTitledBorder(null, "Beschreibung", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
		gridBagConstraints.gridx = 0; 
		gridBagConstraints.gridy = 0; 
		gridBagConstraints.weightx = 1.0D; 
		gridBagConstraints.weighty = 1.0D; 
		// The weights of 1 and fill BOTH make the scroll pane take all the space inside the
		// border.
		gridBagConstraints.fill = GridBagConstraints.BOTH; 
		JScrollPane scrollPane=new JScrollPane();
		scrollPane.setViewportView(getTextArea());
		scrollPane.setBorder(null); 
		add(scrollPane, gridBagConstraints); 
		

	}

	public void setDescriptionKey(String descriptionKey) {
		this.descriptionKey = descriptionKey;
		fillDescription();
	}

	private void fillDescription() {
		getTextArea().setText(Settings.props.getProperty(descriptionKey));
	}

	/**
	 * Rebuilds the titled border with the localized caption and refreshes the text for the current
	 * key. Call it after the new language has been loaded into Settings.props.
	 */
	public void switchLanguage() {
		Properties props=Settings.props;
		fillDescription();
		setBorder(BorderFactory.createTitledBorder(null, props.getProperty("description"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
	}

	/**
	 * Creates the text area on first use. It is transparent so the panel background shows through,
	 * read-only, and wraps at word boundaries.
	 */
	private JTextArea getTextArea() {
		if (textArea == null) {
			textArea=new JTextArea();
			textArea.setOpaque(false);
			textArea.setEditable(false);
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
		}
		return textArea;
	}


}
