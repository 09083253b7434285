package animationen;

import common.Settings;

import graphen.Graph;
import graphen.KnotenGradSortierer;

import java.awt.geom.Point2D;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 *  In dieser Animation werden einige TSP-Heuristiken
 *  vorgestellt, die auf konvexen Hüllen und Einbindungskosten
 *  basieren.
 */
public abstract class tsp_insertion extends Animation {
    // Im ersten Schritt wird die Start-Tour angelegt
    protected boolean ersterSchritt;
    // Bestimme abwechselnd zunächst den nächsten Knoten,
    // dann baue ihn in die Tour ein.
    protected boolean sucheKnoten;
    /**
     * The node chosen in the search step is kept here for the following insert step.
     */
    protected int naechsterKnoten;
    /**
     * The edge chosen in the search step is kept here for the following insert step.
     */
    protected int naechsteKante;
    /**
     * Pairwise distances between nodes, indexed by node number and filled in prepareGraph.
     */
    private double[][] abstaende;
    
    // Helfer, erzeugt den Text für die Beschreibung
    public void fuelleBeschreibungstext(JTextArea textfeld,
        boolean billig, boolean huelle) {
        String text = "";
        // Tour am billigsten oder an weitester Einbindung orientiert?
        if(billig)
            text = Settings.props.getProperty("tsp-cheap-desc");
        else
            text = Settings.props.getProperty("tsp-farth-desc");
        // Tour bei einer Kante oder bei konvexer Hülle beginnend?
        String hullText;
        if(huelle)
            hullText = Settings.props.getProperty("tsp-hull-desc");
        else
            hullText = Settings.props.getProperty("tsp-single-desc");
        // hullText fills the placeholder {0} in the main text. If the main text is missing, it
        // stays null and is passed on unformatted.
        Object argumente[] = { hullText };
        if(text != null)
            text = MessageFormat.format(text,argumente);
        textfeld.setText(text);
    }
    
    // Graph präparieren
    protected void prepareGraph(Graph graph) {
        graph.loescheKanten();
        // die Tabelle der Abstände initialisieren
        abstaende = new double[graph.getN()][graph.getN()];
        // alle Abstände berechnen
        for(int i=0; i<graph.getN(); i++) {
            Point2D punkt = graph.getKnoten(i).getPosition();
            // abstaende ist quadratisch und symmetrisch.
            // Es genügt die Hälfte zu befüllen, um alle zu haben.
            for(int j=0; j<i; j++) {
                double d = punkt.distance(graph.getKnoten(j).getPosition());
                abstaende[i][j] = d;
                abstaende[j][i] = d;
            }
        }
    }
    
    // Animation präparieren, vor dem ersten Schritt
    protected void prepareAnimation() {
        ersterSchritt = true;
        sucheKnoten = true;
    }
    
    // testen, ob Animation fertig
    protected boolean isDone() {
        // A closed tour through all N nodes has exactly N edges.
        if (graph.getM() == graph.getN())
            return true;
        else
            return false;
    }
    
    // Helfer, ob Knoten über der Linie [links,rechts] liegt.
    private boolean istKnotenUeberLinie(int knotenNr, int links, int rechts) {
        // vermeidet 6x getPosition()
        Point2D punkt = graph.getKnoten(knotenNr).getPosition();
        Point2D punktLinks = graph.getKnoten(links).getPosition();
        Point2D punktRechts = graph.getKnoten(rechts).getPosition();
        // Kreuzprodukt; in Java zeigt die y-Achse nach unten.
        if((punktLinks.getX()-punkt.getX())*(punktRechts.getY()-punkt.getY()) <
            (punktLinks.getY()-punkt.getY())*(punktRechts.getX()-punkt.getX()))
            return true;
        else
            return false;
    }
    
    // Helfer für die konvexe Hülle: Knotennummern nach Position sortiert.
    private int[] getSortierteKnotenReihenfolge() {
        int[] reihenfolge = new int[graph.getN()];
        for(int i=0; i<graph.getN(); i++)
            reihenfolge[i] = i;
        // Bubblesort nach x-, bei Gleichheit nach y-Koordinate
        for(int i=1; i<graph.getN(); i++)
            for(int j=0; j<graph.getN()-i; j++) {
                Point2D punkt1 = graph.getKnoten(reihenfolge[j]).getPosition();
                Point2D punkt2 = graph.getKnoten(reihenfolge[j+1]).getPosition();
                if(punkt1.getX() > punkt2.getX() ||
                    ( (punkt1.getX() == punkt2.getX()) &&
                    (punkt1.getY() > punkt2.getY()) ) ) {
                    int help = reihenfolge[j];
                    reihenfolge[j] = reihenfolge[j+1];
                    reihenfolge[j+1] = help;
                }
            }
        return reihenfolge;
    }
    
