package animationen;

import common.Settings;

import graphen.Graph;
import graphen.Kante;
import graphen.KantenLaengeSortierer;

import java.util.Vector;

import javax.swing.JTextArea;

/**
 *  In dieser Animation wird schrittweise demonstriert, wie
 *  der gesamte Minimale Spannbaum aufgebaut wird.
 */
public class mst_prim extends Animation {
    // Kanten des Graphen nach Länge sortiert
    private Kante[] sortierteKanten = null;
    
    // Verbindung, die noch hinzugefügt werden muss
    // -1 heißt, daß ein neuer Knoten an den MST
    // angehängt werden muß.
    int v1;
    int v2;

    /**
     * Colour number for nodes outside the tree. Tree nodes carry colour 0, and only colour 0
     * counts as finished in isDone.
     */
    private static final int UNBENUTZT = 2;

    // Text für die Animation definieren
    public void fillDescription(JTextArea textfeld) {
        // The description text comes from the settings under the key "mst-prim-desc".
        textfeld.setText(Settings.props.getProperty("mst-prim-desc"));
    }

    // Ein Schritt in der Animation
    protected void animationStep() {
        // Wenn noch ein Knoten an den MST angehängt werden muß
        if(v1 == -1) {
            // Sortierte Kanten durchsuchen, um den nächsten Punkt zu finden
            for(int i=0; i<sortierteKanten.length; i++) {
                // Verbindung zwischen MST und unbenutztem Knoten?
                v1 = sortierteKanten[i].getStartKnotenNr();
                v2 = sortierteKanten[i].getEndKnotenNr();
                // The edges are sorted by length, so the first edge whose ends differ in colour is
                // the shortest edge between tree and rest (the Prim step).
                if (graph.getKnoten(v1).getFarbNr()
                    != graph.getKnoten(v2).getFarbNr()) {
                    // den unbenutzten Knoten markieren
                    marked = new Vector<>();
                    // Of the two ends, the one still coloured UNBENUTZT is the node about to be
                    // attached.
                    if (graph.getKnoten(v1).getFarbNr() == UNBENUTZT)
                        marked.add(graph.getKnoten(v1));
                    else
                        marked.add(graph.getKnoten(v2));
                    // v1 and v2 stay set, so the next call takes the else branch and adds exactly
                    // this edge.
                    return;
                }
            }
        }
        else {
            // Kante in den MST aufnehmen
            graph.fuegeKanteHinzu(v1,v2,0);
            // Beide Knoten gehören jetzt zum MST
            graph.getKnoten(v1).setFarbNr(0);
            graph.getKnoten(v2).setFarbNr(0);
            // Kante, die hinzugefügt wurde, markieren
            marked = graph.getKantenZwischen(v1,v2);
            // Reset to -1 so the following step searches for the next node again.
            v1 = -1;
            v2 = -1;
            return;
        }
    }
    
    // Graph präparieren
    protected void prepareGraph(Graph graph) {
        // The tree is built up from no edges at all.
        graph.loescheKanten();
        // Kanten sortieren
        sortierteKanten = KantenLaengeSortierer.getSortierteKanten(graph);
    }
    
    // Animation präparieren, vor dem ersten Schritt
    protected void prepareAnimation() {
        // Alle Knoten außer dem ersten als unbenutzt markieren
        for(int i=1; i<graph.getN(); i++) {
            // The loop starts at 1: node 0 is the starting point of the tree.
            graph.getKnoten(i).setFarbNr(UNBENUTZT);
        }
        // -1 makes the first step a search step.
        v1 = -1; v2 = -1;
    }
    
    // testen, ob Animation fertig
    protected boolean isDone() {
        // fertig, wenn alle Knoten zum MST gehören
        for(int i=0; i<graph.getN(); i++)
            if (graph.getKnoten(i).getFarbNr() != 0)
                return false;
        return true;
    }
}
