/*
 * Animates a spanning tree by starting from a copy without edges and going through its edges in
 * the order given by KantenLaengeSortierer. prepareGraph fixes the chosen edges in advance: over
 * n-1 rounds it takes the first sorted edge with exactly one endpoint already reached from node 0.
 * Each edge is first shown by marking its endpoints, and an edge in the solution is then added in
 * a separate step.
 */
package animationen;

import common.Settings;

import graphen.Graph;
import graphen.GraphWerkzeuge;
import graphen.Kante;
import graphen.KantenLaengeSortierer;

import java.util.Vector;

import javax.swing.JTextArea;

public class mst_kruskal extends Animation {
	
	private Kante[] sortierteKanten = null;
	/**
	 * Index into sortierteKanten; -1 marks the initial step before any edge is shown.
	 */
	int kantenNr = 0;
	/**
	 * Set when the edge just shown belongs to the solution, so that the next step adds it.
	 */
	boolean kanteVerwenden = false;
	// In der Loesung benutzte Kanten werden hier eingetragen
	boolean[] loesung;


	
	/** Entfernt alle Kanten und erzeugt die Loseung. */
	protected void prepareGraph(Graph graph) {
		graph.loescheKanten();
		sortierteKanten = KantenLaengeSortierer.getSortierteKanten(graph);
		loesung = new boolean[sortierteKanten.length];
		
		// Loesung bestimmen
		boolean[] benutzt = new boolean[graph.getN()];
		benutzt[0] = true;
		for (int i = 0; i< graph.getN() -1; i++) {
			for (int j = 0; j < sortierteKanten.length; j++) {
				if (benutzt[sortierteKanten[j].getStartKnotenNr()] != benutzt[sortierteKanten[j].getEndKnotenNr()]) {
					loesung[j] = true;
					benutzt[sortierteKanten[j].getStartKnotenNr()] = true;
					benutzt[sortierteKanten[j].getEndKnotenNr()] = true;
					break;
				}
			}
		}
	}
	
	protected void prepareAnimation() {
		kantenNr = -1;
		kanteVerwenden = false;
	}

	protected void animationStep() {
		if (kantenNr<0) {// Initialisierungsschritt
			kantenNr++;
			marked = null;
		} else if (kanteVerwenden) {
			int v1 = sortierteKanten[kantenNr].getStartKnotenNr(),
	    v2 = sortierteKanten[kantenNr].getEndKnotenNr();
			graph.fuegeKanteHinzu(v1, v2, 0);
			marked = graph.getKantenZwischen(v1, v2);
			kanteVerwenden = false;
			kantenNr++;
	  } else { // Untersuche nächste Kante
	  	marked = new Vector();
	  	marked.add(graph.getKnoten(sortierteKanten[kantenNr].getStartKnotenNr()));
	  	marked.add(graph.getKnoten(sortierteKanten[kantenNr].getEndKnotenNr()));
	  	if (loesung[kantenNr]) kanteVerwenden = true;
	  	else kantenNr++;
	  } 
	}
	
	public void fillDescription(JTextArea textfeld){
		textfeld.setText(Settings.props.getProperty("mst-kruskal-desc"));
	}

	protected boolean isDone() {
		// Connected with exactly n-1 edges means the added edges form a spanning tree.
		if (graphen.GraphWerkzeuge.isZusammenhaengend(graph) && (graph.getN()-1 == graph.getM()))
			return true;
		return false;
	}
	

}
