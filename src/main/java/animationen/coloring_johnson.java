package animationen;

import common.Farben;
import common.Settings;

import graphen.Graph;
import graphen.KnotenGradSortierer;

import java.util.Vector;

import javax.swing.JTextArea;

/**
 * One pass per color. It walks the nodes in the order from KnotenGradSortierer and picks every
 * uncolored node that is not adjacent to one already picked in this pass. When the pass ends, it
 * gives all picked nodes the current color.
 */
public class coloring_johnson extends Animation {
	
	/** Die Reihenfolge, in welcher der Algorithmus die Knoten anmalt. */
	private int[] reihenfolge;
	/** An welcher Stelle steht der Algorithmus gerade, um einen Knoten anzumalen? */
	private int index;
	
	/** Welche Farbe verwendet der Algorithmus gerade? */
	private int farbNr;
	/** Welche Knoten darf ich gerade noch nicht faerben, weil ihre Nachbarn diese Farbe verwenden. */
	private boolean[] verboteneKnoten;
	/** Welche Knoten habe ich innerhalb der aktuellen unabhaengigen Menge gefaerbt? */
	private boolean[] benutzteKnoten;

	public void fillDescription(JTextArea textfeld) {
		textfeld.setText(Settings.props.getProperty("color-johnson-desc"));
	}
		
	/** Fuehrt einen Schritt der Animation durch und markiert enstprechende Knoten. */
	protected void animationStep() {	
		// Ueberspringe verbotene oder schon farbige Knoten...
		while ((index < graph.getN()) && 
					(verboteneKnoten[reihenfolge[index]] || (graph.getKnoten(reihenfolge[index]).getFarbNr() != Farben.FARBNR_UNGEFAERBT))) {
			index++;
		}
		// Im jeweils naechsten Knoten wird versucht, diesen zu faerben...
		if (index < graph.getN()) {
			// The picked node only gets its color at the end of the pass.
			benutzteKnoten[reihenfolge[index]] = true;
			// The marking accumulates over the pass, so all picked nodes stay highlighted.
			if (marked==null) marked = new Vector();
			marked.add(graph.getKnoten(reihenfolge[index]));
			// Aber sperre auch Nachbarn...
			for (int i=0; i< graph.getN(); i++) {
				if (graph.istKanteZwischen(reihenfolge[index], i)) {
					// Neighbors of a picked node are skipped for the rest of this pass.
					verboteneKnoten[i] = true;
				}
			}
			index++;
		// Es kommt zum Farbwechsel...
		} else {
			// The end of the pass takes a step of its own: it colors the picked set at once,
			// switches to the next color and clears all flags.
			for (int i=0; i<graph.getN(); i++) {
				if (benutzteKnoten[i]) {
					graph.getKnoten(i).setFarbNr(farbNr);
				}
			}
			marked = null;
			farbNr++;
			index = 0;
			verboteneKnoten = new boolean[graph.getN()];
			benutzteKnoten = new boolean[graph.getN()];
		}
	}
	
	/** Setzte alle Knoten auf Farbe 18. */
	protected void prepareGraph(Graph graph) {
		for (int i=0; i< graph.getN(); i++) 
			graph.getKnoten(i).setFarbNr(Farben.FARBNR_UNGEFAERBT);
		reihenfolge = KnotenGradSortierer.getSortierteKnotenNummern(graph);
	}
	
	/** Setze die Knoten auf Farbe 18. */
	protected void prepareAnimation(){
		for (int i=0; i<graph.getN(); i++)
			graph.getKnoten(i).setFarbNr(Farben.FARBNR_UNGEFAERBT);
		index = 0;
		farbNr = 0;
		verboteneKnoten = new boolean[graph.getN()];
		benutzteKnoten = new boolean[graph.getN()];
	}

	/** Ist die Animation vorbei? */
	protected boolean isDone() {
		for (int i=0; i<graph.getN(); i++) {
			// Color 18 means uncolored; the animation is done when no such node remains.
			if (graph.getKnoten(i).getFarbNr() == Farben.FARBNR_UNGEFAERBT)
				return false;
		}
		return true;
	}
	
}
