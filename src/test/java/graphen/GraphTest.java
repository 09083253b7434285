package graphen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import common.Bedienung;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.junit.Test;

/**
 * The graph's type changes, and the panel's adding and moving of marked nodes.
 */
public class GraphTest {

    @Test
    public void typWechsel() {
        // a directed graph takes over an undirected one
        Graph g = new Graph(true, false, true);
        g.changeGraphTo(Bedienung.graph(new double[][] {{.2, .2}, {.8, .8}}, new int[][] {{0, 1}}));
        assertFalse(g.isTypGerichteteKanten());
        assertEquals(2, g.getN());
        assertEquals(1, g.getM());
        // overlapping nodes are merged; the edge between them goes, no loop is left
        g = Bedienung.graph(new double[][] {{.5, .5}, {.51, .5}, {.9, .9}}, new int[][] {{0, 1}, {1, 2}});
        g.setGraphenTyp(false, false, false);
        assertEquals(2, g.getN());
        assertEquals(1, g.getM());
        assertEquals(1, g.getKante(0).getEndKnotenNr() + g.getKante(0).getStartKnotenNr());
    }

    private static void maus(GraphPanel gp, int art, double x, double y, int tasten, int knopf) {
        MouseEvent e = new MouseEvent(gp, art, 0, tasten, (int) Math.round(x * gp.getGroesse() + gp.getAbsolutX()),
            (int) Math.round(y * gp.getGroesse() + gp.getAbsolutY()), 1, false, knopf);
        if (art == MouseEvent.MOUSE_PRESSED)
            gp.mousePressed(e);
        else if (art == MouseEvent.MOUSE_DRAGGED)
            gp.mouseDragged(e);
        else
            gp.mouseReleased(e);
    }

    @Test
    public void markierteKnotenVerschieben() {
        GraphPanel gp = new GraphPanel();
        Graph g = Bedienung.graph(new double[][] {{.3, .3}, {.3, .6}}, new int[0][]);
        gp.setGraph(g);
        // a click adds a node and starts moving it
        gp.setAktion(GraphPanel.AKTION_ADD_KNOTEN | GraphPanel.AKTION_POSITION_KNOTEN);
        maus(gp, MouseEvent.MOUSE_PRESSED, .8, .8, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
        maus(gp, MouseEvent.MOUSE_RELEASED, .8, .8, 0, MouseEvent.BUTTON1);
        assertEquals(3, g.getN());
        g.loescheKnoten(2);
        // two nodes marked; a drag with the right button moves nothing
        gp.setAktion(GraphPanel.AKTION_MARKIEREN | GraphPanel.AKTION_POSITION_KNOTEN);
        int links = InputEvent.BUTTON1_DOWN_MASK, shift = links | InputEvent.SHIFT_DOWN_MASK;
        maus(gp, MouseEvent.MOUSE_PRESSED, .3, .3, links, MouseEvent.BUTTON1);
        maus(gp, MouseEvent.MOUSE_RELEASED, .3, .3, 0, MouseEvent.BUTTON1);
        maus(gp, MouseEvent.MOUSE_PRESSED, .3, .6, shift, MouseEvent.BUTTON1);
        maus(gp, MouseEvent.MOUSE_RELEASED, .3, .6, InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1);
        assertEquals(2, gp.getMarkierungKnotenAnzahl());
        Graph vorher = (Graph) g.clone();
        maus(gp, MouseEvent.MOUSE_PRESSED, .5, .5, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
        maus(gp, MouseEvent.MOUSE_DRAGGED, .4, .5, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.NOBUTTON);
        maus(gp, MouseEvent.MOUSE_RELEASED, .4, .5, 0, MouseEvent.BUTTON3);
        assertEquals(vorher, g);
        // the left button moves both; the order it moves them in is consistent for nodes at one place
        maus(gp, MouseEvent.MOUSE_PRESSED, .3, .3, shift, MouseEvent.BUTTON1);
        maus(gp, MouseEvent.MOUSE_DRAGGED, .2, .3, shift, MouseEvent.NOBUTTON);
        maus(gp, MouseEvent.MOUSE_RELEASED, .2, .3, InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1);
        assertEquals(.2, g.getKnoten(0).getPosition().getX(), .01);
        assertEquals(.2, g.getKnoten(1).getPosition().getX(), .01);
        Knoten k1 = new Knoten(new Point2D.Double(.5, .5), 0), k2 = new Knoten(new Point2D.Double(.5, .5), 0);
        assertEquals(-gp.compare(k1, k2), gp.compare(k2, k1));
    }
}
