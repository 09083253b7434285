/*
 * Checks TravellingSalesmanLoesung's exact tour on nine points against a brute-force optimum over
 * all orders starting at node 0. The tour must visit every node once and match the shortest length
 * within 1e-9.
 */
package tsp;

import static org.junit.Assert.assertEquals;

import common.Bedienung;

import graphen.Graph;

import org.junit.Test;

public class TravellingSalesmanLoesungTest {

    /**
     * Closed tour length: the modulo joins the last node back to the first.
     */
    private static double laenge(Graph g, int[] tour) {
        double l = 0;
        for (int i = 0; i < tour.length; i++)
            l += g.getKnoten(tour[i]).getPosition().distance(g.getKnoten(tour[(i + 1) % tour.length]).getPosition());
        return l;
    }

    /** The shortest tour by trying every order that starts at 0. */
    private static double optimum(Graph g, int[] tour, int k) {
        // Each level swaps one remaining node into position k, recurses, then swaps back so the
        // array is unchanged for the next choice.
        if (k == tour.length)
            return laenge(g, tour);
        double best = Double.MAX_VALUE;
        for (int i = k; i < tour.length; i++) {
            int t = tour[k]; tour[k] = tour[i]; tour[i] = t;
            best = Math.min(best, optimum(g, tour, k + 1));
            t = tour[k]; tour[k] = tour[i]; tour[i] = t;
        }
        return best;
    }

    @Test
    public void exakteTourIstDieKuerzeste() {
        Graph g = Bedienung.graph(new double[][] {{.1, .2}, {.8, .15}, {.5, .5}, {.3, .8}, {.9, .7}, {.2, .5},
            {.6, .9}, {.7, .4}, {.45, .3}}, new int[0][]);
        // The solver is built with a null argument and returns the tour as node numbers.
        Integer[] loesung = new TravellingSalesmanLoesung(null).fuerDenTest(g);
        int[] tour = new int[loesung.length];
        boolean[] besucht = new boolean[g.getN()];
        // Marks each node in the tour so the next loop can confirm that all nine are visited.
        for (int i = 0; i < tour.length; i++) {
            tour[i] = loesung[i];
            besucht[tour[i]] = true;
        }
        assertEquals(g.getN(), tour.length);
        for (boolean bes : besucht)
            assertEquals(true, bes);
        // Starting at k = 1 fixes node 0 first, as rotations of a tour have the same length. That
        // leaves 8! = 40320 orders.
        assertEquals(optimum(g, new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, 1), laenge(g, tour), 1e-9);
    }
}
