package graphen;

import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * Ein Graph besteht aus Knoten und Kanten.<br>
 * Ein Objekt von dieser Klasse verwaltet alle Knoten und Kanten,
 * die dem gleichen Graph angehören.<br><br>
 *
 * Imports / Assoziationen: Vector, Points2D, Knoten, Kante.
 *
 * @see Knoten
 * @see Kante
 */
public class Graph {

	//Attribute:
	/** Liste der Knoten */
	private Vector knoten; // Vector from Knoten
	/** Lister der Kanten */
	private Vector kanten; // Vector from Kante
	/** anzahl der Kanten */
	private int m;
	/** Anzahl der Knoten */
	private int n;

	/**Gibt an ob Kanten gerichtet sind oder nicht. */
	private boolean typGerichteteKanten;
	/**Gibt an ob mehrfach Kanten erlaubt sind oder nicht. */
	private boolean typMultiKanten;
	/**Gibt an ob Knoten beliebig platziert werden dürfen oder sich nicht überlappen dürfen. */
	private boolean typKnotenBeliebig;

	/**
	 * Konstruktor mit boolschen Parametern.
	 *
	 * @param typGerichteteKanten ob Kanten gerichtet sind.
	 * @param typMultiKanten ob mehrfach Kanten erlaubt sind.
	 * @param typKnotenBeliebig ob Knoten beliebig platziert werden dürfen.
	 */
	public Graph(boolean typGerichteteKanten, boolean typMultiKanten, boolean typKnotenBeliebig){
		neuerGraph(typGerichteteKanten, typMultiKanten, typKnotenBeliebig);
	}

	/**
	 * Der Inhalt und Typ des Graphen wird zu dem des Ziel Graphen geändert.
	
	 * @param graph Ziel Graph.
	 */
	public void changeGraphTo(Graph graph){
		// Passing this graph itself leaves it empty, since graph.getN() and graph.getM() then read
		// the zeroed counts.
		this.n=0;
		this.m=0;
		this.knoten = new Vector();
    this.kanten = new Vector();
		this.setGraphenTyp(graph.isTypGerichteteKanten(), graph.isTypMultiKanten(), graph.isTypKnotenBeliebig());
		this.knoten = new Vector();
		// Nodes and edges are appended as clone() in source order. Edge node numbers therefore
		// keep pointing at the matching node indices.
		for(int i=0;i<graph.getN();i++){
			knoten.add(i, graph.getKnoten(i).clone());
		}
		n = knoten.size();

		this.kanten = new Vector();
		for(int i=0;i<graph.getM();i++){
			kanten.add(i,graph.getKante(i).clone());
		}
		m = kanten.size();
	}

  /**
   * Ein Graph wird geklont, indem ein neuer Graph mit den gleichen beiden Vectoren, also kloen von den Kanten Knoten erstellt wird.
   */
  public Object clone(){
		// The constructor only sets the type. The copied vectors then replace its empty ones.
		Graph kopie = new Graph(this.typGerichteteKanten, this.typMultiKanten, this.typKnotenBeliebig);
		Vector kopieKnoten = new Vector(this.n);
		for(int i=0; i<n; i++)
			kopieKnoten.add(i, this.getKnoten(i).clone());
		Vector kopieKanten = new Vector(this.m);
		for(int i=0; i<m; i++)
			kopieKanten.add(i, this.getKante(i).clone());
		kopie.setKnotenUndKantenVector(kopieKnoten, kopieKanten);
		return kopie;
	}

	/**
	 * returns true wenn alle Knoten und Kanten an den gleichen Stellen wie im mitgegebenen graph sind
   *@param o zu vergleichender Graph
	 *return true - Graphen sind gleich
   */
	public boolean equals(Object o){
		// Graphs are compared index by index. The three type flags are not part of equality.
		if(!(o instanceof Graph))
			return false;
		Graph g = (Graph)o;

		if( g.getN()!=n || g.getM()!=m)
			return false;

		for(int i=0; i<n; i++)
			if(!g.getKnoten(i).equals(knoten.get(i)))
				return false;

		for(int i=0; i<m; i++)
			if(!g.getKante(i).equals(kanten.get(i)))
				return false;

		return true;
	}