    // Punkte der konvexen Hülle finden und einziehen.
    // Verwendet wird der Algorithmus nach Andrew's Monotone Chain.
    // Die Punkte werden nicht gespeichert, die Kanten
    // werden gleich eingezogen.
    protected void fuegeKonvexeHuelleEin() {
        int[] sortierteKnoten = getSortierteKnotenReihenfolge();
        // "oben" ist die Hälfte der Hülle
        // (in bezug auf die y-Achse und das Java-Koordinatensystem)
        int[] oben = new int[graph.getN()];
        int[] unten = new int[graph.getN()];
        int indexOben = 0;
        int indexUnten = 0;
        // Both chains start with the two leftmost points, so at least two nodes are required.
        oben[indexOben] = sortierteKnoten[0];
        unten[indexUnten] = sortierteKnoten[0];
        indexOben++;
        oben[indexOben] = sortierteKnoten[1];
        indexUnten++;
        unten[indexUnten] = sortierteKnoten[1];

        // Punkte von links nach rechts abarbeiten; Punkte, an denen
        // die Kurve nicht mehr konvex wäre, werden verworfen.
        for(int i=2; i<graph.getN(); i++) {
            // obere Hälfte
            while( (indexOben > 0) && istKnotenUeberLinie(sortierteKnoten[i],oben[indexOben-1],oben[indexOben]) )
                indexOben--;
            // untere Hälfte
            while( (indexUnten > 0) && !istKnotenUeberLinie(sortierteKnoten[i],unten[indexUnten-1],unten[indexUnten]) )
                indexUnten--;
            // immer den aktuellen Punkt einfügen
            indexOben++;
            oben[indexOben] = sortierteKnoten[i];
            indexUnten++;
            unten[indexUnten] = sortierteKnoten[i];
        }
        // jetzt die beiden abarbeiten => Kanten einziehen
        for(int i=0; i<indexUnten; i++)
            graph.fuegeKanteHinzu(unten[i],unten[i+1],0);
        for(int i=0; i<indexOben; i++)
            graph.fuegeKanteHinzu(oben[i],oben[i+1],0);
    }
    
    // Bestimmt den nächsten einzufügenden Knoten und die Kante, in die
    // er eingefügt wird: bei billig den mit den geringsten, sonst den
    // mit den höchsten Einbindungskosten.
    protected void bestimmeNaechstenKnoten(boolean billig) {
        // Knoten mit Grad > 0 sind bereits eingebunden.
        // Für die übrigen Knoten wird das Feld danach für die
        // Nummer der günstigsten Kante wiederverwendet.
        int grade[] = new KnotenGradSortierer(graph).getGrade();
        // Tabelle der Einbindungskosten
        double[] einbindungskosten = new double[graph.getN()];
        Arrays.fill(einbindungskosten, -1);
        // Alle Knoten untersuchen
        for(int i=0; i<graph.getN(); i++) {
            // Ist der Knoten bereits eingebunden?
            if(grade[i] > 0)
                continue;
            for(int j=0; j<graph.getM(); j++) {
                int start = graph.getKante(j).getStartKnotenNr();
                int ende = graph.getKante(j).getEndKnotenNr();
                // The insertion cost is the detour d(start,i)+d(i,ende)-d(start,ende). Example:
                // start (0,0), ende (4,0), i (2,1.5) gives 2.5+2.5-4 = 1.0.
                double laenge = abstaende[start][i] + abstaende[i][ende] -
                    abstaende[start][ende];
                // Günstigste Einbindungsstelle für Knoten i merken
                // (-1 heißt: noch kein Wert)
                if(einbindungskosten[i] == -1 || einbindungskosten[i] > laenge) {
                    einbindungskosten[i] = laenge;
                    grade[i] = j;
                }
            }
        }
        // Bester Knoten ist der mit den geringsten Kosten (billig)
        // bzw. mit den höchsten Kosten (sonst)
        double besteLaenge = -1;
        for(int i=0; i<graph.getN(); i++) {
            // immer den ersten
            if((besteLaenge == -1) ||
                (billig && (besteLaenge > einbindungskosten[i])) ||
                (!billig && (besteLaenge < einbindungskosten[i]))) {
                // Kosten -1: Knoten ist bereits eingebunden
                if(einbindungskosten[i] != -1) {
                    naechsterKnoten = i;
                    besteLaenge = einbindungskosten[i];
                    naechsteKante = grade[i];
                }
            }
        }
        // Den einzufügenden Knoten markieren und die Kante,
        // in die er eingefügt wird, färben.
        marked = new Vector<>();
        marked.add(graph.getKnoten(naechsterKnoten));
        // Colour 1 highlights the edge that is about to be split.
        graph.getKante(naechsteKante).setFarbNr(1);
    }
    
    // Füge den Punkt naechsterKnoten in die Kante naechsteKante ein.
    protected void fuegeKnotenInTour() {
        int start,ende;
        // The ends are read before the edge is deleted.
        start = graph.getKante(naechsteKante).getStartKnotenNr();
        ende = graph.getKante(naechsteKante).getEndKnotenNr();
        graph.loescheKante(naechsteKante);
        graph.fuegeKanteHinzu(start,naechsterKnoten,0);
        graph.fuegeKanteHinzu(naechsterKnoten,ende,0);
        // Den eingefügten Knoten und die beiden neuen Kanten markieren
        marked = new Vector<>();
        marked.add(graph.getKnoten(naechsterKnoten));
        // The new edges are looked up by their end nodes.
        marked.add(graph.getKanteZwischen(start,naechsterKnoten));
        marked.add(graph.getKanteZwischen(naechsterKnoten,ende));
    }
    
}
