/*
 * Shows up to ten name and score rows or an offline notice, laid out with absolute coordinates.
 * Each row's name and score labels send BUTTON_TRY plus the row index to the given listener, which
 * lets the coordinator load that entry's graph. showHighScore and showOffline switch which labels
 * are visible and set n, and refreshBorder then titles the panel with the level when n is
 * positive. componentResized completes the layout by placing the score column against the right
 * edge and stretching the name labels to meet it.
 */
package highscore;

import common.Settings;

import components.ClickLabel;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Panel zur Anzeige der Highscores und zum Laden von Graphen aus der
 * Highscore-Liste. Klicks auf die Label-Objekte gehen an den uebergebenen
 * ActionListener.
 * 
 */
public class HighscorePanel extends JPanel implements ComponentListener {

    /**
     * Row height; row i sits at y = 16 + 16*i, so the tenth row starts at 160, inside the
     * 186-pixel panel height.
     */
    private static final int LABEL_HEIGHT = 16;
    /**
     * The score column is 50 px wide and kept OFFSET (10 px) from the right edge; names also start
     * 10 px from the left.
     */
    private static final int RATIO_WIDTH = 50;
    private static final int OFFSET = 10;
    private static final int PANEL_HEIGHT = 186;
    private static final long serialVersionUID = 1L;
    private ClickLabel[] nameLabel     = null;
    private ClickLabel[] ratioLabel    = null;
    private ClickLabel connectLabel    = null;
    private JLabel noConnectionLabel = null;
    private JLabel emptyLabel        = null;
    /**
     * Fraction digits are fixed in the constructor; formatting uses the default locale, so with 0
     * digits 12345 shows as 12,345 in an English locale.
     */
    private final NumberFormat nf      = NumberFormat.getInstance();
    /**
     * Level of the shown list; -1 while offline, which selects the generic border title.
     */
    private int n;
    
    public HighscorePanel(int nachkommaStellen, ActionListener listener) {
        super();

        nf.setMinimumFractionDigits(nachkommaStellen);
        nf.setMaximumFractionDigits(nachkommaStellen);
        // Null layout: every child is placed by explicit bounds here or in componentResized.
        setLayout(null);
		setMinimumSize(new Dimension(100, PANEL_HEIGHT));
        setMaximumSize(new Dimension(400, PANEL_HEIGHT));
        setPreferredSize(new Dimension(250, PANEL_HEIGHT));
        setSize(new Dimension(250, PANEL_HEIGHT));

        createNameLabel(listener);
        createRatioLabel(listener);
        for (int i = 0; i < 10; i++) {
            add(nameLabel[i]);
            add(ratioLabel[i]);
        }
        emptyLabel = new JLabel();
        emptyLabel.setFont(Settings.PLAIN_FONT);
        // Same bounds as noConnectionLabel; the two show methods keep at most one of them visible.
        emptyLabel.setBounds(20, LABEL_HEIGHT * 2, 200, LABEL_HEIGHT);
        add(emptyLabel);

        noConnectionLabel = new JLabel();
        noConnectionLabel.setFont(Settings.PLAIN_FONT);
        noConnectionLabel.setBounds(20, LABEL_HEIGHT * 2, 200, LABEL_HEIGHT);
        add(noConnectionLabel);

        connectLabel = new ClickLabel("", Settings.BUTTON_CONNECT); //$NON-NLS-1$
        connectLabel.setFont(Settings.PLAIN_FONT);
        connectLabel.setActionListener(listener);
        connectLabel.setIcon(Settings
                .getMenuIcon(Settings.BUTTON_CONNECT)); //$NON-NLS-1$
        // One row below the notice so both fit together while offline.
        connectLabel.setBounds(20, LABEL_HEIGHT * 3, 200, LABEL_HEIGHT);
        add(connectLabel);
        addComponentListener(this);
    }

    @Override
	public void componentHidden(ComponentEvent e) {}
    @Override
	public void componentMoved(ComponentEvent e) {}
    @Override
	public void componentShown(ComponentEvent e) {}

    @Override
	public void componentResized(ComponentEvent e) {
        // E.g. width 250 gives x = 190: scores start at 190 and names get width 190 from x = 10.
        // Name labels only get a size and score labels a location here, so rows are laid out on
        // the first resize.
        int x = getWidth() - RATIO_WIDTH - OFFSET;

        for (int i = 0; i < 10; i++) {
            ratioLabel[i].setLocation(x, 16 + LABEL_HEIGHT * i);
            nameLabel[i].setSize(x, LABEL_HEIGHT);
        }
    }

