package telvafen;

import common.Coordinator;
import common.GeneralGame;
import common.Settings;

import graphen.BezierKante;
import graphen.Graph;
import graphen.GraphPanel;
import graphen.GraphWerkzeuge;

import java.awt.geom.Point2D;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * Laengste Kreise: Im Graphen soll ein Kreis mit moeglichst vielen
 * Knoten gefunden werden. Ein Klick auf eine Kante nimmt sie in den
 * Kreis auf (Farbe 1) oder wieder heraus.
 */
public class LaengsteKreise extends GeneralGame implements AnimationGame {

    private static final String[] animationsStrings = {"cycles_algo"};

    /**
     * Farbe der Kanten im Kreis, wie in cycles_algo.
     */
    private static final int KREIS_FARBE = 1;

    public LaengsteKreise(Coordinator coordinator) {
        super(coordinator);
    }

    public String getKey() {
        return Settings.TYPE_CIRCLE;
    }

    public int getAktion() {
        return GraphPanel.AKTION_SPIEL;
    }

    public String[] getAnimationsStrings() {
        return animationsStrings;
    }

    /**
     * Knoten im Kreis, durch einen Baum zusammenhaengend, dazu etwa n
     * weitere Kanten, damit es Kreise gibt.
     */
    protected void createNewInstance(int n) {
        graph = GraphWerkzeuge.erstelleKnotenImKreis(n, GraphWerkzeuge.STANDARD_RADIUS, true);
        GraphWerkzeuge.fuegeBaumEin(graph);
        GraphWerkzeuge.fuegeKantenEin(graph, n);
    }

    /**
     * Alle Knoten und Kanten wieder ungefaerbt.
     */
    protected void sameInstance() {
        for (int i = 0; i < graph.getN(); i++)
            graph.getKnoten(i).setFarbNr(0);
        for (int i = 0; i < graph.getM(); i++)
            graph.getKante(i).setFarbNr(0);
    }

    /**
     * Ein geladener Graph bleibt, wie er ist; seine Kanten der Farbe 1
     * sind die Wahl des Spielers.
     */
    protected void useGraph() {
    }

    protected Vector clickOnGraph(Vector alteMarkierung, Vector neueMarkierung, Point2D punkt) {
        if (neueMarkierung != null && neueMarkierung.elementAt(0) instanceof BezierKante) {
            BezierKante kante = (BezierKante) neueMarkierung.elementAt(0);
            kante.setFarbNr(kante.getFarbNr() == KREIS_FARBE ? 0 : KREIS_FARBE);
        }
        return null;
    }

    /**
     * @return Anzahl der Kanten im gewaehlten Kreis
     */
    private int getGewaehlteKanten() {
        int anzahl = 0;
        for (int i = 0; i < graph.getM(); i++)
            if (graph.getKante(i).getFarbNr() == KREIS_FARBE)
                anzahl++;
        return anzahl;
    }

    protected String getText() {
        return Settings.props.getProperty("length", "Length") + ": " + getGewaehlteKanten();
    }

    /**
     * Pruefen ist moeglich, wenn die Loesung berechnet ist und die
     * gewaehlten Kanten genau einen Kreis bilden.
     */
    protected boolean isButtonEnabled() {
        if (!solutionComputed)
            return false;
        Graph kreis = (Graph) graph.clone();
        for (int i = kreis.getM() - 1; i >= 0; i--)
            if (kreis.getKante(i).getFarbNr() != KREIS_FARBE)
                kreis.loescheKante(i);
        int[] grade = GraphWerkzeuge.getAlleGrade(kreis);
        for (int i = kreis.getN() - 1; i >= 0; i--)
            if (grade[i] == 0)
                kreis.loescheKnoten(i);
        return kreis.getN() > 2 && GraphWerkzeuge.isZusammenhaengend(kreis)
            && GraphWerkzeuge.alleKnotenGrad(kreis, 2);
    }