	/**
	 * Gibt den Typ des Graphen zurück hat der Graph nur eindeutige Kanten?.
	 *
	 * @return true - Graph enthält nur eindeutige Kanten, false - es sind Duplikate der Kanten möglich.
	 */
	public boolean isTypMultiKanten() {
		return typMultiKanten;
	}

	/**
	 * Gibt den Typ des Graphen zurück sind die Kanten richtungsabhängig?.
	 *
	 * @return true - Die Reihenfolge der Knoten ist bei einer Kante relevant (d.h. es gibt ein Start- und ein Endknoten).
	 * false - Die Reihenfolge der Knoten ist nicht relevant (es gibt nur die zwei Knoten einer Kante).
	 */
	public boolean isTypGerichteteKanten() {
		return typGerichteteKanten;
	}

	/**
	 * Gibt den Typ des Graphen zurück, dürfen die Knoten beliebig platziert werden?.
	 *
	 * @return true - Knoten können beliebige Koordinaten besitzen, false - Knoten dürfen sich nicht überlappen.
	 */
	public boolean isTypKnotenBeliebig() {
		return typKnotenBeliebig;
	}

	/**
	 * Setzt den Typ des Graphen und löscht doppelte Kanten falls der neue Typ dies verbietet.
	 *
	 * @param typGerichteteKanten
	 * 		Richtungsabhängigkeit von Kanten. true - Die Reihenfolge der Knoten ist bei einer Kante relevant (d.h. es gibt ein Start- und ein Endknoten).
	 * false - Die Reihenfolge der Knoten ist nicht relevant (es gibt nur die zwei Knoten einer Kante).
	 * @param typMultiKanten
	 * 		Eindeutigkeit der Kanten. true - Es sind mehrere Kanten von einen Knoten zum anderen zulässig, false - Jede Kante darf nur einmal im gesamten Graphen vorkommen.
	 * @param typKnotenBeliebig
	 * 		Platzierung der Knoten. true - Knoten können beliebige Koordinaten besitzen, false - Knoten dürfen sich nicht überlappen.
	 */
	public void setGraphenTyp(boolean typGerichteteKanten, boolean typMultiKanten, boolean typKnotenBeliebig){
		// These checks read the old flags, which are only overwritten at the end. Turning directed
		// into undirected makes a->b and b->a duplicates, so they are removed with the new,
		// undirected comparison.
		if(!typGerichteteKanten && this.typGerichteteKanten && !this.typMultiKanten)
			loescheDoppelteKanten(typGerichteteKanten);

		// Leaving multi-edge mode removes every repeated pair.
		if(!typMultiKanten && this.typMultiKanten)
			loescheDoppelteKanten(typGerichteteKanten);

		// Overlapping nodes are merged: node i goes into the first earlier node j it overlaps. Its
		// edges are redirected to j before i is deleted; an edge between i and j goes with i.
		if(!typKnotenBeliebig && this.typKnotenBeliebig){
			// Runs from the last node down, so deleting i only shifts indices already visited.
			for(int i=n-1; i>0; i--){
				for(int j=0; j<i; j++){
					if(this.getKnoten(i).istPunktAufKnoten(this.getKnoten(j).getPosition())){
						for(int k=0; k<m; k++){
							if(this.getKante(k).endKnotenNr==i && this.getKante(k).startKnotenNr!=j)
								this.getKante(k).endKnotenNr = j;
							else if(this.getKante(k).startKnotenNr==i && this.getKante(k).endKnotenNr!=j)
								this.getKante(k).startKnotenNr = j;
						}
						loescheKnoten(i);
						// Redirected edges may now coincide with existing ones between the same
						// nodes.
						if(!typMultiKanten)
							loescheDoppelteKanten(typGerichteteKanten);
            // Node i is gone, so the search continues with the next lower node.
            break;
					}
				}
			}
		}
		this.typGerichteteKanten=typGerichteteKanten;
		this.typMultiKanten=typMultiKanten;
		this.typKnotenBeliebig=typKnotenBeliebig;
	}

	/**
	 * Gibt die Anzahl der Kanten (m) des Graphen zurück.
	 *
	 * @return Die Anzahl der Kanten.
	 */
	public int getM() {
		return m;
	}
	/**
	 * Gibt die Anzahl der Knoten (n) des Graphen zurück.
	 *
	 * @return Die Anzahl der Knoten.
	 */
	public int getN() {
		return n;
	}


