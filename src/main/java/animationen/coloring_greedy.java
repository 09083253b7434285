package animationen;

import common.Farben;
import common.Settings;

import graphen.Graph;

import java.util.Vector;

import javax.swing.JTextArea;

/**
 * Visualisiert das Greedy-Schema zum Finden einer guten Faerbung.
 * 
 * In je zwei Schritten:
 * <ol>
 * <li>Knoten wird markiert.</li>
 * <li>Knoten wird mit der kleinsten erlaubten Farbe gefaerbt.</li>
 * </ol>
 *
 */
public class coloring_greedy extends Animation {
	
	/** Welcher Knoten wird als naechstes gefaerbt? */
	private int knotenNr;
	/** Wird der aktuelle Knoten im naechsten Schritt nur markiert (statt gefaerbt)? */
	private boolean markieren;
	/** Gibt an, in welcher Reihenfolge die Knoten gefaerbt werden. Ist ueblicherweise 0, 1, 2, 3 ... */
	protected int[] reihenfolge;
	
	public void fillDescription(JTextArea textfeld) {
		textfeld.setText(Settings.props.getProperty("color-greedy-desc"));
	}
		
	/** Fuehrt einen Schritt der Animation durch und markiert enstprechende Knoten. */
	protected void animationStep() {
		// Every node takes two steps, first marked, then colored; n nodes need 2n steps.
		marked = new Vector();
		marked.add(graph.getKnoten(reihenfolge[knotenNr]));
		// Einen neuen Knoten faerben...
		if (!markieren) {
			// Welche Farben haben die Nachbarn?
			boolean[] verboteneFarbe = new boolean[Farben.FARBEN_ANZAHL];
			// Colors are 0 to 18, and 18 means uncolored. Uncolored neighbors therefore block 18,
			// which does not affect the search for the smallest free color.
			for (int i=0; i<graph.getN(); i++) {
				if (graph.istKanteZwischen(reihenfolge[knotenNr], i)) 
					verboteneFarbe[graph.getKnoten(i).getFarbNr()] = true;
			}
			// Dann waehle die kleinste erlaubte Farbe.
			int farbe = 0;
			while(verboteneFarbe[farbe]) farbe++;
			graph.getKnoten(reihenfolge[knotenNr]).setFarbNr(farbe);
			knotenNr++;
		}
		// Switches between the mark step and the color step.
		markieren = !markieren;
	}
	
	/** Setzte alle Knoten auf Farbe 18 und die Reihenfolge auf 0, 1, 2, .... n-1. */
	protected void prepareGraph(Graph graph) {
		for (int i=0; i< graph.getN(); i++) 
			graph.getKnoten(i).setFarbNr(Farben.FARBNR_UNGEFAERBT);
		// The order is identity here; subclasses replace it.
		reihenfolge = new int[graph.getN()];
		for (int i=0; i< graph.getN(); i++)
			reihenfolge[i] = i;
	}
	
	/** Setze die Knoten auf Farbe 18. */
	protected void prepareAnimation(){
		for (int i=0; i<graph.getN(); i++)
			graph.getKnoten(i).setFarbNr(Farben.FARBNR_UNGEFAERBT);
		knotenNr = 0;
		markieren = true;
	}

	/** Ist die Animation vorbei? */
	protected boolean isDone() {
		// Ends once the last node in the order has been colored.
		if (knotenNr >= graph.getN())
			return true;
		return false;
	}
	
}