    /**
     * Sucht im Hintergrund einen laengsten Kreis; die Loesung sind seine
     * Knotennummern in Reihenfolge.
     */
    protected void computeSolution() {
        close();
        final Graph kopie = (Graph) graph.clone();
        computeThread = new Thread() {
            public void run() {
                int n = kopie.getN();
                boolean[][] nachbar = new boolean[n][n];
                for (int i = 0; i < kopie.getM(); i++) {
                    nachbar[kopie.getKante(i).getStartKnotenNr()][kopie.getKante(i).getEndKnotenNr()] = true;
                    nachbar[kopie.getKante(i).getEndKnotenNr()][kopie.getKante(i).getStartKnotenNr()] = true;
                }
                Integer[] bester = new Integer[0];
                // Jeder Kreis wird von seinem kleinsten Knoten aus gesucht.
                for (int start = 0; start < n; start++) {
                    int[] pfad = new int[n];
                    pfad[0] = start;
                    bester = erweitere(nachbar, pfad, 1, new boolean[n], bester);
                }
                if (!isInterrupted())
                    coordinator.solutionReady(bester);
            }
        };
        computeThread.setPriority(Thread.MIN_PRIORITY);
        computeThread.start();
    }

    /**
     * Backtracking: verlaengert den Pfad pfad[0..laenge-1] um Knoten, die
     * groesser als pfad[0] sind, und liefert den laengsten bisher
     * geschlossenen Kreis.
     */
    private static Integer[] erweitere(boolean[][] nachbar, int[] pfad, int laenge,
        boolean[] besucht, Integer[] bester) {
        int letzter = pfad[laenge - 1];
        if (laenge > 2 && laenge > bester.length && nachbar[letzter][pfad[0]]) {
            bester = new Integer[laenge];
            for (int i = 0; i < laenge; i++)
                bester[i] = Integer.valueOf(pfad[i]);
        }
        // Schranke: der Kreis kann nur noch Knoten aufnehmen, die vom Pfadende
        // aus ueber freie Knoten erreichbar sind.
        boolean[] erreicht = besucht.clone();
        int[] stapel = new int[nachbar.length];
        int oben = 0, erreichbar = 0;
        stapel[oben++] = letzter;
        while (oben > 0) {
            int v = stapel[--oben];
            for (int w = pfad[0] + 1; w < nachbar.length; w++)
                if (nachbar[v][w] && !erreicht[w]) {
                    erreicht[w] = true;
                    erreichbar++;
                    stapel[oben++] = w;
                }
        }
        if (laenge + erreichbar <= bester.length || Thread.currentThread().isInterrupted())
            return bester;
        for (int v = pfad[0] + 1; v < nachbar.length; v++)
            if (nachbar[letzter][v] && !besucht[v]) {
                besucht[v] = true;
                pfad[laenge] = v;
                bester = erweitere(nachbar, pfad, laenge + 1, besucht, bester);
                besucht[v] = false;
            }
        return bester;
    }

    /**
     * Wie in {@link common.GeneralGame}, dazu wird die Laenge des laengsten
     * Kreises der Vergleichswert.
     */
    public void useSolution(Object[] solution) {
        super.useSolution(solution);
        solutionValue = solution.length;
    }

    /**
     * Die Kanten des laengsten Kreises bekommen Farbe 1, alle anderen Farbe 0.
     */
    public void showSolution() {
        sameInstance();
        for (int i = 0; i < solution.length; i++)
            graph.getKanteZwischen(((Integer) solution[i]).intValue(),
                ((Integer) solution[(i + 1) % solution.length]).intValue()).setFarbNr(KREIS_FARBE);
    }

    public String getResponse() {
        int opt = (int) Math.round(solutionValue);
        int laenge = getGewaehlteKanten();
        if (laenge == opt)
            return Settings.props.getProperty("length.optimal", "optimal");
        Object[] params = {Integer.valueOf(laenge), Integer.valueOf(opt)};
        return MessageFormat.format(Settings.props.getProperty("cycles.rating",
                "{0} instead of {1}"), params);
    }
}
