/*
 * Ties a game, its graph panel, the main window and side panels together: the constructor gets the
 * game, sets up the graph panel, builds the main frame, registers itself as action and window
 * listener and loads the first language. Menu actions reach actionPerformed, which maps each
 * command string to a game operation. Afterwards refresh copies the game's status text and
 * check-button state into the interaction panel. New instances, loaded graphs and incoming
 * solutions all go through the game object and end with refresh, so the display follows the game
 * state.
 */
package common;

import components.DescriptionPanel;
import components.InfoDialog;
import components.InteractionPanel;
import components.MainFrame;
import components.MyMenuItem;

import graphen.Graph;
import graphen.GraphPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;

/**
 * Koordiniert die Aktionen zwischen den verschiedenen Komponenten
 *  
 */
public abstract class Coordinator implements ActionListener, WindowListener {
   
   protected MainFrame mainFrame = null;
   
   protected DescriptionPanel descriptionPanel = null;
   protected InteractionPanel interactionPanel = null;
   protected GraphPanel graphPanel = null;
   
   protected GeneralGame game;
   
   protected String[] langString;
   
   protected String filename; // nur bei geladenen Graphen gueltig
   /**
    * Selects what changeTitle shows after the game name: newGraph sets it true for the random
    * label, loadGraph sets it false for the filename.
    */
   protected boolean randomInstance = true; // true, wenn die aktuelle Instanz zufaellig erzeugt wurde

   
   /**
    * getRightPanel, getGame and getMyMenuItems are called from this constructor, so in a subclass
    * they run before that subclass's own field initializers and constructor body.
    */
   protected abstract JPanel getRightPanel();
   protected abstract GeneralGame getGame();
   protected abstract MyMenuItem[][] getMyMenuItems();
   protected abstract String getControllerName();
   
   
   public Coordinator() {
      langString = Settings.getLangStrings();
      
      // The game is fetched before anything else because later steps, such as the description key,
      // read from it.
      game = getGame();
      
      graphPanel = new GraphPanel();
      graphPanel.setGroesseEinpassen(400);
      graphPanel.setAktion(GraphPanel.AKTION_SPIEL);
      graphPanel.setSpiel(this);
      
      // mainFrame erzeugen
      mainFrame = new MainFrame(graphPanel, getRightPanel(), getMyMenuItems());
      mainFrame.setActionListener(this);
      mainFrame.addWindowListener(this);
      
      descriptionPanel.setDescriptionKey(game.getKey() + ".desc");
      
      graphPanel.setParent(mainFrame);
      
      // Loads the first listed language, which ends in switchLanguage and sets the title and panel
      // texts.
      loadLanguage(langString[0]);
   }
   
   public void windowClosed(WindowEvent e) {
      // Delegates to game.close, which in GeneralGame interrupts a running compute thread.
      game.close();
   }
   
   public void windowActivated(WindowEvent e) { }
   public void windowClosing(WindowEvent e) { }
   public void windowDeactivated(WindowEvent e) { }
   public void windowDeiconified(WindowEvent e) { }
   public void windowIconified(WindowEvent e) { }
   public void windowOpened(WindowEvent e) { }


   public void actionPerformed(ActionEvent e) {
      String actionCommand = e.getActionCommand();
      
      // Menue-Button wurde gedrueckt
      if (actionCommand.equals(Settings.MI_NEW)) { // Neu
         newGraph();
      }
      else if (actionCommand.equals(Settings.MI_AGAIN)) { // Erneut
         again();
      }
      else if (actionCommand.equals(Settings.MI_EXIT)) { // Beenden
         // The game is closed first so its compute thread is interrupted before the window is
         // disposed and the JVM exits.
         game.close();
         mainFrame.setVisible(false);
         mainFrame.dispose();
         System.exit(0);
      }
      else if (actionCommand.equals(Settings.MI_SOLUTION)) { // Loesung
         showSolution();
      }
      else if (actionCommand.equals(Settings.MI_NUMBER)) { // Nummer
         Settings.SHOW_VERTEX_NR = !Settings.SHOW_VERTEX_NR;
      }
      else if (e.getSource() instanceof JRadioButtonMenuItem) { // wurde ein anderer Button gedrueckt
         ((JRadioButtonMenuItem)e.getSource()).setSelected(true);
      }
      else if (actionCommand.equals(Settings.MI_INFO)) { // info
         InfoDialog infoDialog = new InfoDialog();
         infoDialog.setVisible(true);
      }
      else { // wurde eine Sprache ausgewaehlt
         // Any command not matched above is compared with every language name; there is no break,
         // so the loop keeps checking after a match.
         for (int i=0; i<langString.length; i++) {
            if(actionCommand.equals(langString[i])) {
               loadLanguage(langString[i]);
            }
         }
      }
      
      
      // Runs after every branch except exit, including unmatched commands, so label and check
      // button match the game after each menu action.
      refresh();
      mainFrame.repaint();
   }
   
