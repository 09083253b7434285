package graphen;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Stellt Methoden bereit, um die Knoten eines Graphen aufsteigend nach ihrem Grad zu sortieren 
 */

public class KnotenGradSortierer implements Comparator{
	
	private final int[] grade;
	
	/** Ermittelt alle Grade der Knoten und speichert die Werte in einem Array */
	public KnotenGradSortierer(Graph g) {
		grade = new int[g.getN()];
		for (int i = 0; i < g.getN(); i++){
			for (int j = 0; j < g.getN(); j++){
				// A neighbour j counts once however many edges it shares with i, unlike
				// GraphWerkzeuge.getAlleGrade.
				if (g.getKantenZwischen(i, j) != null){
					grade[i]++;
				}
			}
		}
	}
	
	/** Gibt das Array zurück, welches die Grade der Knoten enthält */
	public int[] getGrade() {
		// This is the internal array, so changes made by a caller also change later comparisons.
		return grade;
	}
	
	/** Vergleicht den Grad zweier Objekte und gibt zurueck, ob das Erste einen groesseren (1), kleineren (-1) oder gleichen (0) Grad hat */
	@Override
	public int compare(Object arg0, Object arg1) {
		if (arg0 instanceof Knoten && arg1 instanceof Knoten){
			// getNrImGraph must lie in 0..n-1 to index grade.
			return Integer.compare(grade[((Knoten) arg0).getNrImGraph()], grade[((Knoten) arg1).getNrImGraph()]);
		}
		else
			return 0;
	}	
	
	/** Erstellt ein nach dem Grad sortiertes Array von allen Knoten des Graphen */
	public static Knoten[] getSortierteKnoten(Graph g){
		Knoten[] knoten = new Knoten[g.getN()];
		for (int i = 0; i < g.getN(); i++){
			knoten[i] = g.getKnoten(i);
		}
		Arrays.sort(knoten, new KnotenGradSortierer(g));
		return knoten;
	}
	
	/** Erstellt ein absteigend nach dem Grad sortiertes Array von allen Knotennummern des Graphen */
	public static int[] getSortierteKnotenNummern(Graph g){
		Knoten[] knoten = getSortierteKnoten(g);
		int[] reihenfolge = new int[g.getN()];
		for (int i = 0; i < g.getN(); i++){
			// Reading the ascending result backwards gives descending degree. Nodes with equal
			// degree come out in reverse of their sorted order.
			reihenfolge[i] = knoten[g.getN()-1-i].getNrImGraph();
		}
		return reihenfolge;
	}
}
