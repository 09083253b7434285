package animationen;

import common.Settings;

import graphen.Graph;
import graphen.GraphWerkzeuge;
import graphen.Knoten;

import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JTextArea;

import telvafen.SteinerBaum;

/**
 *  In dieser Animation wird demonstriert, daß durch
 *  geschicktes Einfügen von Punkten der Baum reduziert
 *  werden kann. Die Schritte bestehen zunächst in der
 *  Markierung 3 zusammengehöriger Punkte, deren Fermat-Punkt
 *  anschließend eingefügt und der MST neu gelegt wird.
 */
public class steiner_vertex extends Animation {
    // Drei Knotennummern, an denen der nächste Fermat-Punkt
    // gesucht werden soll
    private int[] knotenNrn;
    private boolean markieren;   // Markieren, oder Punkt einfügen?
    private boolean fertig;      // Gibt es noch etwas zu tun?
    private Point2D toricelliPunkt; // gibt den neuen Fermat-Punkt an
    
    // Text für die Animation definieren
    public void fillDescription(JTextArea textfeld) {
        textfeld.setText(Settings.props.getProperty("steiner-vertex-desc"));
    }
    
    // Berechnet die Kosten, wenn dieser Fermat-Punkt eingesetzt wird
    private double berechneKosten(Graph g, Point2D toricelli) {
        // Ein Fermat-Punkt für diese 3 Punkte kann nicht berechnet werden:
        // solche Kosten unterbieten keinen Baum
        if(toricelli == null)
            return Double.MAX_VALUE;
        // "Kosten" heißt hier Gesamtlänge, wenn der Punkt eingesetzt wird
        g.fuegeKnotenHinzu(toricelli,2);
        SteinerBaum.fuegeMSTein(g);
        double kosten = GraphWerkzeuge.getGesamtLaenge(g);
        g.loescheKnoten(g.getN()-1);
        return(kosten);
    }
    
    // Ein Schritt in der Animation
    protected void animationStep() {
        // Neue Knoten etc
        marked = new Vector<>();
        // Es soll ein Fermat-Punkt markiert werden
        if(markieren) {
            // Netzwerk ohne die neuen (bislang nicht vorhandenen) Punkte
            Graph g = (Graph)graph.clone();
            SteinerBaum.fuegeMSTein(g);
            double minKosten = GraphWerkzeuge.getGesamtLaenge(g);
            toricelliPunkt = null;
            // Knotennummern beim Steiner-Punkt
            for(int i=0; i<graph.getN(); i++)
                for(int j=i+1; j<graph.getN(); j++)
                    for(int k=j+1; k<graph.getN(); k++) {
                        Point2D toricelli = SteinerBaum.berechneFermatPunkt(graph.getKnoten(i).getPosition(),
                            graph.getKnoten(j).getPosition(),
                            graph.getKnoten(k).getPosition());
                        // auf Knoten überprüfen
                        Vector v = graph.getKnotenAn(toricelli);
                        // liegt dort schon ein Steiner-Punkt -> überspringen
                        boolean erlaubt = true;
                        if(v != null)
                            for(int l=0; l<v.size(); l++) {
                                Knoten knoten = (Knoten)v.get(l);
                                // Colour 2 marks Steiner points that have already been inserted.
                                if(knoten.getFarbNr() == 2)
                                    erlaubt = false;
                            }
                        if(!erlaubt)
                            continue;
                        // Wenn dieser Fermat-Punkt kürzer ist als der kürzeste
                        double kosten = berechneKosten(g,toricelli);
                        // The comparison is strict, so among equal costs the first triple found is
                        // kept.
                        if (kosten < minKosten) {
                            minKosten = kosten;
                            toricelliPunkt = toricelli;
                            // Node numbers are enough here because the insert step rebuilds the
                            // whole MST instead of replacing edges.
                            knotenNrn = new int[3];
                            knotenNrn[0] = i;
                            knotenNrn[1] = j;
                            knotenNrn[2] = k;
                        }
                }
            // Wenn es einen neuen Punkt gibt
            if (toricelliPunkt != null) {
                marked.add(graph.getKnoten(knotenNrn[0]));
                marked.add(graph.getKnoten(knotenNrn[1]));
                marked.add(graph.getKnoten(knotenNrn[2]));
            }
            else
                // Alle Punkte ohne weitere Änderungen (letzter Schritt)
                fertig = true;
        }
        else {
            // Es wird ein Fermat-Punkt eingesetzt
            graph.fuegeKnotenHinzu(toricelliPunkt, 2);
            int t = graph.getN()-1;
            marked.add(graph.getKnoten(t));
            // MST legen
            SteinerBaum.fuegeMSTein(graph);
        }
        // beim nächsten Aufruf umgekehrt arbeiten
        markieren = !markieren;
    }
    
    // Graph präparieren
    protected void prepareGraph(Graph graph) {
    }
    
    // Animation präparieren, vor dem ersten Schritt
    protected void prepareAnimation() {
        // zuvor eingefügte Steiner-Punkte am Ende entfernen
        for(int i=graph.getN()-1; i>1 && graph.getKnoten(i).getFarbNr() == 2; i--)
            graph.loescheKnoten(i);
        // MST für alle Punkte einziehen
        SteinerBaum.fuegeMSTein(graph);
        // The animation alternates, beginning with a marking step.
        markieren = true;
        fertig = false;
    }
    
    // testen, ob Animation fertig
    protected boolean isDone() {
        return fertig;
    }
}
