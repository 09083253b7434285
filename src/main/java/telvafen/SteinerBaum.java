package telvafen;

import common.Coordinator;
import common.Settings;

import graphen.Graph;
import graphen.KantenLaengeSortierer;
import graphen.Knoten;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Vector;

/**
 * Steinerbaum: Die Punkte werden immer durch ihren minimalen Spannbaum
 * verbunden. Der Spieler setzt zusaetzliche Steiner-Punkte, um das Netz
 * zu verkuerzen (Klick auf eine freie Stelle), und nimmt sie wieder weg
 * (Klick auf den Steiner-Punkt).
 */
public class SteinerBaum extends MinimalSpannenderBaum {

    private static final String[] animationsStrings = {"steiner_vertex", "steiner_edge"};

    /**
     * Farbe der Steiner-Punkte; sie stehen hinter den gegebenen Punkten.
     */
    private static final int STEINER_FARBE = 2;

    /**
     * Um so viel muss ein neuer Punkt das Netz mindestens verkuerzen.
     */
    private static final double MIN_GEWINN = 1e-9;

    public SteinerBaum(Coordinator coordinator) {
        super(coordinator);
    }

    /**
     * Berechnet den Fermat-Punkt des Dreiecks, also den Punkt mit der
     * kleinsten Summe der Abstaende zu a, b und c. Hat das Dreieck einen
     * Winkel von 120 Grad oder mehr, ist das diese Ecke selbst; ein neuer
     * Punkt dort bringt nichts.
     */
    public static Point2D berechneFermatPunkt(Point2D a, Point2D b, Point2D c) {
        Point2D[] ecken = {a, b, c};
        double[] gewicht = new double[3];
        double summe = 0;
        for (int i = 0; i < 3; i++) {
            Point2D p = ecken[i];
            double pq = p.distance(ecken[(i + 1) % 3]);
            double pr = p.distance(ecken[(i + 2) % 3]);
            double qr = ecken[(i + 1) % 3].distance(ecken[(i + 2) % 3]);
            // Winkel bei p nach dem Kosinussatz; liegen zwei Punkte aufeinander, ist es dieser
            double winkel = (pq == 0 || pr == 0) ? Math.PI
                : Math.acos(Math.max(-1, Math.min(1, (pq * pq + pr * pr - qr * qr) / (2 * pq * pr))));
            if (winkel >= 2 * Math.PI / 3)
                return (Point2D) p.clone();
            // baryzentrische Koordinaten: gegenueberliegende Seite / sin(Winkel + 60 Grad)
            gewicht[i] = qr / Math.sin(winkel + Math.PI / 3);
            summe += gewicht[i];
        }
        return new Point2D.Double(
            (gewicht[0] * a.getX() + gewicht[1] * b.getX() + gewicht[2] * c.getX()) / summe,
            (gewicht[0] * a.getY() + gewicht[1] * b.getY() + gewicht[2] * c.getY()) / summe);
    }

    /**
     * Loescht alle Kanten von g und legt den minimalen Spannbaum ueber
     * alle Knoten (Kanten der Farbe 0).
     */
    public static void fuegeMSTein(Graph g) {
        setzeKanten(g, berechneBaum(KantenLaengeSortierer.getSortierteKanten(g), g.getN()));
    }

    /**
     * Laenge des minimalen Spannbaums ueber die Knoten von g und die Zusatzpunkte.
     */
    private static double getBaumLaenge(Graph g, Point2D[] zusatzPunkte) {
        return getLaenge(berechneBaum(KantenLaengeSortierer.getSortierteKanten(g, zusatzPunkte),
            g.getN() + zusatzPunkte.length));
    }

    /**
     * Entfernt die Steiner-Punkte aus g.
     *
     * @return ihre Positionen, in der Reihenfolge der Knoten
     */
    private static Point2D[] entferneSteinerPunkte(Graph g) {
        Vector punkte = new Vector();
        for (int i = g.getN() - 1; i >= 0; i--)
            if (g.getKnoten(i).getFarbNr() == STEINER_FARBE) {
                punkte.add(0, g.getKnoten(i).getPosition());
                g.loescheKnoten(i);
            }
        return (Point2D[]) punkte.toArray(new Point2D[0]);
    }

    /**
     * Haengt die Punkte als Steiner-Punkte an und legt den Baum neu.
     */
    private void fuegeSteinerPunkteEin(Point2D[] punkte) {
        for (int i = 0; i < punkte.length; i++)
            graph.fuegeKnotenHinzu(punkte[i], STEINER_FARBE);
        fuegeMSTein(graph);
    }

    public String getKey() {
        return Settings.TYPE_STEINER;
    }

    public String[] getAnimationsStrings() {
        return animationsStrings;
    }

