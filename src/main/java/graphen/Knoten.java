package graphen;

import common.Settings;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Point2D;

/**
 * Objekte der Klasse Knoten beschreiben die Knoten eines Graphen
 */

public class Knoten {
		
	/** Gibt den Radius mit dem Knoten gezeichnet werden an. */
	private static double RADIUS = 0.03;	// auf Skala 0 bis 1
	
	/** Referenziert der Knotenposition */
	private Point2D position;
	
	/** Speichert die Farbe des Knotens */
	private int farbNr;
	
	/** Speichert die Nummer des Knotens innerhalb des Graphen */
	private int nrImGraph;

	/** Gibt an, ob Knoten schon einmal veraendert wurde */
	private int veraendert;

	/** Erstellt einen Knotenobjekt */
	public Knoten(Point2D position, int farbNr) {
		// RADIUS is static, so one value governs drawing and hit tests for all nodes.
		this.position = position;
		this.farbNr = farbNr;
	}
	
	/** Erstellt eine Kopie eines Knotens (inklusive Position, Farbe und Nummer) */
	public Object clone(){
		// The position is cloned so the copy can be moved on its own. veraendert is not copied and
		// starts at 0.
		Knoten kopie = new Knoten((Point2D)position.clone(), farbNr);
		kopie.setNrImGraph(nrImGraph);
		return kopie;
	}
	
	public boolean equals(Object v){
		if (!(v instanceof Knoten)) 
			return false;
		Knoten knoten = (Knoten)v;
		// veraendert is not compared.
		if (farbNr == knoten.getFarbNr() && position.equals(knoten.getPosition()) && nrImGraph == knoten.getNrImGraph())
			return true;
		else 
			return false;		
	}

	public static double getRADIUS() {
		return RADIUS;
	}
	
	public static void setRADIUS(double radius, int groesse) {
		RADIUS = radius;
		// The image diameter is in pixels, e.g. radius 0.03 and size 500 give 30.
		Bilder.setDurchmesser((int)(2*RADIUS*groesse));
	}

	public int getVeraendert() {
		return veraendert;
	}

	public void setVeraendert(int veraendert) {
		this.veraendert = veraendert;
	}

	public int getFarbNr() {
		return farbNr;
	}

	public void setFarbNr(int farbNr) {
		this.farbNr = farbNr;
	}

	public int getNrImGraph() {
		return nrImGraph;
	}

	public void setNrImGraph(int nrImGraph) {
		this.nrImGraph = nrImGraph;
	}

	public Point2D getPosition() {
		return position;
	}

	public void setPosition(Point2D position) {
		this.position = position;
	}
	
	/** Stellt fest, ob ein Klick mit Cursor an punkt auf dem Knoten war */
	public boolean istPunktAufKnoten(Point2D punkt){
		// The hit test uses the 0 to 1 scale of position, not pixels.
		if (punkt.distance(position) <= RADIUS) return true;
		else return false;
	}

	/** Zeichnet den Knoten auf graphics */
	public void maleKnoten(Graphics graphics, int groesse, FontMetrics fm) {
		// The image's top-left corner sits at the position, so the visual centre lies RADIUS
		// further right and down.
		graphics.drawImage(Bilder.getKnotenBild(farbNr), (int)(position.getX()*groesse), (int)(position.getY()*groesse), null);
		if (!Settings.SHOW_VERTEX_NR) return;
		String s = nrImGraph + Settings.FIRST_VERTEX + "";
		// Shifting by half the text width and half the ascent centres the label on the image.
		graphics.drawString(s, (int)((position.getX()+RADIUS)*groesse-fm.stringWidth(s)/2)-2, (int)((position.getY()+RADIUS)*groesse+fm.getAscent()/2)-2);
	}
	
	/** Zeichnet die Markierung des Knotens */
	public void maleKnotenMarkierungPositioniert(Graphics graphics, int size){
		int factor = Bilder.getMarkVergroesserung();
		// The mark image is shifted up and left by this many pixels so it can extend past the node
		// image on those sides.
		graphics.drawImage(Bilder.getMarkierungsBild(), (int)(position.getX()*size)-factor, (int)(position.getY()*size)-factor, null);
	}
	
}
