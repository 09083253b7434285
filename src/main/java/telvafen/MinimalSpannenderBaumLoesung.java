package telvafen;

import graphen.Kante;

/**
 * Berechnet einen minimalen Spannbaum nach Kruskal.
 */
public class MinimalSpannenderBaumLoesung {

    /** Die n-1 Kanten des Baums, in der Reihenfolge ihrer Aufnahme. */
    private Kante[] loesung;

    /**
     * Nimmt die Kanten der Reihe nach auf, sofern sie zwei verschiedene
     * Komponenten verbinden.
     *
     * @param sortierteKanten Kanten aufsteigend nach Laenge sortiert
     * @param n Anzahl der Knoten
     */
    public void berechneMST(Kante[] sortierteKanten, int n) {
        // komponente[v] ist der Vertreter der Komponente, in der v liegt
        int[] komponente = new int[n];
        for (int i = 0; i < n; i++)
            komponente[i] = i;
        loesung = new Kante[Math.max(n - 1, 0)];
        int anzahl = 0;
        for (int i = 0; i < sortierteKanten.length && anzahl < loesung.length; i++) {
            int a = komponente[sortierteKanten[i].getStartKnotenNr()];
            int b = komponente[sortierteKanten[i].getEndKnotenNr()];
            if (a == b)
                continue;
            // Komponente b in Komponente a aufgehen lassen
            for (int v = 0; v < n; v++)
                if (komponente[v] == b)
                    komponente[v] = a;
            loesung[anzahl++] = sortierteKanten[i];
        }
    }

    /** @return die Kanten des Baums */
    public Kante[] getLoesung() {
        return loesung;
    }
}