    public void switchLanguage() {
        for (int i = 0; i < 10; i++) {
            nameLabel[i].setToolTipText(Settings.props.getProperty(Settings.BUTTON_TRY, "Try")); //$NON-NLS-1$
            ratioLabel[i].setToolTipText(Settings.props.getProperty(Settings.BUTTON_TRY, "Try")); //$NON-NLS-1$
            connectLabel.setText(Settings.props
                    .getProperty(Settings.BUTTON_CONNECT, "Connect")); //$NON-NLS-1$ //$NON-NLS-2$
            noConnectionLabel.setText(Settings.props
                    .getProperty(Settings.LABEL_NO_CONNECTION, "No connection")); //$NON-NLS-1$ //$NON-NLS-2$
            emptyLabel.setText(Settings.props.getProperty(Settings.LABEL_HIGHSCORE_EMPTY)); //$NON-NLS-1$
        }
        // The border title is translated too, so it is rebuilt here.
        refreshBorder();
    }

    /**
     * anzahl must not exceed 10 or the lengths of namen and gueten; rows from anzahl on are
     * hidden, and the empty notice shows only when anzahl is 0.
     */
    public void showHighScore(int n, int anzahl, String[] namen, int[] gueten) {
        this.n = n;
        for (int i = 0; i < anzahl; i++) {
            nameLabel[i].setVisible(true);
            nameLabel[i].setText(namen[i]);
            nameLabel[i].setFont(Settings.PLAIN_FONT);
            ratioLabel[i].setVisible(true);
            ratioLabel[i].setText(nf.format(gueten[i]));
            ratioLabel[i].setFont(Settings.PLAIN_FONT);
        }
        for (int i = anzahl; i < 10; i++) {
            nameLabel[i].setVisible(false);
            ratioLabel[i].setVisible(false);
        }
        emptyLabel.setVisible(anzahl < 1);
        noConnectionLabel.setVisible(false);
        connectLabel.setVisible(false);
        refreshBorder();
    }

    public void showOffline() {
        // -1 makes refreshBorder fall back to the plain title.
        this.n = -1;
        for (int i = 0; i < 10; i++) {
            nameLabel[i].setVisible(false);
            ratioLabel[i].setVisible(false);
        }
        emptyLabel.setVisible(false);
        noConnectionLabel.setVisible(true);
        connectLabel.setVisible(true);
        refreshBorder();
    }

    private void refreshBorder() {
        // n of 0 or less gives the title without a level; e.g. n 5 fills the pattern's {0} with
        // "5".
        if (n > 0) {
			Object arguments[] = {String.valueOf(n)};
            String caption = MessageFormat.format(Settings.props.getProperty("highscore.number", "Highscores for {0}"), arguments);
            setBorder(BorderFactory.createTitledBorder(null, caption, TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, null, null));
        } else {
            setBorder(BorderFactory.createTitledBorder(null, Settings.props.getProperty("highscore", "Highscores"), TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, null, null));
        }
    }

    private void createRatioLabel(ActionListener listener) {
        // Built only once; later calls keep the existing labels.
        if (ratioLabel == null) {
            ratioLabel = new ClickLabel[10];
            for (int i = 0; i < 10; i++) {
                // Same command as the name label in row i, so clicking either part of a row
                // requests that place.
                ratioLabel[i] = new ClickLabel("", Settings.BUTTON_TRY + i); //$NON-NLS-1$ //$NON-NLS-2$
                ratioLabel[i].setFont(Settings.PLAIN_FONT);
                ratioLabel[i].setHorizontalAlignment(SwingConstants.RIGHT);
                ratioLabel[i].setSize(RATIO_WIDTH, LABEL_HEIGHT);
                ratioLabel[i].setActionListener(listener);
            }
        }
    }

    private void createNameLabel(ActionListener listener) {
        if (nameLabel == null) {
            nameLabel = new ClickLabel[10];
            for (int i = 0; i < 10; i++) {
                nameLabel[i] = new ClickLabel("", Settings.BUTTON_TRY + i); //$NON-NLS-1$ //$NON-NLS-2$
                // Names come from the server, so HTML rendering is disabled and they show as plain
                // text.
                nameLabel[i].putClientProperty("html.disable", Boolean.TRUE); //$NON-NLS-1$
                nameLabel[i].setFont(Settings.PLAIN_FONT);
                nameLabel[i].setLocation(OFFSET, 16 + LABEL_HEIGHT * i);
                nameLabel[i].setActionListener(listener);
                nameLabel[i].setIcon(Settings.getMenuIcon("medal")); //$NON-NLS-1$
            }
            // The first three rows replace the generic medal with gold, silver and bronze.
            nameLabel[0].setIcon(Settings
                    .getMenuIcon("medal_gold")); //$NON-NLS-1$
            nameLabel[1].setIcon(Settings
                    .getMenuIcon("medal_silver")); //$NON-NLS-1$
            nameLabel[2].setIcon(Settings
                    .getMenuIcon("medal_bronze")); //$NON-NLS-1$
        }
    }

}
