package animationen;

import common.Settings;

import graphen.Graph;
import graphen.GraphWerkzeuge;

import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 * Zeigt Anwendung des Nearest Neighbour Heuristikalgorithmus
 */
public class tsp_nearest extends Animation {
   
   private int aktuellerKnoten;
   private boolean kanteGesucht; // = true, wenn als naechstes eine Kante gesucht wird; false, wenn als naechstes ein Knoten markiert wird
   
   

   public void fillDescription(JTextArea textfeld) {
      textfeld.setText(Settings.props.getProperty("tsp-nearest-desc"));
   }
   
   
   
   /**
    * Steps alternate between marking the current node and adding the edge to the next node.
    * prepareAnimation starts with marking, which creates the marked vector used here.
    */
   @Override
   protected void animationStep() {
      if (kanteGesucht) { // dann Kante hinzufügen
         int endKnoten = 0; // naechster Knoten
         int[] grade = GraphWerkzeuge.getAlleGrade(graph);
         
         // letzte Kante schon hinzugefügt? - diesen Weg sparen
         if (graph.getM() == graph.getN()-1) { // dann nimm den einen möglichen weiteren Knoten als Nachbar
               // With N-1 edges the path covers every node. Its two ends have degree 1, and the
               // end that is not the current node is the start, so this closes the tour.
               for (int i=0; i < graph.getN(); i++) {
                  if (grade[i] == 1 && i != aktuellerKnoten) {
                     endKnoten = i;
                  }
               }
         } else { // normalfall: strecke minimieren
            // A node is only chosen if it lies closer than this starting bound; if none does,
            // endKnoten stays 0.
            double minAbstand = 10;
            Point2D punkt = graph.getKnoten(aktuellerKnoten).getPosition();
            Point2D punkt2;
            
            for (int i=0; i < graph.getN(); i++) {
               // Degree 0 means the node is not on the path yet. The current node is excluded
               // because at the start it also has degree 0.
               if (grade[i] <= 0 && i != aktuellerKnoten) { // Knoten noch nicht benutzt und nicht derzeitiger Knoten?
                  punkt2 = graph.getKnoten(i).getPosition();
                  double abstand = punkt.distance(punkt2);
                  if (abstand < minAbstand) {
                     minAbstand = abstand;
                     endKnoten = i;
                  }
               }
            }
         }
         
         graph.fuegeKanteHinzu(aktuellerKnoten, endKnoten, 0);
         
         marked.add(graph.getKanteZwischen(aktuellerKnoten, endKnoten)); // gefundene Kante hervorheben
            
         aktuellerKnoten = endKnoten; // nächster Startknoten
         
         kanteGesucht = false; // nächster Schritt = Knoten markieren
         
      } else { // dann Knoten markieren
         marked = new Vector();

         // Knoten markieren
         marked.add(graph.getKnoten(aktuellerKnoten));
         
         kanteGesucht = true;
      }
   }



   @Override
   protected void prepareGraph(Graph graph) {
      graph.loescheKanten();
   }



   @Override
   protected void prepareAnimation() {
      aktuellerKnoten = 0;
      kanteGesucht = false;
   }



   @Override
   protected boolean isDone() {
      // N edges that leave the graph connected, built up this way, form the closed tour.
      if (GraphWerkzeuge.isZusammenhaengend(graph) && graph.getN() == graph.getM()) {
         return true;
      }
      
      return false;
   }
}
