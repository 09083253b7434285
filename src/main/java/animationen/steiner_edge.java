package animationen;

import common.Settings;

import graphen.Graph;
import graphen.Knoten;

import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JTextArea;

import telvafen.SteinerBaum;

/**
 *  In dieser Animation wird demonstriert, wie aus einem
 *  ersten Netzwerk (MST der Punkte) schrittweise
 *  Steiner-Punkte hinzugefügt werden, bei denen sich die
 *  Längen der Kanten verkürzen.
 */
public class steiner_edge extends Animation {
    // Zwei Kantennummern, an denen der nächste Fermat-Punkt gesucht werden soll
    private int[] kantenNrn;
    private boolean markieren;   // Markieren, oder Kanten löschen?
    private boolean fertig;      // Gibt es noch etwas zu tun?
    private Point2D toricelliPunkt; // gibt den neuen Fermat-Punkt an
    
    // Text für die Animation definieren
    public void fillDescription(JTextArea textfeld) {
        textfeld.setText(Settings.props.getProperty("steiner-edge-desc"));
    }
    
    // Berechnet die Differenz zwischen den Entfernungen:
    // a -> b -> c und der Summe der Abstände des Fermat-Punkts zu a, b und c
    private double berechneEinsparung(Point2D a, Point2D b, Point2D c, Point2D fermatPunkt)  {
        // Ein Fermat-Punkt für diese 3 Punkte kann nicht berechnet werden
        if(fermatPunkt == null)
            return 0.0;
        // alt is the path a-b-c along the two existing edges, neu the star through the Fermat
        // point. Example: a=(0,0), b=(2,0), c=(1,1.732) gives alt 4.0, neu 3.464 and a saving of
        // about 0.536.
        double alt = a.distance(b) + b.distance(c);
        double neu = fermatPunkt.distance(a) + fermatPunkt.distance(b) + fermatPunkt.distance(c);
        return(alt-neu);
    }
    
    // Ein Schritt in der Animation
    protected void animationStep() {
        // Neue Knoten, neue Kanten
        marked = new Vector<>();
        // Es soll ein Fermat-Punkt markiert werden
        if(markieren) {
            // Starting at 0.0 means only a strictly positive saving is accepted. A missing Fermat
            // point yields 0.0 and is therefore never chosen.
            double maxEinsparung = 0.0;
            toricelliPunkt = null;
            // Benachbarte Kanten suchen
            for(int i=0; i<graph.getN(); i++)
                for(int j=0; j<graph.getN(); j++)
                    for(int k=0; k<graph.getN(); k++)
                        if (graph.getKantenZwischen(i,j) != null &&
                            graph.getKantenZwischen(j,k) != null &&
                            i != k && i != j && j != k) {
                            // Punkte mit den jeweiligen Nummern
                            Point2D a = graph.getKnoten(i).getPosition();
                            Point2D b = graph.getKnoten(j).getPosition();
                            Point2D c = graph.getKnoten(k).getPosition();
                            // Fermat-Punkt berechnen
                            Point2D toricelli = SteinerBaum.berechneFermatPunkt(a,b,c);
                            // auf Knoten überprüfen
                            // liegt dort schon ein Steiner-Punkt -> überspringen
                            Vector v = graph.getKnotenAn(toricelli);
                            boolean erlaubt = true;
                            if (v != null)
                                for(int l=0; l<v.size(); l++) {
                                    Knoten knoten = (Knoten)v.get(l);
                                    // Colour 2 is the colour given to inserted Steiner points. No
                                    // second point is placed where one already lies.
                                    if (knoten.getFarbNr() == 2)
                                        erlaubt = false;
                                }
                            if (!erlaubt)
                                continue;
                            // Wenn dieser Fermat-Punkt mehr einspart als der bisher beste
                            double einsparung = berechneEinsparung(a,b,c,toricelli);
                            if (einsparung > maxEinsparung) {
                                maxEinsparung = einsparung;
                                toricelliPunkt = toricelli;
                                // Edge numbers are kept, not node numbers, because the insert step
                                // replaces exactly these two edges.
                                kantenNrn = new int[2];
                                kantenNrn[0] = graph.getKanteZwischen(i,j).getNrImGraph();
                                kantenNrn[1] = graph.getKanteZwischen(j,k).getNrImGraph();
                            }
                        }
            // Wenn noch ein Punkt eingesetzt werden konnte
            if (toricelliPunkt != null) {
                // The two marked edges are the ones the following step removes.
                marked.add(graph.getKante(kantenNrn[0]));
                marked.add(graph.getKante(kantenNrn[1]));
            }
            else
                // Alle Punkte ohne weitere Änderungen (letzter Schritt)
                fertig = true;
        }
        else {
            // Es wird ein Fermat-Punkt eingesetzt
            graph.fuegeKnotenHinzu(toricelliPunkt, 2);
            // The inserted point is taken to be the last node, at index getN()-1.
            int t = graph.getN()-1;
            marked.add(graph.getKnoten(t));
            // Vorbereiten: selektierte Kanten löschen, neu anbinden
            int knoten1 = graph.getKante(kantenNrn[0]).getEndKnotenNr();
            // knoten1 and knoten2 are both ends of edge 0. Edge 1 shares one of them, the middle
            // node.
            int knoten2 = graph.getKante(kantenNrn[0]).getStartKnotenNr();
            // Der dritte Knoten ist dadurch definiert, daß er in Kante 1,
            // aber nicht in Kante 0 vorkommt
            int knoten3, knoten4;
            // knoten3 is the end of edge 1 that is not in edge 0, and knoten4 is the shared node.
            if (graph.getKante(kantenNrn[1]).getStartKnotenNr() == knoten1 ||
                graph.getKante(kantenNrn[1]).getStartKnotenNr() == knoten2 ) {
                // Startknoten von Kante 1 in Kante 0 => Endknoten ist der dritte
                knoten3 = graph.getKante(kantenNrn[1]).getEndKnotenNr();
                knoten4 = graph.getKante(kantenNrn[1]).getStartKnotenNr();
            }
            else {
                // Sonst ist der Startknoten der dritte
                knoten3 = graph.getKante(kantenNrn[1]).getStartKnotenNr();
                knoten4 = graph.getKante(kantenNrn[1]).getEndKnotenNr();
            }

            // jetzt Kanten entfernen
            graph.loescheKante(graph.getKanteZwischen(knoten1,knoten2));
            graph.loescheKante(graph.getKanteZwischen(knoten3,knoten4));
            // die neuen Kanten einfügen
            graph.fuegeKanteHinzu(t,knoten1,0);
            graph.fuegeKanteHinzu(t,knoten2,0);
            graph.fuegeKanteHinzu(t,knoten3,0);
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
        for(int i=graph.getN()-1; i>1 &&
            graph.getKnoten(i).getFarbNr() == 2; i--)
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
