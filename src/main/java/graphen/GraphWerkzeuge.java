package graphen;

import java.awt.geom.Point2D;

/**
 * Klasse für unterstützende Operationen im Umgang mit Graphen
 */

public class GraphWerkzeuge {

	public static final double STANDARD_RADIUS = 0.75;
	public static final double GROSSER_RADIUS = 0.9;

	/** Stellt fest, ob einen Graphen zusammenhaengend ist */
	public static boolean isZusammenhaengend(Graph g) {
		int n = g.getN();
		// A connected graph on n vertices needs at least n-1 edges, so fewer edges rule it out
		// without a search.
		if (g.getM() < n - 1) return false;
		boolean[] besucht = new boolean[n];
		// The depth-first search starts at vertex 0, so the graph is connected only if every
		// vertex is reached from there.
		tiefenSuche(g, besucht, 0);
		for (int i = 0; i < n; i++) if (!besucht[i]) return false;
		return true;
	}
	
	/** Stellt fest, ob einen Graphen ein Baum ist */
	public static boolean isBaum(Graph g) {
		// A tree has exactly n-1 edges and is connected. The edge count is checked first, so the
		// search only runs when the count already fits.
		if (g.getM() == g.getN() - 1 && isZusammenhaengend(g))
			return true;
		else
			return false;
	}
	
	/** Hilfsmethode fuer Tiefensuche (wird nur von isZusammenhaengend benutzt) */
	private static void tiefenSuche(Graph g, boolean[] besucht, int stelle){
	    besucht[stelle] = true;
	    // Every vertex is tested as a neighbour, so one search costs n*n calls to
	    // istKanteZwischen, and the recursion can go n levels deep.
	    for (int i = 0; i < g.getN(); i++)
	        if (!besucht[i] && g.istKanteZwischen(stelle, i)) tiefenSuche(g, besucht, i);
	}
	
	/** Ermittelt die Gesamtlaenge aller Kanten in einem Graph */
	public static double getGesamtLaenge(Graph g){
		double laenge = 0;
		for (int i = 0; i < g.getM(); i++){
			laenge += g.getKante(i).getLaenge();
		}
		return laenge;
	}
	
	/** Stellt fest, ob alle Knoten eines Graphen d als Grad haben */
	public static boolean alleKnotenGrad(Graph g, int d){
		int[] grade = getAlleGrade(g);
		for (int i = 0; i < g.getN(); i++) if (grade[i] != d) return false;
		return true;
	}
	
	/** Ermittelt alle Grade der Knoten und speichert sie in einem Array */
	public static int[] getAlleGrade(Graph g){
		int[] grade = new int[g.getN()];
		for (int i = 0; i < g.getM(); i++){
			Kante e = g.getKante(i);
			// Each edge adds one to both endpoints, so an edge from a vertex to itself counts
			// twice.
			grade[e.getStartKnotenNr()]++;
			grade[e.getEndKnotenNr()]++;
		}
		return grade;
	}

	
	/** Erweitert einen Graph auf jeden Fall zu einem Baum */
	public static void fuegeBaumEin(Graph g){
		// Constructing a random spanning tree on a set V of n vertices:
		
		// 1. Initial a set Vmark to contain an arbitrarily chosen vertex, v0. Set Vunmark to V/Vmark.
		// 2. While Vunmark =/=0, repeat:
				// - Randomly select a vertex, v, from Vmark.
				// - Randomly select and remove a vertex, w from Vunmark.
				// - Add edge (v, w) to the tree (and add w to Vmark).
		
		int n = g.getN();
		
		// 1. Initial a set Vmark to contain an arbitrarily chosen vertex, v0. Set Vunmark to V/Vmark.
		int[] markiert = new int[n];
		// Vertex 0 is the starting vertex v0.
		markiert[0] = 0;
		int[] unmarkiert = new int[n-1];
		for (int i = 1; i < n; i++) unmarkiert[i-1] = i;
		
		// 2. While Vunmark =/=0, repeat:
		for (int i = 0; i  < n-1; i++){

		// - Randomly select a vertex, v, from Vmark.
			// im i-ten Schritt sind alle Stellen von 0..i schon gesetzt
			int markStelle = (int) (Math.random() * (i+1));
			
		// - Randomly select and remove a vertex, w from Vunmark.
			int unmarkStelle = (int) (Math.random() * (n-1-i));
			
		// - Add edge (v, w) to the tree (and add w to Vmark).
			g.fuegeKanteHinzu(markiert[markStelle], unmarkiert[unmarkStelle],0);
			
			markiert[i] = unmarkiert[unmarkStelle];				// Element aus Unmark, das "neu" in Mark ist, in Mark setzen
			// The last unmarked vertex still in use moves into the gap, so the unmarked vertices
			// stay packed at the front. Example: n=5, i=0, [1,2,3,4], pick index 1, giving [1,4,3]
			// as the used part.
			unmarkiert[unmarkStelle] = unmarkiert[n-i-2];		// letztes Element aus Unmark an die frei gewordene Stelle ruecken
		}
	}
	
