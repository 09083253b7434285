package animationen;

import graphen.Kante;
import graphen.KantenLaengeSortierer;

import java.util.Vector;

import javax.swing.JTextArea;

/**
 *  In dieser Animation wird die "Billigste Einbindung",
 *  ausgehend von der kürzesten Kante, demonstriert.
 */
public class tsp_cheap_single extends tsp_insertion {
    
    // Text für die Animation definieren
    public void fillDescription(JTextArea textfeld) {
        fuelleBeschreibungstext(textfeld, true, false);
    }
    
    // Ein Schritt in der Animation
    protected void animationStep() {
        // Zuerst kürzeste Kante finden und einfügen
        if(ersterSchritt) {
            // Eine Kante minimaler Länge einfügen
            Kante kante = KantenLaengeSortierer.getSortierteKanten(graph)[0];
            graph.fuegeKanteHinzu(kante.getStartKnotenNr(),
                kante.getEndKnotenNr(),0);
            marked = new Vector<>();
            // prepareGraph removed all edges, so this is edge 0.
            marked.add(graph.getKante(0));
            ersterSchritt = false;
        }
        else {
            if(sucheKnoten)
                bestimmeNaechstenKnoten(true);
            else
                fuegeKnotenInTour();

            // Starting from a single edge, the first insertion leaves exactly two edges, forming a
            // path. The two ends that are not shared are joined to form a triangle, which is the
            // first closed tour.
            if(graph.getM() == 2) {
                // Aus den zwei Kanten ein Dreieck schließen:
                // die beiden freien Enden bestimmen
                int v1 = graph.getKante(0).getStartKnotenNr();
                int v2 = graph.getKante(0).getEndKnotenNr();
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
