package telvafen;

import common.Coordinator;
import common.Settings;

import graphen.Graph;
import graphen.GraphWerkzeuge;
import graphen.Kante;
import graphen.KantenLaengeSortierer;

import tsp.AnimationTsp;

/**
 * Minimaler Spannbaum: Die Punkte sollen durch moeglichst kurze Kanten
 * zu einem Baum verbunden werden. Gespielt wird wie beim Travelling
 * Salesman (zwei Knoten nacheinander anklicken verbindet sie, ein Klick
 * auf eine Kante loescht sie); Laenge und Bewertung ebenso, nur gegen
 * den minimalen Spannbaum.
 */
public class MinimalSpannenderBaum extends AnimationTsp {

    private static final String[] animationsStrings = {"mst_kruskal", "mst_prim"};

    public MinimalSpannenderBaum(Coordinator coordinator) {
        super(coordinator);
    }

    public String getKey() {
        return Settings.TYPE_MST;
    }

    public String[] getAnimationsStrings() {
        return animationsStrings;
    }

    /**
     * Mehr als n-1 Kanten koennen kein Baum sein und werden verworfen.
     */
    protected void useGraph() {
        if (graph.getM() > graph.getN() - 1)
            graph.loescheKanten();
    }

    /**
     * Der Baum nach Kruskal ist schnell berechnet und steht sofort bereit.
     */
    protected void computeSolution() {
        useSolution(berechneBaum(KantenLaengeSortierer.getSortierteKanten(graph), graph.getN()));
    }

    /** @return die Kanten des minimalen Spannbaums ueber n Knoten */
    static Kante[] berechneBaum(Kante[] sortierteKanten, int n) {
        MinimalSpannenderBaumLoesung loeser = new MinimalSpannenderBaumLoesung();
        loeser.berechneMST(sortierteKanten, n);
        return loeser.getLoesung();
    }

    /** Ersetzt die Kanten von g durch die gegebenen (Farbe 0). */
    static void setzeKanten(Graph g, Kante[] kanten) {
        g.loescheKanten();
        for (int i = 0; i < kanten.length; i++)
            g.fuegeKanteHinzu(kanten[i].getStartKnotenNr(), kanten[i].getEndKnotenNr(), 0);
    }

    /**
     * Uebernimmt die Kanten des Baums; ihre Gesamtlaenge ist der Vergleichswert.
     */
    public void useSolution(Object[] solution) {
        this.solution = solution;
        solutionComputed = true;
        solutionValue = getLaenge((Kante[]) solution);
    }

    /** @return die Summe der Kantenlaengen */
    static double getLaenge(Kante[] kanten) {
        double laenge = 0;
        for (int i = 0; i < kanten.length; i++)
            laenge += kanten[i].getLaenge();
        return laenge;
    }

    /**
     * Die Kanten des Spielers werden durch die des Baums ersetzt.
     */
    public void showSolution() {
        setzeKanten(graph, (Kante[]) solution);
    }

    /**
     * Pruefen ist moeglich, sobald die Kanten einen Spannbaum bilden.
     */
    protected boolean isTourFertig() {
        return GraphWerkzeuge.isBaum(graph);
    }
}