    /**
     * Zufaellige Punkte mit Abstand; neue Punkte duerfen danach beliebig liegen.
     */
    protected void createNewInstance(int n) {
        super.createNewInstance(n);
        graph.setGraphenTyp(false, false, true);
        fuegeMSTein(graph);
    }

    /**
     * Die Steiner-Punkte des Spielers werden entfernt.
     */
    protected void sameInstance() {
        entferneSteinerPunkte(graph);
        fuegeMSTein(graph);
    }

    /**
     * Knoten der Farbe 2 eines geladenen Graphen sind Steiner-Punkte; sie
     * werden hinter die gegebenen Punkte gestellt.
     */
    protected void useGraph() {
        graph.setGraphenTyp(false, false, true);
        fuegeSteinerPunkteEin(entferneSteinerPunkte(graph));
    }

    /**
     * Klick auf eine freie Stelle: neuer Steiner-Punkt; Klick auf einen
     * Steiner-Punkt: er wird entfernt. Danach wird der Baum neu gelegt.
     */
    protected Vector clickOnGraph(Vector alteMarkierung, Vector neueMarkierung, Point2D punkt) {
        if (neueMarkierung == null) {
            if (punkt.getX() < 0 || punkt.getX() > 1 || punkt.getY() < 0 || punkt.getY() > 1)
                return null;
            graph.fuegeKnotenHinzu(punkt, STEINER_FARBE);
        } else if (neueMarkierung.elementAt(0) instanceof Knoten
            && ((Knoten) neueMarkierung.elementAt(0)).getFarbNr() == STEINER_FARBE)
            graph.loescheKnoten((Knoten) neueMarkierung.elementAt(0));
        else
            return null;
        fuegeMSTein(graph);
        return null;
    }

    protected boolean isButtonEnabled() {
        return solutionComputed;
    }

    /**
     * Fuegt im Hintergrund immer den Fermat-Punkt dreier Punkte ein, der
     * das Netz ueber alle Punkte am meisten verkuerzt, bis keiner es mehr
     * verkuerzt. Die Loesung sind diese Punkte.
     */
    protected void computeSolution() {
        close();
        final Graph kopie = (Graph) graph.clone();
        entferneSteinerPunkte(kopie);
        computeThread = new Thread() {
            public void run() {
                Point2D[] zusatz = new Point2D[0];
                Point2D bester;
                do {
                    double minLaenge = getBaumLaenge(kopie, zusatz) - MIN_GEWINN;
                    bester = null;
                    // alle Punkte: gegebene und schon eingefuegte
                    Point2D[] alle = new Point2D[kopie.getN() + zusatz.length];
                    for (int i = 0; i < alle.length; i++)
                        alle[i] = i < kopie.getN() ? kopie.getKnoten(i).getPosition() : zusatz[i - kopie.getN()];
                    Point2D[] versuch = Arrays.copyOf(zusatz, zusatz.length + 1);
                    for (int i = 0; i < alle.length; i++)
                        for (int j = i + 1; j < alle.length; j++)
                            for (int k = j + 1; k < alle.length; k++) {
                                if (isInterrupted())
                                    return;
                                versuch[zusatz.length] = berechneFermatPunkt(alle[i], alle[j], alle[k]);
                                // wie in steiner_vertex: nicht dort, wo schon ein Steiner-Punkt liegt
                                boolean erlaubt = true;
                                for (int l = 0; l < zusatz.length; l++)
                                    erlaubt &= zusatz[l].distance(versuch[zusatz.length]) > Knoten.getRADIUS();
                                if (!erlaubt)
                                    continue;
                                double laenge = getBaumLaenge(kopie, versuch);
                                if (laenge < minLaenge) {
                                    minLaenge = laenge;
                                    bester = versuch[zusatz.length];
                                }
                            }
                    if (bester != null) {
                        zusatz = versuch;
                        zusatz[zusatz.length - 1] = bester;
                    }
                } while (bester != null);
                if (!isInterrupted())
                    coordinator.solutionReady(zusatz);
            }
        };
        computeThread.setPriority(Thread.MIN_PRIORITY);
        computeThread.start();
    }

    /**
     * Vergleichswert ist die Laenge des Baums ueber die gegebenen Punkte
     * und die Steiner-Punkte der Loesung.
     */
    public void useSolution(Object[] solution) {
        this.solution = solution;
        solutionComputed = true;
        Graph kopie = (Graph) graph.clone();
        entferneSteinerPunkte(kopie);
        solutionValue = getBaumLaenge(kopie, (Point2D[]) solution);
    }

    /**
     * Die Steiner-Punkte des Spielers werden durch die der Loesung ersetzt.
     */
    public void showSolution() {
        entferneSteinerPunkte(graph);
        fuegeSteinerPunkteEin((Point2D[]) solution);
    }
}
