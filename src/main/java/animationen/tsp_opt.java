package animationen;

import common.Settings;

import graphen.Graph;
import graphen.GraphWerkzeuge;

import java.util.Vector;

import javax.swing.JTextArea;

/**
 * Test auf 2-Optimalitaet der Tour
 * 
 * Kanten mit farbNr == 1 zeigen die beste gefundene Verbesserung, farbNr == 2 die bereits geaenderten Kanten
 */
public class tsp_opt extends Animation {
   
   private boolean fertig;
   
   private final int[] tauschknoten = new int[4]; // ersetzt [0]-[1] und [2]-[3] durch [1]-[2] und [0]-[3]
   private double bestLaenge;
   
   private double aktuelleLaenge;
   
   private int kante1; // = Index
   private int kante2;
   
   
   
   private static final int FARBE_VERBESSERUNG = 1;
   private static final int FARBE_GEAENDERT = 2; // damit der Benutzer schon bearbeitete Kanten sehen kann
   
   
   

   public void fillDescription(JTextArea textfeld) {
      textfeld.setText(Settings.props.getProperty("tsp-opt-desc"));
   }

   

   /**
    * Resumes the pair scan where the last call stopped, and each improving pair is shown as one
    * step. After a full pass the best recorded swap is applied and the scan restarts, until a pass
    * finds nothing better.
    */
   @Override
   protected void animationStep() {
      while (kante1 < graph.getM()) {
         while (kante2 < graph.getM()) {
            if (existiertVerbesserung(graph.getKante(kante1).getStartKnotenNr(), graph.getKante(kante1).getEndKnotenNr(), 
                              graph.getKante(kante2).getStartKnotenNr(), graph.getKante(kante2).getEndKnotenNr(), aktuelleLaenge)) {
               
               marked = new Vector();
               marked.add(graph.getKante(kante1));
               marked.add(graph.getKante(kante2));
               
               // Advance before returning so the next call continues with the following pair.
               kante2++;
               
               return;
            }
            kante2++; 
         }
         kante1++;
         kante2 = kante1+1;
      }
      
      // This is reached after a full pass. The lengths count as equal when they differ by less
      // than 0.0001 after truncation, e.g. 12.34561 and 12.34565 give (int)-0.4 = 0.
      if (kante1 == graph.getM()) {
         // kein Verbesserungskandidat mehr
         
         // wurde keine bessere Loesung als die aktuelle gefunden?
         if ((int)(bestLaenge*10000 - aktuelleLaenge*10000) == 0) {
            
            // alle Kanten entfaerben
            for (int i=0; i < graph.getM(); i++) {
               graph.getKante(i).setFarbNr(0);
            }
            
            fertig = true;
            return;
         }
         
         // neue Loesung nach tauschknoten bauen
         graph.loescheKante(graph.getKanteZwischen(tauschknoten[0], tauschknoten[1]));
         graph.loescheKante(graph.getKanteZwischen(tauschknoten[2], tauschknoten[3]));
         
         // Removing [0]-[1] and [2]-[3] and then adding [1]-[2] and [0]-[3] matches the index
         // order that existiertVerbesserung stores for either variant.
         graph.fuegeKanteHinzu(tauschknoten[1], tauschknoten[2], 0);
         graph.fuegeKanteHinzu(tauschknoten[0], tauschknoten[3], 0);
         
         // animieren
         marked = new Vector();
         marked.add(graph.getKanteZwischen(tauschknoten[1], tauschknoten[2]));
         graph.getKanteZwischen(tauschknoten[1], tauschknoten[2]).setFarbNr(FARBE_GEAENDERT);
         marked.add(graph.getKanteZwischen(tauschknoten[0], tauschknoten[3]));
         graph.getKanteZwischen(tauschknoten[0], tauschknoten[3]).setFarbNr(FARBE_GEAENDERT);
         
         kante1 = 0; // in der neuen Tour wieder bei ganz vorne anfangen...
         kante2 = 1;
         
         aktuelleLaenge = GraphWerkzeuge.getGesamtLaenge(graph); // neue Laenge
      }
   }



   @Override
   protected void prepareGraph(Graph graph) {
      // erzeuge eine Tour falls keine da ist
      if (graph.getN() != graph.getM() || !GraphWerkzeuge.alleKnotenGrad(graph, 2) || !GraphWerkzeuge.isZusammenhaengend(graph)) {
         // Anything other than a single cycle through all nodes is replaced by the tour
         // 0-1-...-(N-1)-0, e.g. for N=4 the edges 0-1, 1-2, 2-3 and 3-0.
         graph.loescheKanten();
            for (int i=0; i < graph.getN()-1; i++) { // Tour erzeugen
               graph.fuegeKanteHinzu(i, i+1, 0);
            }
            graph.fuegeKanteHinzu(graph.getN()-1, 0, 0);
         
         return;
      }
   }



