/*
 * Tests the Steiner tree game on an equilateral triangle and the helpers berechneFermatPunkt and
 * fuegeMSTein. With three points loaded, the game starts from their spanning tree of two sides.
 */
package telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.Bedienung;

import graphen.Graph;
import graphen.GraphWerkzeuge;

import java.awt.geom.Point2D;

import org.junit.Test;

public class SteinerBaumTest {

    /** An equilateral triangle of side 0.6; its Fermat point is its centre. */
    static final double[][] DREIECK = {{.2, .7}, {.8, .7}, {.5, .7 - .3 * Math.sqrt(3)}};

    /**
     * The centroid: the mean of the three y values .7, .7 and .7 - .3√3 is .7 - .1√3.
     */
    static final Point2D MITTE = new Point2D.Double(.5, .7 - .1 * Math.sqrt(3));

    @Test
    public void steinerPunktVerkuerztDasNetz() throws Exception {
        Bedienung b = Bedienung.starte(AnimationCoordinator::new);
        try {
            b.befehl("steiner.name");
            b.lade(Bedienung.graph(DREIECK, new int[0][]), "dreieck.graph");
            // Two sides of 0.6 make 1.2, shown as 1200.
            assertEquals("Länge: 1200", b.laenge());
            // clicks on a given point and on an edge change nothing
            b.klickKnoten(0);
            b.klickKante(b.graph().getKante(0).getStartKnotenNr(), b.graph().getKante(0).getEndKnotenNr());
            assertEquals(3, b.graph().getN());
            // A click at the centre adds a node with colour number 2 that is joined to all three
            // points.
            b.klick(MITTE.getX(), MITTE.getY());
            assertEquals(4, b.graph().getN());
            assertEquals(2, b.graph().getKnoten(3).getFarbNr());
            // Each spoke is 0.6 / √3, about 0.3464, so three of them total about 1.039.
            assertEquals("Länge: 1039", b.laenge());
            b.warteAufLoesung();
            assertEquals("Optimal!", b.pruefe());
            // Clicking the added point removes it and restores the two-side tree.
            b.klickKnoten(3);
            assertEquals(3, b.graph().getN());
            assertEquals("Länge: 1200", b.laenge());
            // 1.2 / 1.0392 is about 1.155, which is 15.5% longer.
            assertTrue(b.pruefe().matches("15[.,]5% länger als optimal"));
            // The shown solution places its fourth node at the centre.
            b.befehl("extra.solution");
            assertEquals(4, b.graph().getN());
            assertEquals(0, MITTE.distance(b.graph().getKnoten(3).getPosition()), 1e-6);
            b.befehl("game.again");
            assertEquals(3, b.graph().getN());
            assertEquals(2, b.graph().getM());
        } finally {
            b.beende();
        }
    }

    @Test
    public void fermatPunkt() {
        Point2D[] p = new Point2D[3];
        for (int i = 0; i < 3; i++)
            p[i] = new Point2D.Double(DREIECK[i][0], DREIECK[i][1]);
        assertEquals(0, MITTE.distance(SteinerBaum.berechneFermatPunkt(p[0], p[1], p[2])), 1e-9);
        // 120 degrees at b and more: the vertex itself has the least distance sum
        Point2D a = new Point2D.Double(0, 0), b = new Point2D.Double(1, 0);
        // c lies at 60 degrees from b's side, so the angle at b between a and c is 120 degrees,
        // and b is returned as it stands.
        Point2D c120 = new Point2D.Double(1 + Math.cos(Math.PI / 3), Math.sin(Math.PI / 3));
        assertEquals(b, SteinerBaum.berechneFermatPunkt(a, b, c120));
        // Three collinear points with b in the middle: the angle at b is 180 degrees.
        assertEquals(b, SteinerBaum.berechneFermatPunkt(new Point2D.Double(2, 0), a, b));
    }

    @Test
    public void mstErsetztAlleKanten() {
        // The given edges 0-3, 1-3 and 0-2 must all be replaced by the spanning path of length
        // 1.2.
        Graph g = Bedienung.graph(MinimalSpannenderBaumTest.PUNKTE, new int[][] {{0, 3}, {1, 3}, {0, 2}});
        SteinerBaum.fuegeMSTein(g);
        assertTrue(GraphWerkzeuge.isBaum(g));
        assertEquals(1.2, GraphWerkzeuge.getGesamtLaenge(g), 1e-9);
        assertTrue(!g.istKanteZwischen(0, 3) && !g.istKanteZwischen(1, 3) && !g.istKanteZwischen(0, 2));
    }
}
