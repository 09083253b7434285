package graphen;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stellt Methoden bereit, um die Kanten eines Graphen aufsteigend nach Ihrer Laenge zu sortieren 
 */

public class KantenLaengeSortierer implements Comparator {
	
	/** Vergleicht die Laenge zweier Objekte und gibt zurueck, ob das erste Element groesser (1), kleiner (-1) oder gleich (0) ist */
	@Override
	public int compare(Object arg0, Object arg1) {
		// Non-Kante arguments compare as equal. Double.compare sorts NaN after every number.
		if (arg0 instanceof Kante && arg1 instanceof Kante)
			return Double.compare(((Kante) arg0).getLaenge(), ((Kante) arg1).getLaenge());
		else
			return 0;
	}
	
	/** Erstellt ein Array von allen Kanten des Graphen in aufsteigender Reihenfolge ihrer Laenge */
	public static Kante[] getSortierteKanten(Graph graph){
		int n = graph.getN();
		// Every unordered pair of vertices gets one slot, e.g. n=4 gives 6. Each Kante stores the
		// higher number as its start.
		Kante[] abstaende = new Kante[n*(n-1)/2];
		int k = 0;
		for (int i = 0; i < n; i++){
			for (int j = 0; j < i; j++){
				// The length is the straight-line distance between positions, so this builds a
				// complete graph regardless of the graph's own edges.
				abstaende[k] = new Kante(i, j, graph.getKnoten(i).getPosition().distance(graph.getKnoten(j).getPosition()));
				k++;
			}
		}
		Arrays.sort(abstaende, new KantenLaengeSortierer());
		return abstaende;
	}

	/** Erstellt ein Array von allen Kanten des Graphen und den zusaetzlichen Knoten in aufsteigender Reihenfolge ihrer Laenge */
	public static Kante[] getSortierteKanten(Graph graph, Point2D[] zusatzKnoten){
		// Extra points are numbered N onward, in array order. Example: N=3 and 2 extra points give
		// 10 slots: 3 real-real, 6 extra-real, 1 extra-extra.
		int n = graph.getN() + zusatzKnoten.length;
		Kante[] abstaende = new Kante[n*(n-1)/2];
		int k = 0;
		// Kanten in eigentlichem Graph:
		for (int i = 0; i < graph.getN(); i++){
			for (int j = 0; j < i; j++){
				abstaende[k] = new Kante(i, j, graph.getKnoten(i).getPosition().distance(graph.getKnoten(j).getPosition()));
				k++;
			}
		}
		// Rest (nur Strafpunkte und von Strafpunkt zu "echtem" Punkt):
		for (int i = graph.getN(); i < n; i++){		// Jeden zusaetzlichen Knoten durchlaufen ... (von Strafpunkt)
			// j < i always holds here because i >= N, so only j < N bounds the loop.
			for (int j = 0; j < i && j < graph.getN(); j++){// Distanz zu jedem bisherigen Punkt ... (zu "echtem" Knoten)
				abstaende[k] = new Kante(i, j, zusatzKnoten[i-graph.getN()].distance(graph.getKnoten(j).getPosition()));
				k++;
			}
		}
		// von Strafpunkt zu Strafpunkt
		for (int i = graph.getN(); i < n; i++){		// Jeden zusaetzlichen Knoten durchlaufen ... (von Strafpunkt)
			for (int j = graph.getN(); j < i; j++){	// Distanz zu jedem bisherigen Punkt ... (zu Strafpunkt)
				abstaende[k] = new Kante(i, j, zusatzKnoten[i-graph.getN()].distance(zusatzKnoten[j-graph.getN()]));
				k++;
			}
		}								

		
		Arrays.sort(abstaende, new KantenLaengeSortierer());
		return abstaende;
	}
}
