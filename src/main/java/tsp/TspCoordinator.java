/*
 * Sets up the travelling salesman game coordinator: it defines the menu layout, creates a
 * HighscoreTsp as the game, and marks the computed tour's edges when the solution menu command
 * fires. The last, empty menu group is filled with one entry per language each time getMyMenuItems
 * runs. main can set the highscore name and builds the coordinator on the Swing event thread.
 */
package tsp;

import common.GeneralGame;
import common.Settings;

import components.MyMenuItem;

import highscore.HighscoreCoordinator;
import highscore.Highscores;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/*********************************************************************************
 *
 * Coordinator für Spiel-Applet für Traveling Salesman Problem:
 *
 *********************************************************************************/
public class TspCoordinator extends HighscoreCoordinator
{
  /**
   * True, wenn adjazente Kanten angezeigt werden sollen.
   */
  public static boolean SHOW_ADJACENT = false;

  /**
   * Menüeinträge; die letzte Gruppe wird in getMyMenuItems() mit den
   * Sprachen gefüllt.
   */
  private static MyMenuItem[][] MENU_ITEMS = {
        { new MyMenuItem(Settings.M_GAME),
          new MyMenuItem(Settings.MI_NEW, KeyStroke.getKeyStroke(KeyEvent.VK_N,
            InputEvent.CTRL_MASK, false)),
          new MyMenuItem(Settings.MI_AGAIN, KeyStroke.getKeyStroke(KeyEvent.VK_R,
            InputEvent.CTRL_MASK, false)),
          new MyMenuItem(Settings.MI_EXIT, KeyStroke.getKeyStroke(KeyEvent.VK_F4,
            InputEvent.ALT_MASK, false)),
        },
        { new MyMenuItem(Settings.M_EXTRA),
          new MyMenuItem(Settings.MI_SOLUTION),
          new MyMenuItem(Settings.MI_NUMBER, JCheckBoxMenuItem.class),
          new MyMenuItem(Settings.MI_ADJACENT, JCheckBoxMenuItem.class, SHOW_ADJACENT)},
        { new MyMenuItem(Settings.M_INFO),
          new MyMenuItem(Settings.MI_INFO)},
        {      
        }
      };

  protected MyMenuItem[][] getMyMenuItems()
  {
    // The last group is the empty placeholder reserved for the language menu.
    int index = MENU_ITEMS.length - 1;

    // One extra slot holds the menu heading. Because MENU_ITEMS is static, every call replaces
    // this group for all instances.
    MENU_ITEMS[index] = new MyMenuItem[langString.length + 1];
    MENU_ITEMS[index][0] = new MyMenuItem(Settings.M_LANG);
    
    for (int i = 0; i < langString.length; i++)
      MENU_ITEMS[index][i + 1] = new MyMenuItem(langString[i]);

    return MENU_ITEMS;
  }

  protected String getControllerName()
  {
    return Settings.props.getProperty("tsp.name", "Travelling Salesman");
  }
  
  /**
   * Zusätzlich werden bei "extra.solution" die Kanten der Lösung
   * markiert
   */
  public void actionPerformed(ActionEvent e)
  {
    // The base class handles the command first, so marking only adds to the common behaviour.
    super.actionPerformed(e);       

    if (e.getActionCommand().equals(Settings.MI_SOLUTION))
    {
      Vector markierung = new Vector();
      // Requires the game's solution to be an Integer array of node numbers in tour order, as
      // useSolution builds it.
      Integer[] solution = (Integer[]) game.getSolution();

      // The modulo closes the tour: with n = 5, i = 4 pairs solution[4] with solution[0].
      for (int i = 0; i < solution.length; i++)
        markierung.add(game.getGraph().getKanteZwischen(solution[i].intValue(),
          solution[(i + 1) % game.getGraph().getN()].intValue()));

      graphPanel.setMarkierung(markierung);
    }
  }
  
  /**
  * Erzeugt aktuelles Spiel
  */
  protected GeneralGame getGame()
  {
    HighscoreTsp tsp = new HighscoreTsp(this);
    
    // The game takes the current static SHOW_ADJACENT value when it is created.
    tsp.setShowAdjazenteKanten(SHOW_ADJACENT);
    
    return tsp;
  }
  
  /**
  * Startprozedur für lokale oder jabanwendung, wenn main der Klasse TspCoordinator
  * aufgerufen wird.
  */
  public static void main(String[] args)
  {
    // Only exactly two arguments whose first starts with "-highscore" set the name, for example
    // "-highscore" and a name.
    if (args != null && args.length == 2 && args[0].startsWith("-highscore"))
      Highscores.HIGHSCORE_NAME = args[1];
    
    Thread mainThread = new Thread()
    {
      public void run()
      {
        new TspCoordinator();
      }
    };
    
    // invokeLater calls this Thread's run method on the event dispatch thread as a Runnable; the
    // thread itself is never started.
    SwingUtilities.invokeLater(mainThread);
  }
}