	/**
	 * Erzeugt einen neuen Graph mit dem übergebenen Typ und ohne Knoten und Kanten.<br>
	 * Löscht also einen bestehenden Graph.
	 *
	 * @param typGerichteteKanten
	 * 		Richtungsabhängigkeit von Kanten. true - Die Reihenfolge der Knoten ist bei einer Kante relevant (d.h. es gibt ein Start- und ein Endknoten).
	 * false - Die Reihenfolge der Knoten ist nicht relevant (es gibt nur die zwei Knoten einer Kante).
	 * @param typMultiKanten
	 * 		Eindeutigkeit der Kanten. true - Es sind mehrere Kanten von einen Knoten zum anderen zulässig, false - Jede Kante darf nur einmal im gesamten Graphen vorkommen.
	 * @param typKnotenBeliebig
	 * 		Platzierung der Knoten. true - Knoten können beliebige Koordinaten besitzen, false - Knoten dürfen sich nicht überlappen.
	 */
	public void neuerGraph(boolean typGerichteteKanten, boolean typMultiKanten, boolean typKnotenBeliebig){
		this.typGerichteteKanten=typGerichteteKanten;
		this.typMultiKanten=typMultiKanten;
		this.typKnotenBeliebig=typKnotenBeliebig;
		knoten = new Vector();
		kanten = new Vector();
		n=0;
		m=0;
	}

  /**
   * Setzte die übergebenen Vecoren Knoten und Kanten auf den lokalen Vector und setzt davor n u. m.
   */
	private void setKnotenUndKantenVector(Vector knoten, Vector kanten){
		this.n = knoten.size();
		this.m = kanten.size();
		this.knoten = knoten;
		this.kanten = kanten;
	}

  /**
   * Nummeriert alle Kanten in dem Vector Kanten neu, z.B. wenn Kanten gelöscht wurden.
   */
	private void nummeriereKanten(){
		// Keeps each edge's nrImGraph equal to its vector index. This is needed after every
		// removal.
		for(int i=0; i<kanten.size();i++){
			getKante(i).setNrImGraph(i);
		}
	}

	/**
	 * Vergleicht die Kanten.
	 * Je zwei auf Gleichheit prüfen, um doppelte zu finden und zu löschen
	 *
	 * @see #loescheKante(Kante)
	 */
	private void loescheDoppelteKanten(boolean gerichtet){
		// Scans from the last edge down and compares it with all earlier ones. On a match the
		// later edge k1 is passed for removal, so indices below i stay valid.
		for(int i=m-1; i>0; i--){
			for(int j=0; j<i; j++){
				Kante k1 = getKante(i);
				Kante k2 = getKante(j);
				// Same start and end always counts as a duplicate. Reversed ends count only when
				// undirected.
				if( (k1.endKnotenNr == k2.endKnotenNr && k1.startKnotenNr==k2.startKnotenNr)
					|| (k1.endKnotenNr == k2.startKnotenNr && k1.startKnotenNr==k2.endKnotenNr && !gerichtet)){
					this.loescheKante(k1);
					break;
				}
			}
		}
		nummeriereKanten();
	}

	/**
	 * Wird beim Prüfen der Einzigartigkeit von Kanten verwendet.
	 *
	 * @param v1 Nummer des ersten zu testenden Knoten.
	 * @param v2 Nummer des zweiten zu testenden Knoten.
	 * @return true - Es gibt mindestens eine Kante zwischen den zwei Knoten. false - da gibt es keine Kante zwischen den zwei Knoten.
	 */
	public boolean istKanteZwischen(int v1, int v2){
		for(int i=0; i<m; i++){
			// In an undirected graph both orientations match.
			if((getKante(i).startKnotenNr==v1 && getKante(i).endKnotenNr==v2)	|| (getKante(i).startKnotenNr==v2 && getKante(i).endKnotenNr==v1 && !typGerichteteKanten))
			return true;
		}
		return false;
	}

	/**
	 * Gibt ein Kante aus dem Vector kanten zurück, welches die übergebene Nummer besitzt.
	 * Es wird also die i-te Kante zurückgegeben.
	 *
	 * @param nr Identifikationsnummer der Kante.
   * @return BezierKante Die Kante von dem Vector mit der nummer nr.
	 * @see BezierKante
	 */
	public BezierKante getKante(int nr){
		return (BezierKante)kanten.get(nr);
	}