   protected void again() {
      // Clears the marking before the game resets to the same instance.
      graphPanel.setMarkierung(null);
      
      game.sameInstance();
   }
   
   public void showInfoMessage(String caption, String message) {
      JOptionPane.showMessageDialog(mainFrame, message, caption, JOptionPane.INFORMATION_MESSAGE);
   }
   
   public Graph getGraph() {
      return game.getGraph();
   }
   
   public void solutionReady(Object[] solution) {
      game.useSolution(solution);
      refresh();
   }
   
   /**
     * Leitet einen Klick auf das GraphPanel an das Spiel weiter und aktualisiert die Anzeige
     * 
     * @param oldMark Alte Markierung
     * @param newMark Neue Markierung
     * @param point Klickposition
     * @return die vom Spiel gelieferte Markierung
     */
   public Vector clickOnGraphPanel(Vector oldMark, Vector newMark, Point2D point) {
      Vector vektor = game.clickOnGraph(oldMark, newMark, point);
      refresh();
      
      return vektor;
   }
   
   public void refresh() {
      interactionPanel.getLabelLength().setText(game.getText());
      interactionPanel.getButtonCheck().setEnabled(game.isButtonEnabled());
   }
   
   public void uebernehmeLoesungVonOnline(String solutionString, int nr) {
      // A solution is used only when its number equals the current game's nr; any other one is
      // dropped without notice.
      if (nr == game.getNr()) { // Loesung fuer das aktuelle Spiel?
         
         game.useSolution(solutionString);
         refresh();
      }
   }
   
   protected void switchLanguage() {
      changeTitle();
      refresh();
      descriptionPanel.switchLanguage();
      interactionPanel.switchLanguage();
      mainFrame.switchLanguage();
      mainFrame.repaint();
   }
   
   protected void showSolution() {
      
      // Without a computed solution only an info dialog appears; the second getProperty arguments
      // are fallbacks for keys missing from the language file.
      if (!game.isSolutionComputed()) { // Wenn Loesung noch nicht fertig
         showInfoMessage(Settings.props.getProperty("solution", "Solution"),
         Settings.props.getProperty("solution_not_ready", "Not Ready"));
         return;
      }
      
      graphPanel.setMarkierung(null);
      
      game.showSolution();
   }
   
   protected void newGraph() {
      // game.newInstance builds the graph, clears the stored solution and starts computing a new
      // one; the panel then gets the graph the game now holds.
      int n = interactionPanel.getNumber();
      
      randomInstance = true;
      game.newInstance(n);
      
      graphPanel.setGraph(game.getGraph());
      changeTitle();
      refresh();
   }
   
   private void loadLanguage(String filename) {
      try {
         Settings.loadLanguage(filename);
      }
      catch(Exception ex) {
         ex.printStackTrace();
         return;
      }
      
      switchLanguage();
   }
   
   protected void loadGraph(Graph graph, String filename) {
      // Stored before changeTitle reads it for the window title.
      this.filename = filename;
      randomInstance = false;
      
      game.loadGraph(graph);
      
      graphPanel.setGraph(game.getGraph());
      changeTitle();
      refresh();
   }
   
   protected void changeTitle() {
      String name = Settings.props.getProperty(game.getKey() + ".name");
      
      if (randomInstance) {
         // Produces for example "Graphenspiele - <game name> - <random label>".
         mainFrame.setTitle("Graphenspiele - " + name + " - " + Settings.props.getProperty("random"));
      }
      else {
         mainFrame.setTitle("Graphenspiele - " + name + " - " + filename);
      }
   }
}
