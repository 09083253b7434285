package tsp;

import common.Coordinator;
import common.GeneralGame;
import common.Settings;
import common.SolutionThread;

import graphen.GraphPanel;
import graphen.GraphWerkzeuge;
import graphen.Kante;
import graphen.Knoten;

import java.awt.geom.Point2D;
import java.util.Vector;

public abstract class TravellingSalesman extends GeneralGame
{
  /**
  * Thread, welcher auf On-line-Eingaben wartet
  */
  private Thread onlineThread;
  
  protected abstract boolean isTourFertig();
  
  public TravellingSalesman(Coordinator coordinator)
  {
    super(coordinator);
  }

  /**
   * Liefert die Aktion zurück, die für den Instanzgenerator benötigt wird.
   */
  public int getAktion()
  {
    return GraphPanel.AKTION_SPIEL;
  }

  public String getKey()
  {
    return Settings.TYPE_TSP;
  }

  /**
   * Erzeugt eine neue Instanz anhand der übergebenen Parameter für
   * den Instanzgenerator
   */
  protected void createNewInstance(int n)
  {
    graph = GraphWerkzeuge.erstelleKnotenZufaelligAbstand(n,
      0.12);
  }

  /**
  * Löscht aktuelle Lösung aus graph
  */
  protected void sameInstance()
  {
    // Lösung löschen:
    
    graph.loescheKanten();
  }

  /**
  * Als Lösungsversuch für den Lösungsalgorithmus der Laufzeitmessung verwenden
  * und Eingabe des Benutzers löschen
  */
  protected void useGraph()
  {
    // More than n edges cannot be a single tour and are discarded; up to n edges are kept as they
    // are.
    if (graph.getM() > graph.getN())
      graph.loescheKanten();
  }

 /**
    * Startet Threads zur Berechnung der Lösung
    */
  protected void computeSolution()
  {
    // Earlier threads are stopped first, and nr is advanced so the new online thread gets a number
    // differing from earlier runs.
    close();

    nr++;
        
    computeThread = new TravellingSalesmanLoesung(coordinator);
    // Minimum priority keeps the exhaustive search from competing with the user interface.
    computeThread.setPriority(Thread.MIN_PRIORITY);
    computeThread.start();
  
    onlineThread = new SolutionThread(coordinator, this, nr);
    onlineThread.start();
  }
 /**
    * Threads schliessen
    */
  public void close()
  {
    super.close();
    
    if (onlineThread != null)
      onlineThread.interrupt();  
  }
  
  protected boolean isButtonEnabled()
  {
    if (getGraph() == null)
      return false;
    else
      return isTourFertig();
  }
  
  /**
  * Verarbeitet einen Klick auf den Graph und liefert die zu markierenden
  * Objekte zurück (keine oder ein Knoten)
  */
  protected Vector clickOnGraph(Vector alteMarkierung, Vector neueMarkierung,
    Point2D punkt)
  {
    if (neueMarkierung == null)
      return null;

    // Clicking an edge removes it.
    if (neueMarkierung.elementAt(0) instanceof Kante)
    {
      // Kante soll gelöscht werden

      graph.loescheKante((Kante) neueMarkierung.elementAt(0));
    }
    else // zwei verbundene Knoten wurden markiert
    {
      // The first node clicked is only marked; an edge needs a second node.
      if (alteMarkierung == null)
      {
        if (neueMarkierung != null &&
          neueMarkierung.elementAt(0) instanceof Knoten)
          return firstElement(neueMarkierung, showAdjazenteKanten);
        else
          return null;
      }   
      
      if (alteMarkierung.elementAt(0) instanceof Knoten &&
        neueMarkierung.elementAt(0) instanceof Knoten)
      { 
        int v1 = ((Knoten) alteMarkierung.elementAt(0)).getNrImGraph();
        int v2 = ((Knoten) neueMarkierung.elementAt(0)).getNrImGraph();
      
        // Any existing edge is removed before adding, so the pair is never joined twice.
        Kante kante = graph.getKanteZwischen(v1, v2);
        
        if (kante != null)
          graph.loescheKante(kante);

        graph.fuegeKanteHinzu(v1, v2, 0);
        
        // The second node becomes the new marking, so further clicks continue from it.
        return firstElement(neueMarkierung, showAdjazenteKanten);
      }
    }
    
    return null;
  }
   /**
   * Übernimmt die Lösung als Integer-Array der Knotennummern in der
   * besuchten Reihenfolge, beendet die Threads und berechnet die Länge
   * der Lösung
   */
  public void useSolution(Object[] solution)
  {    
    // Both threads are interrupted, whichever of them delivered the solution.
    this.solution = solution;
        
    solutionComputed = true;    
    
    if (computeThread != null)
      computeThread.interrupt();
    
    if (onlineThread != null)
      onlineThread.interrupt();
    
    // This is the closed tour length in unscaled units, e.g. 4.0 for the corners of a unit square.
    // solution must be an Integer[] with n entries.
    solutionValue = 0;
    
    Integer[] tour = (Integer[]) solution;
    
    for (int i = 0; i < graph.getN() - 1; i++)
      solutionValue += graph.getKnoten(tour[i]).getPosition().
        distance(graph.getKnoten(tour[i + 1]).getPosition());

    solutionValue += graph.getKnoten(tour[0]).getPosition().
      distance(graph.getKnoten(tour[graph.getN() - 1]).getPosition());
  }
  
  /**
  * Konvertiert solutionString in einen Array und ruft useSolution(Object[] solution)
  * auf
  */
  public void useSolution(String solutionString)
  {
    if (solutionString == null || solutionString.length() == 0)
      return;
    else
    {
      // Splits on "_" or whitespace; String.split drops the trailing empty piece, e.g. "0_3_1_2_"
      // gives [0, 3, 1, 2].
      String[] temp = solutionString.split("[\\s_]"); 
      solution = new Integer[temp.length];

      for (int i = 0; i < solution.length; i++)
        solution[i] = Integer.valueOf(temp[i]);

      useSolution(solution);
    }
  }
}