	/**
	 * Returns null, not an empty Vector, when no edge connects the two nodes.
	 */
	public Vector getKantenZwischen(int v1, int v2){
		Vector result = new Vector();
		for(int i=0; i<m; i++){
			if((getKante(i).startKnotenNr==v1 && getKante(i).endKnotenNr==v2)	|| (getKante(i).startKnotenNr==v2 && getKante(i).endKnotenNr==v1 && !typGerichteteKanten))
				result.add(getKante(i));
		}
		if(result.size()==0)
			return null;
		return result;
	}

	/**
	 * Unlike getKantenZwischen, this returns an empty Vector when v has no edges. Edges match in
	 * either direction.
	 */
	public Vector getAdjazenteKanten(int v){
		Vector result = new Vector();
		for(int i=0; i<m; i++){
			if(getKante(i).startKnotenNr==v || getKante(i).endKnotenNr==v)
				result.add(getKante(i));
		}
		return result;
	}

	/**
	 * Wird beim Prüfen der Einzigartigkeit von Kanten verwendet.
	 *
	 * @param v1 Nummer des ersten zu testenden Knoten.
	 * @param v2 Nummer des zweiten zu testenden Knoten.
	 * @return Eine Kante zwischen den beiden Knoten/Nummern. null falls keine gefunden wird.
	 */
	public BezierKante getKanteZwischen(int v1, int v2){
		// Returns the first match in index order.
		for(int i=0; i<m; i++){
			if((getKante(i).startKnotenNr==v1 && getKante(i).endKnotenNr==v2)	|| (getKante(i).startKnotenNr==v2 && getKante(i).endKnotenNr==v1 && !typGerichteteKanten))
				return getKante(i);
		}
		return null;
	}


	/**
	 * Gibt die Kanten zurück, die den Punkt enthalten.
	 * Es wird meist der Punkt mitgegeben, den der Benutzer mit der Maus angeklickt hat.
	 *
	 * @param punkt Der Punkt, der betrachtet wird.
	 * @return Das Array mit den Kanten, die die Koordinaten des Punktes enthalten. null bei keinem Punkt.
	 * @see BezierKante#istPunktAufKante(Point2D)
	 */
	public Vector getKantenAn(Point2D punkt){
		Vector result = new Vector();
		for(int i=0; i<m; i++){
			if(getKante(i).istPunktAufKante(punkt))
				result.add(getKante(i));
		}
		if(result.size()==0)
			return null;
		return result;
	}

	/**
	 * Fügt eine Kante in die Knoten ein.
	 *
	 * @param v1 Nummer des ersten Knoten.
	 * @param v2 Nummer des zweiten Knoten.
	 * @param farbNr Nummer der neuen Farbe der Kante.
	 */
	public boolean fuegeKanteHinzu(int v1, int v2, int farbNr){
		// The duplicate check comes before the index check. With multi-edges off, an existing edge
		// yields false.
		if(typMultiKanten == false && istKanteZwischen(v1, v2))
			return false;
		// Out-of-range numbers and edges from a node to itself are rejected.
		if(v1>=0 && v2>=0 && v1<n && v2<n && v1!=v2){
			Point2D punkte[] = new Point2D.Double[2];
			punkte[0] = ((Knoten)knoten.get(v1)).getPosition();
			punkte[1] = ((Knoten)knoten.get(v2)).getPosition();
			BezierKante kante = new BezierKante(v1,v2,punkte,farbNr);
			// The new edge's number is its index m, set before m grows.
			kante.setNrImGraph(m);
			kanten.add(kante);
			m++;
			return true;
		}
		return false;
	}

  /**
   * Fügt eine Kante in anderer Weise als fuegeKanteHinzu ein.
	 * Die Stützpunkte und die Länge der Kante werden übergeben.
   */
  public boolean fuegeKanteAusDateiHinzu(int v1, int v2, int farbNr, double laenge, Point2D punkte[]){
    // Node numbers are taken as given here. Support points and length come from the caller rather
    // than from node positions.
    if(typMultiKanten == false && istKanteZwischen(v1, v2))
      return false;
    BezierKante kante = new BezierKante(v1,v2,punkte,farbNr);
		kante.setLaenge(laenge);
    kante.setNrImGraph(m);
    kanten.add(kante);
    m++;
    return true;
  }


