package animationen;

import graphen.Graph;
import graphen.Kante;
import graphen.KantenLaengeSortierer;

import java.util.Vector;

import telvafen.MinimalSpannenderBaumLoesung;

/**
 * Zeigt die Konstruktion einer Tour mit Hilfe eines MST
 */
public class tsp_mst extends Animation {
   
   private int tourKanten; // die wievielte Kante wird gerade hinzugefuegt
   private int startKnotenIndex; // Index des ersten Knotens der zu suchenden Kante ab dem die Tour durchlaufen wird
   private int aktuellerKnotenIndex; // Index des Endknotens der zu suchenden Kante (der potentiell neue Startknoten)
   private int tiefenSucheIndex; // fuer TiefenSuche()
   
   int[] tour; // Tourknoten
   Kante[] mst; // Kanten des MST
   
   private boolean kanteGesucht; // true, wenn wir gerade Kante suchen; false, wenn Startknoten waehlen
   private boolean fertig; // Animation fertig
   
   private static final int MST_FARBE = 2; // Farbnr. der Kanten des MST
   
   
   /**
    * Each call does one step. The first call only draws the MST. After that, steps alternate
    * between choosing a start node and searching backwards along the tour for a node adjacent to
    * the next tour node, until N tour edges exist.
    */
   @Override
   protected void animationStep() {
      // No edges means the MST has not been drawn yet, because prepareGraph removed all edges.
      if (graph.getM() == 0) { // Kanten des MST einzeichnen
         for (int i=0; i < mst.length; i++) {
            graph.fuegeKanteHinzu(mst[i].getStartKnotenNr(), mst[i].getEndKnotenNr(), MST_FARBE);
         }
         marked = null;
         return;
      }
      
      if (tourKanten == graph.getN()) { // Animation fertig
         // MST-Kanten entfernen
         for (int i=graph.getM()-1; i > -1; i--) {
            // Tour edges that coincide with MST edges were recoloured to 0, so only edges used by
            // the MST alone are removed here.
            if (graph.getKante(i).getFarbNr() == MST_FARBE) {
               graph.loescheKante(i);
            }
         }
         
         fertig = true;
         return;
      }
      
      marked = new Vector();
      
      if (!kanteGesucht) { // neuen Start-Knoten waehlen
         startKnotenIndex = aktuellerKnotenIndex;
         kanteGesucht = true;
      }
      else { // Kante zum naechsten Knoten suchen
         int endKnotenIndex = (startKnotenIndex+1) % graph.getN(); // meint den Folgeknoten des Startknotens laut Tour 
         
         // This is the closing edge back to tour[0]. tour[0] is an MST leaf and tour[1] its only
         // MST neighbour, so starting at index 1 the check succeeds at once.
         if (endKnotenIndex == 0) {
         	aktuellerKnotenIndex = 1; // weil aktuellerKnotenIndex wegen Suche dekrementiert wird
         }
         
         // In DFS order the MST parent of the next node was visited earlier, so stepping back from
         // the start node eventually reaches it.
         if (graph.istKanteZwischen(tour[endKnotenIndex], tour[aktuellerKnotenIndex])) { // falls Kante existiert = neue Kante hinzufuegen
            int v1 = tour[startKnotenIndex];
            int v2 = tour[endKnotenIndex];
            
            if (graph.istKanteZwischen(v1, v2)) {
               graph.getKanteZwischen(v1, v2).setFarbNr(0); // bereits bestehende Kante einfaerben
            }
            else { // Neue Kante hinzufuegen
               graph.fuegeKanteHinzu(v1, v2, 0);
            }
            
            tourKanten++;
            aktuellerKnotenIndex = endKnotenIndex; // naechster Knoten = Startknoten
            kanteGesucht = false;
            
            marked.add(graph.getKanteZwischen(v1, v2)); // Kante markieren
         }
         else {
         	// Step one tour position back; every failed check is shown as its own step.
         	aktuellerKnotenIndex--;
         }
         marked.add(graph.getKnoten(tour[startKnotenIndex])); // Startknoten markieren
      }
      
      marked.add(graph.getKnoten(tour[aktuellerKnotenIndex])); // aktuellen Knoten markieren
   }



