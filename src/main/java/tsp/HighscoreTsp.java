package tsp;

import common.Coordinator;
import common.Settings;

import graphen.Graph;
import graphen.GraphWerkzeuge;

import highscore.HighscoreCoordinator;
import highscore.HighscoreGame;

import java.awt.geom.Point2D;
import java.text.MessageFormat;
import java.text.NumberFormat;

/*********************************************************************************
 * 
 * Highscore-Spielversion des Travelling Salesman Problems
 *
 *********************************************************************************/
public class HighscoreTsp extends TravellingSalesman implements HighscoreGame
{
  /**
  * Farbennummer der Lösungskanten
  */
  private static final int SOLUTION_COLOR = 18;
  
  public HighscoreTsp(Coordinator coordinator)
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

     double laenge = 0;
    
     // Edges shown by showSolution carry SOLUTION_COLOR and are skipped, so displaying the optimum
     // does not add to the player's length.
     for (int i = 0; i < graph.getM(); i++)
       if (graph.getKante(i).getFarbNr() != SOLUTION_COLOR)
         laenge += graph.getKante(i).getLaenge();  
         
     // Same scaling as elsewhere: 2.3456 gives 2345.
     int units = (int) (laenge * 1000);

     return Settings.props.getProperty("length", "Length") + ": " + units;
   }
   
   /**
    * Hängt eine String-Representation der aktuellen Instanz an query an
    */
   public void appendInstanzString(StringBuffer query)
   {
     for (int i = 0; i < graph.getN(); i++)
     {
       Point2D punkt = graph.getKnoten(i).getPosition();

       // Each coordinate is followed by "_", e.g. the point (0.5, 0.25) appends "0.5_0.25_".
       query.append(punkt.getX()).append("_").
         append(punkt.getY()).append("_");
     }
   }

   /**
    * Hängt String-Representation der aktuellen Lösung an query an
    */
   public void appendLoesungString(StringBuffer query)
   {
     // Node numbers with a trailing "_", e.g. "0_3_1_2_"; useSolution(String) splits on "_" or
     // whitespace.
     for (int i = 0; i < solution.length; i++)
       query.append(solution[i]).append("_");
   }
   
  /**
  * Berechnet Punkte anhand der Zeit und der aktuellen Güte.
  * Zeigt Meldung im Infofeld an
  */
  public void checkResponseWithTime(long seconds)
  {
    // Without a computed solution there is no solutionValue to rate against, so no points are
    // given.
    if (!isSolutionComputed())
    {
      coordinator.showInfoMessage(Settings.props.getProperty("solution", "Solution"),
        Settings.props.getProperty("solution_not_ready", "Not Ready"));

      return;   
    }
    
    // Punkte für Zeit
    
    double punkteZeit = 0;
    
    // Example n = 10: 500 points up to 10 s, 0 from 50 s, 250 at 30 s (slope 12.5 per second).
    // Quality adds (200 - guete) * 5, floored at 0, e.g. 450 for a tour 10% too long, so at most
    // 1000 in total.
    double t_0 = graph.getN() * 5; // 0 Punkte nach n * 5 Sekunden
    double t_500 = graph.getN();   // 500 Punkte nach n Sekunden
    
    if (seconds <= t_500)
      punkteZeit = 500;
    else if (seconds < t_0)
    {
      // lineares Absinken der Punkte zwischen t_500 und t_0
      
      double anstieg = 500 / (t_0 - t_500);
      
      punkteZeit = 500 - anstieg * (seconds - t_500);
    }
    
    // Punkte für Güte; angezeigte Lösungskanten zählen wie in getText nicht mit
    
    double laenge = 0;
    
    for (int i = 0; i < graph.getM(); i++)
      if (graph.getKante(i).getFarbNr() != SOLUTION_COLOR)
        laenge += graph.getKante(i).getLaenge();
    
    double guete = 100 * laenge / solutionValue;
      
    // linearer Abfall zwischen 100%-Güte und 200%-Güte von 500 bis 0
    
    int punkte = (int) Math.round(Math.max(200 - guete, 0) * 5 + punkteZeit);
    
    String message;
    
    // The optimal message has no percentage, so it takes only two parameters.
    if (Math.round(guete) == 100)
    {
      Object[] params = {String.valueOf(seconds), String.valueOf(punkte)};
      
      message = MessageFormat.format(Settings.props.getProperty("tsp.optimal",
        "{0} seconds, {1} points"), params);
    }
    else
    { 
      NumberFormat nf = NumberFormat.getInstance();
      nf.setMaximumFractionDigits(1);
      
      Object[] params = {nf.format(guete - 100), String.valueOf(seconds),
        String.valueOf(punkte)};
    
      message = MessageFormat.format(Settings.props.getProperty("tsp.rating",
        "{0}% more, {1} seconds, {2} points"),
        params);
    }

    ((HighscoreCoordinator) coordinator).highscoreEintrag(punkte, message); 
  }

  /**
  * Zeigt die exakte Lösung an (tw. unerwünschterweise die Lösung, die
  * der Benutzer bereits hat)
  */
  public void showSolution()
  {
    // Solution edges are added on top of the player's edges rather than replacing them; their
    // color keeps them out of getText and isTourFertig.
    for (int i = 0; i < graph.getN() - 1; i++)
      graph.fuegeKanteHinzu((Integer)solution[i], (Integer)solution[i + 1], SOLUTION_COLOR);

    graph.fuegeKanteHinzu((Integer)solution[0], (Integer)solution[graph.getN() - 1],
       SOLUTION_COLOR); 
  }

  /**
  * Liefert true, wenn Tour fertig ist
  */
  protected boolean isTourFertig()
  {
    // Fewer than n edges can never form a tour, so the clone is skipped.
    if (graph.getM() < graph.getN())
      return false;

    // The solution edges are removed only from a copy, so the displayed graph keeps them.
    Graph copyGraph = (Graph) graph.clone();
      
    // Deleting runs from the highest index down, so a removal does not shift edges that are still
    // unchecked.
    for (int i = copyGraph.getM() - 1; i >= 0; i--)
      if (copyGraph.getKante(i).getFarbNr() == SOLUTION_COLOR)
        copyGraph.loescheKante(i);

    if (copyGraph.getM() == copyGraph.getN() &&
        GraphWerkzeuge.isZusammenhaengend(copyGraph) &&
        GraphWerkzeuge.alleKnotenGrad(copyGraph, 2))
      return true;
    else
      return false;
  }  
}
