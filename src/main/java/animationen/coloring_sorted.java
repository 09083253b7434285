package animationen;

import common.Farben;
import common.Settings;

import graphen.Graph;
import graphen.KnotenGradSortierer;

import javax.swing.JTextArea;

/**
 * Visualisiert das Greedy Schema, jedoch in absteigender Ordnung der Knotengrade.
 */
public class coloring_sorted extends coloring_greedy {

	public void fillDescription(JTextArea textfeld) {
		textfeld.setText(Settings.props.getProperty("color-sorted-desc"));
	}
	
	/** Setze alle Knoten auf Farbe 18 und die Reihenfolge auf die absteigenden Grade. */
	protected void prepareGraph(Graph graph) {
		for (int i=0; i< graph.getN(); i++) 
			graph.getKnoten(i).setFarbNr(Farben.FARBNR_UNGEFAERBT);
		// Only the order differs; the two-step mark and color sequence is inherited unchanged.
		reihenfolge = KnotenGradSortierer.getSortierteKnotenNummern(graph);
	}
	
}