   @Override
   protected void prepareGraph(Graph graph) {
      graph.loescheKanten();
      
      int[] grade = new int[graph.getN()]; // Anzahl der Nachbarn im MST
      tour = new int[graph.getN()]; // soll die Tour enthalten
      
      MinimalSpannenderBaumLoesung loeser = new MinimalSpannenderBaumLoesung();

      loeser.berechneMST(KantenLaengeSortierer.getSortierteKanten(graph), graph.getN());
      mst = loeser.getLoesung();
      
      // Grade berechnen
      for (int i=0; i < mst.length; i++) {
         grade[mst[i].getStartKnotenNr()]++;
         grade[mst[i].getEndKnotenNr()]++;
      }
      
      // tour[0] auf ein Blatt des MST setzen, dort beginnt die Tiefensuche
      for (int i=0; i < grade.length; i++) {
         // A tree with at least two nodes always has a leaf; with a single node tour[0] stays 0.
         if (grade[i] == 1) { // nur 1 Nachbarn
            tour[0] = i;
            break; // nur das erste Blatt verwenden
         }
      }
      
      // anschliessend besuchten Indizes nach ihrer Aufrufreihenfolge sortieren
      int[] besucht = new int[graph.getN()+1]; // Aufrufreihenfolge je Knoten
      // One entry more than there are nodes; the search never writes the last slot.
      for (int i=0; i < besucht.length; i++) {
         besucht[i] = -1; // Initialisierung
      }
      
      // The index is incremented before use, so the start node gets visit number 0.
      tiefenSucheIndex = -1;
      tiefenSuche(besucht, tour[0]);
      
      for (int i=0; i < tour.length; i++) {
         // This inverts the visit order, so besucht[3] == 0 gives tour[0] = 3. A node the search
         // did not reach would keep -1 and throw here.
         tour[besucht[i]] = i; // "numeriert" alle Knoten
      }
   }



   @Override
   protected void prepareAnimation() {
      tourKanten = 0; // es sind noch keine Kanten hinzugefuegt
      aktuellerKnotenIndex = 0; // Indizes
      kanteGesucht = false;
      fertig = false;
   }



   @Override
   protected boolean isDone() {
      return fertig;
   }
   
   
   /**
    * Tiefensuche  
    * 
    * @param besucht int[] Besuchsreihenfolge der Knoten (-1 = noch nicht besucht)
    * @param knotenNr Index des Knotens der als naechstes besucht wird
    */
   private void tiefenSuche(int[] besucht, int knotenNr) {
      // This is a preorder numbering. Each call scans all MST edges, so the whole search costs N
      // times the number of MST edges.
      tiefenSucheIndex++;
      besucht[knotenNr] = tiefenSucheIndex;
            
      int naechsterKnoten; // Nachbar von knotenNr ueber die aktuelle MST-Kante
      
      for (int i=0; i < mst.length; i++) { // Nachbarn von knotenNr
         naechsterKnoten = -1; // kein Nachbar ueber diese Kante
         if (mst[i].getStartKnotenNr() == knotenNr) {
            naechsterKnoten = mst[i].getEndKnotenNr();
         }
         else if (mst[i].getEndKnotenNr() == knotenNr) {
            naechsterKnoten = mst[i].getStartKnotenNr();
         }
         
         // The besucht check also stops the search from walking back to the parent over the same
         // edge.
         if (naechsterKnoten > -1 && besucht[naechsterKnoten] < 0) { // unbesuchten Nachbarn weiter durchsuchen
            tiefenSuche(besucht ,naechsterKnoten);
         }
      }
   }
}