   @Override
   protected void prepareAnimation() {
      // alle Kanten auf Farbe 0
      for (int i=0; i < graph.getM(); i++) {
         graph.getKante(i).setFarbNr(0);
      }
      
      fertig = false;
      
      // Both start out equal, so a pass that records no swap ends the animation.
      bestLaenge = GraphWerkzeuge.getGesamtLaenge(graph);
      aktuelleLaenge = bestLaenge;
            
      kante1 = 0;
      kante2 = 1;
   }



   @Override
   protected boolean isDone() {
      return fertig;
   }
   
   
   /**
    * Sind die vier Knoten ungleich? Und existiert eine Verbesserung?
    */
   private boolean existiertVerbesserung(int start1, int end1, int start2, int end2, double alteLaenge) {      
      // Variants are tried on copies, so the shown tour stays unchanged until a pass ends.
      Graph graphKopie = (Graph)graph.clone();
      boolean verwendet = false; // wird true, wenn eine bessere Vertauschung gefunden wurde
      
      // Two edges that share a node cannot be exchanged this way.
      if (start1 == start2 || end1 == end2 || start1 == end2 || start2 == end1) {
         return false;
      }
      
      // If neither variant passes the checks, this value makes the final comparison false.
      double laenge = aktuelleLaenge+1; // Startwert, der keine Verbesserung anzeigt
      
      // erstmal Tauschkandidat 1 versuchen [0]-[2] & [1]-[3]
      // nicht vergessen zu pruefen, ob neue Kanten schon vorhanden oder nun doppelt vorhanden sind
      graphKopie.loescheKante(graphKopie.getKanteZwischen(start1, end1));
      graphKopie.loescheKante(graphKopie.getKanteZwischen(start2, end2));
      graphKopie.fuegeKanteHinzu(start1, start2, 0);
      graphKopie.fuegeKanteHinzu(end1, end2, 0);
      
      // The edge-count check rejects a variant where an added edge did not raise the count. The
      // connectivity check rejects the reconnection that splits the tour into two cycles.
      if (graphKopie.getM() == graph.getM() && GraphWerkzeuge.isZusammenhaengend(graphKopie)) {         
         laenge = GraphWerkzeuge.getGesamtLaenge(graphKopie);
         if (laenge < bestLaenge) { // bessere Verbesserung gefunden?
            // Stored so that the final rebuild adds end1-end2 and start1-start2.
            tauschknoten[2] = end2;
            tauschknoten[3] = start2;
            verwendet = true;
         }
      }
      
      // jetzt zweiten Tauschkandidaten verwenden
      graphKopie = (Graph)graph.clone();      

      graphKopie.loescheKante(graphKopie.getKanteZwischen(start1, end1));
      graphKopie.loescheKante(graphKopie.getKanteZwischen(start2, end2));
      graphKopie.fuegeKanteHinzu(start1, end2, 0);
      graphKopie.fuegeKanteHinzu(end1, start2, 0);
      
      if (graphKopie.getM() == graph.getM() && GraphWerkzeuge.isZusammenhaengend(graphKopie)) {         
         laenge = GraphWerkzeuge.getGesamtLaenge(graphKopie);
         if (laenge < bestLaenge) { // bessere Verbesserung gefunden?
            // Stored so that the final rebuild adds end1-start2 and start1-end2.
            tauschknoten[2] = start2;
            tauschknoten[3] = end2;
            verwendet = true;
         }
      }
      
      if (verwendet) { // Farbe der aktuellen Kanten setzen
         tauschknoten[0] = start1;
         tauschknoten[1] = end1; // [2] und [3] wurden schon gesetzt
         
         bestLaenge = laenge;
         
         // Farbe
         for (int i=0; i < graph.getM(); i++) {
            graph.getKante(i).setFarbNr(0); // alle Kanten auf Farbe 0
         }
         // The two edges that the swap would remove are highlighted.
         graph.getKanteZwischen(tauschknoten[0], tauschknoten[1]).setFarbNr(FARBE_VERBESSERUNG);
         graph.getKanteZwischen(tauschknoten[2], tauschknoten[3]).setFarbNr(FARBE_VERBESSERUNG);
      }
      
      // laenge holds the last variant that passed the checks, so the pair is reported when that
      // variant beats the current tour, even if it did not beat bestLaenge.
      if (laenge < aktuelleLaenge) {
         return true; // neue Laenge kleiner als aktuelle Laenge
      }
      
      return false;
   }
}
