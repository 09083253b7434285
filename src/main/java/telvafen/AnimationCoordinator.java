package telvafen;

import animationen.Animation;
import animationen.AnimationPanel;

import common.Coordinator;
import common.GeneralGame;
import common.Settings;

import components.MyMenuItem;

import graphen.Graph;
import graphen.GraphDatei;
import graphen.GraphPanel;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import tsp.AnimationTsp;

/**
 * Allows to play various graph games
 * and also to view the animation of various algorithms.
 */
public class AnimationCoordinator extends Coordinator {

    /**
     * Positions of the rows in MENU_ITEMS; each row holds its menu header at index 0 and its
     * entries from index 1 on.
     */
    private static final int INDEX_TYPE = 3;

    private static final int INDEX_ALGO = 4;

    private static final int INDEX_LANG = 6;

    private Animation animation;

    private AnimationPanel animationPanel = null;

    /**
     * Kept so closeAnimation can put this panel back after an animation has replaced it.
     */
    private RightPanel panel;

    // Menustructure
    private static MyMenuItem MENU_ITEMS[][] = {
            // Game
            {new MyMenuItem(Settings.M_GAME), 
             new MyMenuItem(Settings.MI_NEW, KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK, false)),
             new MyMenuItem(Settings.MI_AGAIN,KeyStroke.getKeyStroke(KeyEvent.VK_R, Event.CTRL_MASK, false)),
             new MyMenuItem(Settings.MI_EXIT,KeyStroke.getKeyStroke(KeyEvent.VK_F4,Event.ALT_MASK, false))},
            // Extras
            {new MyMenuItem(Settings.M_EXTRA), 
             new MyMenuItem(Settings.MI_SOLUTION), 
             new MyMenuItem(Settings.MI_NUMBER,JCheckBoxMenuItem.class)}, 
            // Graph
            {new MyMenuItem(Settings.M_GRAPH), 
             new MyMenuItem(Settings.MI_LOAD, KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK, false)),
             new MyMenuItem(Settings.MI_SAVE, KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK, false))}, 
            // Type
            {new MyMenuItem(Settings.M_TYPE)},
            // Algorithm
            {new MyMenuItem(Settings.M_ALGO)},
            // Info
            {new MyMenuItem(Settings.M_INFO), 
             new MyMenuItem(Settings.MI_INFO)},
            // Language
            {new MyMenuItem(Settings.M_LANG)}};

    /**
     * Rebuilds the language and type rows on every call, so they follow langString and
     * Settings.MI_TYPE instead of the static defaults.
     */
    protected MyMenuItem[][] getMyMenuItems() {
        MENU_ITEMS[INDEX_LANG] = new MyMenuItem[langString.length + 1];
        MENU_ITEMS[INDEX_LANG][0] = new MyMenuItem(Settings.M_LANG);
        for (int i = 0; i < langString.length; i++)
            MENU_ITEMS[INDEX_LANG][i + 1] = new MyMenuItem(langString[i]);
        // Add types of games
        MENU_ITEMS[INDEX_TYPE] = new MyMenuItem[Settings.MI_TYPE.length+1];
        MENU_ITEMS[INDEX_TYPE][0] = new MyMenuItem(Settings.M_TYPE);
        // Type i gets the shortcut Ctrl+(i+1); the digit key codes VK_1 to VK_9 are consecutive,
        // so the first nine types get Ctrl+1 to Ctrl+9.
        for (int i = 0; i < Settings.MI_TYPE.length; i++)
            MENU_ITEMS[INDEX_TYPE][i+1] = new MyMenuItem(Settings.MI_TYPE[i]+".name", 
                                   KeyStroke.getKeyStroke(KeyEvent.VK_1+i, 
                                              Event.CTRL_MASK, false), JRadioButtonMenuItem.class);
        return MENU_ITEMS;
    }

    /**
     * Starts the application.
     */
    public AnimationCoordinator() {
        // Initialize the animation panel.
        animationPanel = new AnimationPanel();
        // Switches to the TSP game and builds the algorithm menu for it.
        animationPanel.setCoordinator(this);
        // Initialize the game
        aendereSpiel(Settings.TYPE_TSP);
    }

    /**
     * Init. the right panel for the game.
     */
    protected JPanel getRightPanel() {
        // Also refreshes the description and interaction panels inherited from Coordinator, so
        // they belong to the new right panel.
        panel = new RightPanel(this, true);
        descriptionPanel = panel.getDescriptionPanel();
        interactionPanel = panel.getInteractionPanel();
        return panel;
    }

    /**
     * Returns the default game.
     * 
     * @return A game instance
     */
    protected GeneralGame getGame() {
        return new Faerben(this);
    }

    /**
     * Returns the name of this coordinator.
     * 
     * @return Name
     */
    protected String getControllerName() {
        return "Graphenspiele";
    }

    /**
     * The animation panel takes its texts when it is built, so it is built anew in the new
     * language; an open animation stays open on it.
     */
    protected void switchLanguage() {
        super.switchLanguage();
        // Still null while the Coordinator constructor loads the first language.
        if (animationPanel == null)
            return;
        animationPanel.stopAnimation();
        animationPanel = new AnimationPanel();
        animationPanel.setCoordinator(this);
        if (animation != null) {
            mainFrame.setPanelRight(animationPanel);
            animationPanel.setAnimation(animation, animation.getClass().getSimpleName());
        }
    }

    /**
     * Closes the animation and resets the options of the menu.
     */
    public void closeAnimation() {
        // Returns early when no animation is shown, so calling this twice is harmless.
        if (animation == null) 
            return;
        // Stops the animation before its panel is swapped out.
        animationPanel.stopAnimation();
        mainFrame.setPanelRight(panel);
        graphPanel.setAktion(GraphPanel.AKTION_SPIEL);
        // Entry 1 of the algorithm row is "animation.self", as built in aendereSpiel.
        mainFrame.selectMenu(INDEX_ALGO, 1);
        refresh();
        // Cleared last; the early return above relies on this field.
        animation = null;
    }

    /**
     * Manages the interaction with menu items. In addition, the rating
     * of the answer is displayed when it is checked.
     * 
     * @param e
     *            Interaction
     */
    public void actionPerformed(ActionEvent e) {
        // Establish the basic steps
        super.actionPerformed(e);
        // Select the right reaction
        String actionCommand = e.getActionCommand();
        // super.actionPerformed has already handled "game.new", so a running animation must be
        // handed the graph of the new round.
        if (actionCommand.equals(Settings.MI_NEW) && animation != null)
            animation.setGraph(game.getGraph());
        // A graph is loaded for the game and, if an animation is open, for the animation as well.
        if (actionCommand.equals(Settings.MI_LOAD)) {
            GraphDatei graphDatei = new GraphDatei(mainFrame);
            Graph graph = graphDatei.ladeGraph();
            // Dialog terminated with cancel.
            if (graph == null)
                return;
            String dateiname = graphDatei.getDatei().getName();
            // Update title and graph.
            loadGraph(graph, dateiname);
            if (animation!=null)
            animation.setGraph(graph);
        } else if (actionCommand.equals(Settings.MI_SAVE)) {
            GraphDatei graphDatei = new GraphDatei(mainFrame);
            graphDatei.speichereGraph(graphPanel.getGraph());
        } else if (e.getActionCommand().equals(Settings.BUTTON_CHECK)) {
            // Every game used here must implement AnimationGame, or these casts fail.
            String message = ((AnimationGame)game).getResponse();
            showInfoMessage(Settings.props.getProperty("result", "result"), message);
        } else if (e.getActionCommand().equals("animation.self")) {
            closeAnimation();
        } else {
            // Game types are matched before animations; each match returns, so one command
            // triggers at most one switch.
            for (int i = 0; i < Settings.MI_TYPE.length; i++) 
                if (actionCommand.equals(Settings.MI_TYPE[i] + ".name")) {
                    aendereSpiel(Settings.MI_TYPE[i]);
                    return;
                }
            String[] aniStrings = ((AnimationGame)game).getAnimationsStrings();
            for (int i = 0; i < aniStrings.length; i++) 
                if (actionCommand.equals(aniStrings[i] + ".name")) {
                    aendereAnimation(aniStrings[i]);
                    return;
                }
        } 
    }

    /**
     * Switches to the game of the given type and rebuilds the algorithm menu.
     */
    private void aendereSpiel(String typ) {
        // Any animation is closed before the game is swapped, so it is never left running on the
        // old game's graph.
        closeAnimation();
        // Choosing the active type again keeps the current game and graph.
        if (game != null && typ.equals(game.getKey())) 
            return;
        game.close();
        if (typ.equals(Settings.TYPE_STEINER))
            game = new SteinerBaum(this);
        else if (typ.equals(Settings.TYPE_CIRCLE))
            game = new LaengsteKreise(this);
        else if (typ.equals(Settings.TYPE_COLOR))
            game = new Faerben(this);
        else if (typ.equals(Settings.TYPE_MST))
            game = new MinimalSpannenderBaum(this);
        else if (typ.equals(Settings.TYPE_TSP))
            game = new AnimationTsp(this);
        newGraph();
        graphPanel.setAktion(game.getAktion());
        changeTitle();
        descriptionPanel.setDescriptionKey(game.getKey()+".desc");
        // Update the menu.
        String[] algoStrings = ((AnimationGame)game).getAnimationsStrings();
        // Layout: 0 is the header, 1 is "animation.self", and the animations follow from 2. For
        // example, three animations give five entries.
        MyMenuItem[] algoItems = new MyMenuItem[algoStrings.length + 2];
        algoItems[0] = new MyMenuItem(Settings.M_ALGO);
        algoItems[1] = new MyMenuItem("animation.self", JRadioButtonMenuItem.class);
        for (int i = 0; i < algoStrings.length; i++) 
            algoItems[2 + i] = new MyMenuItem(algoStrings[i] + ".name", 
                                                           JRadioButtonMenuItem.class);
        mainFrame.changeMyMenu(INDEX_ALGO, algoItems, this);
    }

    /**
     * Loads the animation class of the given name from the package
     * <code>animationen</code> and shows it.
     */
    private void aendereAnimation(String name) {
        try {
            // Each animation key must be the name of a class in the package animationen that has a
            // no-argument constructor.
            animation = (Animation) Class.forName("animationen." + name).newInstance();
            animation.setGraphPanel(graphPanel);
            animation.setGraph(graphPanel.getGraph());
            // Change panel
            mainFrame.setPanelRight(animationPanel);
            graphPanel.setAktion(GraphPanel.AKTION_NICHTS);
            animationPanel.setAnimation(animation, name);
        } catch (Exception e) {
            // On failure the stack trace is printed and the previous panel stays in place.
            e.printStackTrace();
        }
    }

    /**
     * Application!
     * 
     * @param args
     */
    public static void main(String[] args) {
        // The Thread is only used as a Runnable: invokeLater runs its run method on the event
        // dispatch thread, and the thread itself is never started.
        Thread mainThread = new Thread() {
            public void run() {
                new AnimationCoordinator();
            }
        };
        SwingUtilities.invokeLater(mainThread);
    }
}