  /**
	 * Löscht die Kante dieselbe.
	 *
	 * @param kante Die zu löschende Kante.
	 */
	public void loescheKante(Kante kante){
		// An edge not in the list is ignored.
		if(!kanten.contains(kante))
			return;
		kanten.remove(kante);
		m--;
		nummeriereKanten();
	}
	/**
	 * Löscht die Kante von derselben Nummer.
	 *
	 * @param nr Identifikationsnummer der zu löschenden Kante.
	 */
	public void loescheKante(int nr){
		// Numbers at or above m are ignored. A negative number makes Vector.remove throw.
		if(nr>=m)
			return;
		kanten.remove(nr);
		m--;
		nummeriereKanten();
	}
	/**
	 * Löscht alle Kanten, durch einstellen eines leeren Kanten Vectors.
	 */
	public void loescheKanten(){
		// No renumbering is needed, since the list is empty.
		kanten=new Vector();
		m=0;
	}

	/**
	 * Gibt ein Knoten von der gegebenen Identifikationsnummer zurück.
	 *
	 * @param nr Identifikationsnummer des Knoten im Graph.
	 * @return Der Knoten, welcher dieselbe Identifikationsnummer besitzt. Ist auch null möglich.
	 */
	public Knoten getKnoten(int nr){
		// Returns null for nr >= n. A negative nr makes Vector.get throw.
		if(nr>=knoten.size())
			return null;
		return (Knoten)knoten.get(nr);
	}

	/**
	 * Analog zu getKanteAn
	 *
	 * @param punkt Der Punkt, meist die mit dem Mauszeiger angeklckten Koordinaten.
	 * @return Die Knoten, die den angeklickten Punkt enthalten.
	 * @see #getKantenAn(Point2D)
	 */
	public Vector getKnotenAn(Point2D punkt){
		Vector result = new Vector();
		for(int i=0; i<n; i++){
			if(getKnoten(i).istPunktAufKnoten(punkt))
				result.add(getKnoten(i));
		}
		if(result.size()==0)
			return null;
		return result;
	}

	/**
	 * Prüft, ob die übergebenen Koordinaten mit keines anderen Knoten Koordinaten kollidieren.
	 * @param punkt Position an der der Knoten platziert werden soll..
	 * @param nichtBetrachteterKnoten Dieser Knoten wird wird bei der Überprüfung Kollision nicht berücksichtigt.
	 * @return true - Es kommt zu keiner Kollision mit anderen Knoten und der Punkt liegt innerhalb der Grenzen
	 */
	private boolean istPositionMoeglich(Point2D punkt, int nichtBetrachteterKnoten){
		//Kollisionsprüfung mit Knoten:
		for (int i=0; i<n; i++)
			if(i!=nichtBetrachteterKnoten && getKnoten(i).getPosition().distance(punkt) <= 2*Knoten.getRADIUS())
				return false;

		//Kollisionsprüfung mit Außengrenzen:
		if(punkt.getX()<=1 && punkt.getX()>=0 && punkt.getY()>=0 && punkt.getY()<=1)
			return true;
		// Coordinates outside the unit square [0,1] x [0,1] end here; 0 and 1 themselves are
		// allowed. A centre distance of exactly 2*Knoten.getRADIUS() already counts as overlap
		// above.
		return false;
	}

	/**
	 * Fügt ein Knoten hinzu, durch neuen Knoten mit übergebenen Parametern.
	 *
	 * @param position Die Position, wo der neue Knoten eingesetzt werden soll.
	 * @param farbNr Nummer der <b>neuen</b> Farbnummer, die dem Knoten gegeben wird.
   * @post Die Knoten Liste ist um einen Knoten länger gewoden und n wurde aktualisiert.
	 */
	public boolean fuegeKnotenHinzu(Point2D position, int farbNr){
		// With -1 no existing node is excluded from the collision check. The new node's number
		// equals its index n.
		if(typKnotenBeliebig || istPositionMoeglich(position, -1)){
			Knoten v = new Knoten(position, farbNr);
			v.setNrImGraph(n);
			knoten.add(v);
			n++;
			return true;
		}
		return false;
	}

