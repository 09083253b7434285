package graphen;

/**
 * Objekte der Klasse Kante beschreiben eine Kante, mit Startknoten, Endknoten und Laenge
 */

public class Kante {
	
	/** Speichern die Nummern der Start- und Endknoten in einem Graph */
	protected int startKnotenNr;
	protected int endKnotenNr;
	
	/** Laenge der Kante */
	protected double laenge;

	/** Erstellt ein Kantenobjekt */
	public Kante(int startKnotenNr, int endKnotenNr) {
		// laenge stays at the Java default of 0.0 until setLaenge is called.
		this.startKnotenNr = startKnotenNr;
		this.endKnotenNr = endKnotenNr;
	}

	/** Erstellt ein Kantenobjekt und legt die Kantenlaenge fest */
	public Kante(int startKnotenNr, int endKnotenNr, double laenge) {
		this.startKnotenNr = startKnotenNr;
		this.endKnotenNr = endKnotenNr;
		this.laenge = laenge;
	}

	public int getEndKnotenNr() {
		return endKnotenNr;
	}

	public int getStartKnotenNr() {
		return startKnotenNr;
	}

	public double getLaenge() {
		return laenge;
	}
	
	public void setLaenge(double laenge){
		this.laenge = laenge;
	}
	
	/** Stellt fest, ob ein Knoten mit der Nummer knotenNr ein Randpunkt ist */
	public boolean enthaeltKnoten(int knotenNr){
		// Direction is ignored: either endpoint matches.
		if (knotenNr == startKnotenNr || knotenNr == endKnotenNr) return true;
		else return false;
	}
	
}
