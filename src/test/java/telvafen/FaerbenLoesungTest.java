/*
 * Checks the colouring game's computed solution value against the known chromatic number of four
 * graphs. An even cycle needs 2 colours, an odd cycle 3, all ten pairs of five nodes need 5, and
 * four nodes without edges need 1.
 */
package telvafen;

import static org.junit.Assert.assertEquals;

import common.Bedienung;

import org.junit.Test;

public class FaerbenLoesungTest {

    @Test
    public void exakteFarbzahl() throws Exception {
        Bedienung b = Bedienung.starte(AnimationCoordinator::new);
        try {
            b.befehl("coloring.name");
            int[][] gerade = {{0, 1}, {1, 2}, {2, 3}, {3, 4}, {4, 5}, {5, 0}};
            int[][] ungerade = {{0, 1}, {1, 2}, {2, 3}, {3, 4}, {4, 0}};
            int[][] vollstaendig = new int[10][];
            // Each pair j < i is taken once, so k runs from 0 to 9 and fills all ten slots.
            for (int i = 0, k = 0; i < 5; i++)
                for (int j = 0; j < i; j++)
                    vollstaendig[k++] = new int[] {i, j};
            // Each case is {node count for kreis, edge list, expected colour count}.
            Object[][] faelle = {{6, gerade, 2}, {5, ungerade, 3}, {5, vollstaendig, 5}, {4, new int[0][], 1}};
            for (Object[] f : faelle) {
                b.lade(Bedienung.graph(Bedienung.kreis((Integer) f[0]), (int[][]) f[1]), "f.graph");
                b.warteAufLoesung();
                assertEquals(((Integer) f[2]).doubleValue(), b.loesungsWert(), 0);
            }
        } finally {
            b.beende();
        }
    }
}
