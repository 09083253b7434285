/*
 * Tests the longest cycles game. Each graph is built from kreis(n) nodes plus given edges, and the
 * exact solver's value is read as a cycle length in edges. Clicking an edge selects it, and
 * clicking it again deselects it; checking is only possible once the selection is a cycle.
 */
package telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.Bedienung;

import graphen.Graph;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LaengsteKreiseTest {

    private Bedienung b;

    @Before
    public void starte() throws Exception {
        b = Bedienung.starte(AnimationCoordinator::new);
        b.befehl("cycles.name");
    }

    @After
    public void beende() throws Exception {
        b.beende();
    }

    /** The longest cycle the game computes for the graph. */
    private int laengsterKreis(int n, int[][] kanten) throws Exception {
        b.lade(Bedienung.graph(Bedienung.kreis(n), kanten), "kreise.graph");
        b.warteAufLoesung();
        return (int) b.loesungsWert();
    }

    @Test
    public void gewaehlterKreisWirdGegenDenLaengstenBewertet() throws Exception {
        // a hexagon with the diagonal 0-3
        laengsterKreis(6, new int[][] {{0, 1}, {1, 2}, {2, 3}, {3, 4}, {4, 5}, {5, 0}, {0, 3}});
        b.klickKante(0, 1);
        b.klickKante(1, 2);
        b.klickKante(2, 3);
        assertEquals("Länge: 3", b.laenge());
        // Three edges form a path, not a cycle, so checking stays disabled.
        assertFalse(b.pruefenAktiv());
        // Closing 0-1-2-3-0 over the diagonal gives a 4-cycle, while the longest is the 6-edge
        // rim.
        b.klickKante(3, 0);
        assertTrue(b.pruefenAktiv());
        assertEquals("4 statt 6 Kanten", b.pruefe());
        // Deselecting the diagonal and adding 3-4, 4-5 and 5-0 gives the whole hexagon.
        b.klickKante(3, 0);
        b.klickKante(3, 4);
        b.klickKante(4, 5);
        b.klickKante(5, 0);
        assertEquals("Optimal!", b.pruefe());
        // game.again clears the selection back to length 0.
        b.befehl("game.again");
        assertEquals("Länge: 0", b.laenge());
    }

    @Test
    public void exakteSucheFindetDenLaengstenKreis() throws Exception {
        // a tree plus one edge has exactly one cycle
        assertEquals(3, laengsterKreis(5, new int[][] {{0, 1}, {1, 2}, {2, 3}, {3, 4}, {1, 3}}));
        // the Petersen graph has no Hamiltonian cycle; its longest cycles have 9 vertices
        int[][] petersen = new int[15][];
        // Outer 5-cycle i to i+1, spokes i to 5+i, and inner pentagram 5+i to 5+(i+2)%5: 15 edges.
        for (int i = 0; i < 5; i++) {
            petersen[i] = new int[] {i, (i + 1) % 5};
            petersen[5 + i] = new int[] {i, 5 + i};
            petersen[10 + i] = new int[] {5 + i, 5 + (i + 2) % 5};
        }
        assertEquals(9, laengsterKreis(10, petersen));
        // Shows the solution, which the rest of the test checks as a 9-edge cycle.
        b.befehl("extra.solution");
        Graph g = b.graph();
        assertTrue(GraphenspieleTest.istKreis(g));
        // Summing the colour numbers counts the colour-1 cycle edges only if every other edge has
        // colour number 0.
        int kreiskanten = 0;
        for (int i = 0; i < g.getM(); i++)
            kreiskanten += g.getKante(i).getFarbNr();
        assertEquals(9, kreiskanten);
        assertEquals("Optimal!", b.pruefe());
    }
}
