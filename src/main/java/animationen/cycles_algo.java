/*
 * Builds a cycle step by step as an animation: prepareGraph picks a starting triangle once on the
 * copy, and the steps then repeatedly look for an uncoloured node adjacent to both ends of a cycle
 * edge and splice it in. Colour 1 marks nodes and edges on the current cycle and colour 0
 * everything else, so the search relies on prepareAnimation resetting all colours to 0. The flags
 * ersterSchritt and sucheVerlaengerung make the steps alternate between showing a found extension
 * and applying it.
 */
package animationen;

import common.Settings;

import graphen.BezierKante;
import graphen.Graph;
import graphen.KnotenGradSortierer;

import java.util.Vector;

import javax.swing.JTextArea;

public class cycles_algo extends Animation {

	private int[] startDreieck;
	private int[] verlaengerung;
	private int[] sortierteKnoten;
	private boolean sucheVerlaengerung;
	private boolean ersterSchritt;
	
	public void fillDescription(JTextArea textfeld) {
		textfeld.setText(Settings.props.getProperty("cycles_algo.desc"));
	}

	protected void animationStep() {
		if (ersterSchritt) {
			marked = new Vector();
			if (startDreieck != null) {
				for (int i=0; i<3; i++) {
					graph.getKnoten(startDreieck[i]).setFarbNr(1);
					// Colours the three triangle edges (0,1), (1,2) and (2,0) as the starting
					// cycle.
					graph.getKanteZwischen(startDreieck[i], startDreieck[(i+1)%3]).setFarbNr(1);
					marked.add(graph.getKnoten(startDreieck[i]));
				}
			}
			else {
				graph.getKnoten(0).setFarbNr(1);
				marked.add(graph.getKnoten(0));
			}
			sucheVerlaengerung = true;
			ersterSchritt = false;
		// 1. Finde Verlaengerung.
		} else if (sucheVerlaengerung){
			// Wenn ja, markiere Knoten.
			if (existiertVerlaengerung()) {
				marked = new Vector();
				marked.add(graph.getKnoten(verlaengerung[1]));
				// Highlights the new node together with the cycle edge it will replace.
				marked.add(graph.getKanteZwischen(verlaengerung[0], verlaengerung[2]));
			} else {
			// Wenn nicht, beende.
				marked = null;
			}
			sucheVerlaengerung = false;
		} else {
			// Fuege Verlaengerung hinzu.
			marked = new Vector();
			graph.getKnoten(verlaengerung[1]).setFarbNr(1);
			graph.getKanteZwischen(verlaengerung[0], verlaengerung[1]).setFarbNr(1);
			graph.getKanteZwischen(verlaengerung[1], verlaengerung[2]).setFarbNr(1);
			// Replacing edge (a,c) by the path a-b-c keeps the coloured edges a single cycle that
			// now also passes through b.
			graph.getKanteZwischen(verlaengerung[0], verlaengerung[2]).setFarbNr(0);
			marked.add(graph.getKanteZwischen(verlaengerung[0], verlaengerung[1]));
			marked.add(graph.getKanteZwischen(verlaengerung[1], verlaengerung[2]));
			sucheVerlaengerung = true;
		}
	}

	protected void prepareGraph(Graph graph) {
		sortierteKnoten = KnotenGradSortierer.getSortierteKnotenNummern(graph);
		// Welches ist das "Startdreich", das den groeßten Grad hat.
		startDreieck = null;
		// Each triangle is scored by the pairwise products of its degrees minus 2; for degrees 4,
		// 3 and 3 this gives 2*1 + 2*1 + 1*1 = 5. Only a strictly higher score replaces the
		// current choice, so among equal scores the first triangle found in loop order is kept.
		int[] grade = new KnotenGradSortierer(graph).getGrade();
		int gesamtGrad = -1;
		for (int i=0; i<graph.getN(); i++) {
			for (int j=i; j<graph.getN(); j++) {
				for (int k=j; k<graph.getN(); k++) {
					if (graph.istKanteZwischen(i, j) && graph.istKanteZwischen(j, k) && graph.istKanteZwischen(i, k))
						if ((grade[i]-2)*(grade[j]-2) + (grade[i]-2)*(grade[k]-2) + (grade[j]-2)*(grade[k]-2) > gesamtGrad) {
							startDreieck = new int[3];
							startDreieck[0] = i;
							startDreieck[1] = j;
							startDreieck[2] = k;
							gesamtGrad = (grade[i]-2)*(grade[j]-2) + (grade[i]-2)*(grade[k]-2) + (grade[j]-2)*(grade[k]-2);
						}
				}
			}
		}
	}

	protected void prepareAnimation() {
		for (int i=0; i<graph.getN(); i++)
			graph.getKnoten(i).setFarbNr(0);
		for (int i=0; i<graph.getM(); i++)
			graph.getKante(i).setFarbNr(0);
		sucheVerlaengerung = true;
		ersterSchritt = true;
		verlaengerung = null;
	}

	protected boolean isDone() {
		// The animation ends after the first step when no triangle exists, or after a search step
		// that found no extension.
		if ((startDreieck == null && !ersterSchritt) || (!sucheVerlaengerung && verlaengerung == null))
			return true;
		return false;
	}
	
	private boolean existiertVerlaengerung() {
		// Candidates are tried in the order from KnotenGradSortierer, and the first match is
		// taken.
		for (int i=0; i<sortierteKnoten.length; i++) {
			if (graph.getKnoten(sortierteKnoten[i]).getFarbNr() != 1) {
				for (int j=0; j<graph.getM(); j++) {
					BezierKante kante = graph.getKante(j);
					// Only edges with a colour other than 0 count, i.e. edges of the current
					// cycle.
					if ((kante.getFarbNr() != 0) && (graph.istKanteZwischen(kante.getStartKnotenNr(), sortierteKnoten[i])) && graph.istKanteZwischen(kante.getEndKnotenNr(), sortierteKnoten[i])) {
						verlaengerung = new int[3];
						verlaengerung[0] = kante.getStartKnotenNr();
						verlaengerung[1] = sortierteKnoten[i];
						verlaengerung[2] = kante.getEndKnotenNr();
						return true;
					}
				}
			}
		}
		verlaengerung = null;
		return false;
	}

}