	/**
	 * Fügt mehrere Knoten hinzu, an den übergebenen Positionen.
	 *
	 * @param positionen Die Positionen, wo der neue Knoten eingesetzt werden soll.
	 * @param farbNr Nummer der <b>neuen</b> Farbnummer, die dem Knoten gegeben wird.
	 */
	public void fuegeKnotenHinzu(Point2D[] positionen, int farbNr){
		for (int i=0; i<positionen.length; i++){
			// A blocked position is skipped without notice. Later positions are also checked
			// against nodes added earlier in this call.
			if(typKnotenBeliebig || istPositionMoeglich(positionen[i], -1)){
				Knoten v = new Knoten(positionen[i], farbNr);
				v.setNrImGraph(n);
				knoten.add(v);
				n++;
			}
		}
	}

	/**
	 * Löscht den übergebenen Knoten.
	 *
	 * @param v Der zu löschende Knoten.
	 */
	public void loescheKnoten(Knoten v){
		this.loescheKnoten(v.getNrImGraph());
	}

	/**
	 * Die Knoten mit der übergebenen Nummer wird gelöscht.
	 * Zudem werden alle adjazenten Kanten gelöscht.<br>
	 *
	 * @param nr Identifikationsnummer des Knoten im Graph.
	 * @see Knoten
	 */
	public void loescheKnoten(int nr){
		//Kanten prüfen:
		for(int i=m-1; i>=0 ; i--){
			// Runs backwards so removing edge i does not skip the next one.
			BezierKante e = getKante(i);
			if(e.endKnotenNr==nr || e.startKnotenNr==nr){
				this.kanten.remove(i);
				m--;
			}else{
				// Edges to nodes above nr follow the shift: deleting node 2 turns edge 3->5 into
				// 2->4.
				if(e.startKnotenNr > nr)
					e.startKnotenNr--;
				if(e.endKnotenNr > nr)
					e.endKnotenNr--;
			}
		}

		//Knoten löschen:
		this.knoten.remove(nr);
		n--;
		// Nodes are renumbered to their new indices first, then the edges.
		for(int i=0; i<n ; i++){
			getKnoten(i).setNrImGraph(i);
		}
		nummeriereKanten();
	}

	/**
	 * Der Knoten mit mitgegebener Nummer, wird neu positioniert
	 * Die Endknoten der Kante werden entsprechend verschoben.<br>
	 * Zudem wird der Knoten innerhalb der Ränder maximal platziert.
	 * Keine Platzierung außerhalb ist möglich.
	 * @param vorlaeufigVerschoben ob der Knoten auch bei Kollision vorläufig verschoben wird.
	 * @see Knoten
   * @see #getKnoten(int nr)
	 */
	public boolean verschiebeKnoten(int knotenNr, Point2D position, boolean vorlaeufigVerschoben){
		// knotenNr must be below n. Otherwise getKnoten returns null and v.getNrImGraph() fails.
		Knoten v = getKnoten(knotenNr);
		double x = position.getX();
		double y = position.getY();

		//Die nachfolgenden Variablen überprüfen, ob der Knoten den Rahmen verlassen Kann oder nicht
		if(x > 1) x = 1;
		if(x < 0) x = 0;
		if(y > 1) y = 1;
		if(y < 0) y = 0;

		// After clamping, (1.3,-0.2) has become (1,0).
		position = new Point2D.Double(x, y);
		int nr = v.getNrImGraph();

		// Without vorlaeufigVerschoben a colliding move is refused and nothing changes.
		if( !vorlaeufigVerschoben && !typKnotenBeliebig && !istPositionMoeglich(position, nr) )
			return false;

		boolean ergebnis = true;
		// With vorlaeufigVerschoben the node moves anyway, and false reports the collision.
		if( vorlaeufigVerschoben && !typKnotenBeliebig && !istPositionMoeglich(position, nr) )
			ergebnis = false;

		v.setPosition(position);
		// Edges receive the position as stored in the node.
		position = v.getPosition();
		for(int i=0; i<m; i++){
			BezierKante e = getKante(i);
			if(e.enthaeltKnoten(nr))
				e.verschiebeEndknoten(nr, position);
		}
		return ergebnis;
	} //verschiebeKnoten(int, Point2D, boolean)
}// Graph