	/** Fuegt m Kanten zwischen zufaelligen Knoten in einen Graph ein */
	public static void fuegeKantenEin(Graph graph, int m){
		int n = graph.getN();
		for (int i = 0; i < m; i++) {
			int v1, v2;
			do {
				v1 = (int)(Math.random() * n);
				v2 = (int)(Math.random() * n);
			}
			while (v1 == v2 || !graph.fuegeKanteHinzu(v1, v2, 0));
		}		
	}
	
	/** Erstellt einen Graph, bei dem die Knoten in einem regelmaessigen n-Eck angeordnet sind
	 * Die Anzahl der Knoten und der gewuenschte Radius auf einer Skala von 0 bis 1 */
	public static Graph erstelleKnotenImKreis(int n, double radius, boolean knotenBeliebig) {
		Graph graph = new Graph(false, false, knotenBeliebig);
		for (int i = 0; i < n; i++) {
			double angle = Math.toRadians((i * 360.0) / n);
			// x uses sin and y uses cos, so vertex 0 sits at (0.5, 0.5+radius/2). Halving the
			// radius lets radius 1 reach the square's edges. Example n=4, radius 1: (0.5,1),
			// (1,0.5), (0.5,0), (0,0.5).
			Point2D p = new Point2D.Double(0.5 + radius * Math.sin(angle)/2.0, 0.5 + radius * Math.cos(angle)/2.0);
			graph.fuegeKnotenHinzu(p, 0);
		}
		return graph;		
	}

	
	/** Erstellt einen Graph mit n Knoten, die sich nicht ueberdecken */
	public static Graph erstelleKnotenZufaellig(int n) {
		Graph graph = new Graph(false, false, false);
		for (int i = 0; i < n; i++) {
			double x, y;
			do {
				x = Math.random();
				y = Math.random();
			}			
			while(!graph.fuegeKnotenHinzu(new Point2D.Double(x, y), 0));
		}
		return graph;		
	}
	
	/** Stellt fest, ob ein Punkt hoechstens die Distanz abstand zu irgendeinem Knoten von g hat */
	private static boolean zuNah(Graph g, Point2D punkt, double abstand){
		for (int i = 0; i < g.getN(); i++){
			// Because of <=, a point at exactly abstand counts as too close, so accepted points
			// lie strictly farther apart.
			if (g.getKnoten(i).getPosition().distance(punkt) <= abstand) return true;
		}
		return false;
	}

	/** Erstellt einen Graph mit n Knoten, die mehr als minAbstand voneinander entfernt liegen */
	public static Graph erstelleKnotenZufaelligAbstand(int n, double minAbstand) {
		Graph graph = new Graph(false, false, false);
		for (int i = 0; i < n; i++) {
			double x, y;
			Point2D punkt;
			do {
				x = Math.random();
				y = Math.random();
				punkt = new Point2D.Double(x,y); 
			}			
			while(zuNah(graph, punkt, minAbstand));
			graph.fuegeKnotenHinzu(new Point2D.Double(x, y), 0);
		}
		return graph;		
	}
}
