package animationen;

import graphen.Kante;
import graphen.KantenLaengeSortierer;

import java.util.Vector;

import javax.swing.JTextArea;

/**
 *  In dieser Animation wird die "Entfernteste Einbindung",
 *  ausgehend von der längsten Kante, demonstriert.
 */
public class tsp_farth_single extends tsp_insertion {
    
    // Text für die Animation definieren
    public void fillDescription(JTextArea textfeld) {
        fuelleBeschreibungstext(textfeld, false, false);
    }
    
    // Ein Schritt in der Animation
    protected void animationStep() {
        if(ersterSchritt) {
            // Anzahl aller Kanten des vollständigen Graphen;
            // die letzte sortierte Kante ist die längste.
            int indexEinsatz = graph.getN()*(graph.getN()-1)/2;
            Kante kante = KantenLaengeSortierer.getSortierteKanten(graph)[indexEinsatz-1];
            graph.fuegeKanteHinzu(kante.getStartKnotenNr(),kante.getEndKnotenNr(),0);
            marked = new Vector<>();
            // prepareGraph removed all edges, so this is edge 0.
            marked.add(graph.getKante(0));
            ersterSchritt = false;
        }
        else {
            if(sucheKnoten)
                bestimmeNaechstenKnoten(false);
            else
                fuegeKnotenInTour();
            // After the first insertion into the single edge there are exactly two edges, forming
            // a path. Its two free ends are joined to close a triangle.
            if(graph.getM() == 2) {
                // Die Knoten identifizieren
                int v1 = graph.getKante(0).getStartKnotenNr();
                int v2 = graph.getKante(0).getEndKnotenNr();
                // Die beiden freien Enden bestimmen
                if(v1 == graph.getKante(1).getStartKnotenNr())
                    v1 = graph.getKante(1).getEndKnotenNr();
                else if(v1 == graph.getKante(1).getEndKnotenNr())
                    v1 = graph.getKante(1).getStartKnotenNr();
                else if(v2 == graph.getKante(1).getStartKnotenNr())
                    v2 = graph.getKante(1).getEndKnotenNr();
                else if(v2 == graph.getKante(1).getEndKnotenNr())
                    v2 = graph.getKante(1).getStartKnotenNr();
                // Kante einziehen
                graph.fuegeKanteHinzu(v1,v2,0);
                // This is added to the marks already set by fuegeKnotenInTour.
                marked.add(graph.getKante(2));
            }
            sucheKnoten = !sucheKnoten;
        }
    }
}
