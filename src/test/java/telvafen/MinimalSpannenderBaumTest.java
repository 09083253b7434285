/*
 * Tests the minimum spanning tree in two ways: as a game played by clicks and checked against the
 * optimum, and by calling MinimalSpannenderBaumLoesung directly.
 */
package telvafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.Bedienung;

import graphen.Graph;
import graphen.GraphWerkzeuge;
import graphen.Kante;
import graphen.KantenLaengeSortierer;

import org.junit.Test;

public class MinimalSpannenderBaumTest {

    /** Its minimum spanning tree is the path 0-1-2-3, of length 0.3 + 0.4 + 0.5. */
    static final double[][] PUNKTE = {{.1, .1}, {.4, .1}, {.4, .5}, {.9, .5}};

    /**
     * Clicks join successive nodes. The path 0-1-2-3 has length 1.2, shown as 1200, and is
     * optimal.
     */
    @Test
    public void spielBewertetDenBaumGegenDenMinimalenSpannbaum() throws Exception {
        Bedienung b = Bedienung.starte(AnimationCoordinator::new);
        try {
            b.befehl("mst.name");
            b.lade(Bedienung.graph(PUNKTE, new int[0][]), "vier.graph");
            // Two edges do not yet span the four nodes, so checking stays disabled.
            b.klickKnoten(0, 1, 2);
            assertFalse(b.pruefenAktiv());
            b.klickKnoten(3);
            assertTrue(b.pruefenAktiv());
            assertEquals("Länge: 1200", b.laenge());
            assertEquals("Optimal!", b.pruefe());
            b.befehl("game.again");
            assertEquals(0, b.graph().getM());
            // the star 1-0, 0-2, 2-3 is 0.1 longer
            b.klickKnoten(1, 0, 2, 3);
            // 1-0 is 0.3, 0-2 is 0.5 and 2-3 is 0.5, giving 1.3. 1.3 / 1.2 is about 1.083, which
            // is 8.3% longer.
            assertTrue(b.pruefe().matches("8[.,]3% länger als optimal"));
            b.befehl("extra.solution");
            assertTrue(GraphWerkzeuge.isBaum(b.graph()));
            assertEquals(1.2, GraphWerkzeuge.getGesamtLaenge(b.graph()), 1e-9);
        } finally {
            b.beende();
        }
    }

    @Test
    public void kruskalNimmtDieKuerzestenKantenOhneKreis() {
        Graph g = Bedienung.graph(PUNKTE, new int[0][]);
        MinimalSpannenderBaumLoesung loeser = new MinimalSpannenderBaumLoesung();
        // Kruskal gets the sorted edges and the node count. It must pick the three shortest that
        // close no cycle, 0.3, 0.4 and 0.5.
        loeser.berechneMST(KantenLaengeSortierer.getSortierteKanten(g), g.getN());
        Kante[] baum = loeser.getLoesung();
        assertEquals(3, baum.length);
        double[] laengen = new double[3];
        for (int i = 0; i < 3; i++) {
            laengen[i] = baum[i].getLaenge();
            // Every tree edge joins neighbouring node numbers, which holds only for the path
            // 0-1-2-3.
            assertEquals(1, Math.abs(baum[i].getStartKnotenNr() - baum[i].getEndKnotenNr()));
        }
        assertArrayEquals(new double[] {.3, .4, .5}, laengen, 1e-9);
    }
}
