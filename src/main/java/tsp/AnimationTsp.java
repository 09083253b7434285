package tsp;

import common.Coordinator;
import common.Settings;

import graphen.GraphWerkzeuge;

import java.text.MessageFormat;
import java.text.NumberFormat;

import telvafen.AnimationGame;

public class AnimationTsp extends TravellingSalesman implements AnimationGame
{
  /**
   * strings für beispielAnimation
   */
  private static final String animationsStrings[] = {"tsp_nearest","tsp_mst", 
    "tsp_cheap_single", "tsp_farth_single","tsp_cheap_hull", 
    "tsp_farth_hull", "tsp_opt"};

  public AnimationTsp(Coordinator coordinator)
  {
    super(coordinator);
  }

   /**
    * Gibt Beschreibung zum aktuellen Stand zurück
    */
   protected String getText()
   {
     if (getGraph() == null)
       return null;

     // The total length is scaled by 1000 and truncated to an int, e.g. 2.3456 gives 2345.
     int laenge = (int)(GraphWerkzeuge.getGesamtLaenge(graph) * 1000);

     return Settings.props.getProperty("length", "Length") + ": " + laenge;
   }
   
   /**
    * Liefert ein String-Array mit zu visualisierenden Algorithmen zurück.
    */
   public String[] getAnimationsStrings()
   {
     return animationsStrings;
   }
  /**
  * Liefert eine, dem Grad der Optimalitat der aktuellen Lösung entsprechende
  * Bewertung als String zurück (zB: "17% schlechter")
  */
  public String getResponse()
  {
    // The quality is the tour length as a percentage of the optimum, e.g. 11.0 against 10.0 gives
    // 110.0.
    double guete = 100 * GraphWerkzeuge.getGesamtLaenge(graph) 
      / solutionValue;
      
    // Any result within half a percent of the optimum rounds to 100 and counts as optimal, e.g.
    // 100.4.
    if (Math.round(guete) == 100)
      return Settings.props.getProperty("length.optimal", "optimal");
    else
    {
      NumberFormat nf = NumberFormat.getInstance();
      nf.setMaximumFractionDigits(1);
      
      Object[] params = {nf.format(guete - 100)};

      return MessageFormat.format(
        Settings.props.getProperty("length.rating","{0}% more"),
        params);
    }
  }

  /**
  * Zeigt die exakte Lösung an
  */
  public void showSolution()
  {
    graph.loescheKanten();
    
    // Links consecutive tour nodes, then the closing edge from the last node back to the first;
    // solution must hold n node numbers.
    for (int i = 0; i < graph.getN() - 1; i++)
      graph.fuegeKanteHinzu((Integer)solution[i], 
        (Integer)solution[i + 1], 0);
    graph.fuegeKanteHinzu((Integer)solution[0], 
      (Integer)solution[graph.getN() - 1], 0); 
  }

  /**
  * Liefert true, wenn Tour fertig ist
  */
  protected boolean isTourFertig()
  {
    // A single closed tour has exactly n edges, is connected and gives every node degree 2.
    if (graph.getM() == graph.getN() &&
        GraphWerkzeuge.isZusammenhaengend(graph) &&
        GraphWerkzeuge.alleKnotenGrad(graph, 2))
      return true;
    else
      return false;
  }  
}
