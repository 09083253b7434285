package graphen;

import common.Farben;

import java.awt.Graphics2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Point2D;

/**
 * Eine Klasse für eine BezierKante eines Graphen.
 */
public class BezierKante extends Kante {
	/**
	 * Wie groß die Entfernung für einen geklickten Punkt von der Bezierkurve
	 * sein darf, damit davon ausgegangen wird, auf die Kante geklickt zu haben.
	 */
	public static double KLICK_ENTFERNUNG_VON_KANTE = 0.01;
	/**
	 * Gibt an, um welchen Faktor die Bezierkurve in der Originalgröße größer ist
	 * als die relativen Punkte.
	 * ACHTUNG: Es macht sich nur beim Malen der Kante und des Pfeils bemerkbar.
	 */
	private static int GROESSE = 1;
	/**
	 * Die Farbe in der die Kante gemalt werden soll.
	 */
	private int farbNr;
	/**
	 * Gibt an, die wievielte Kante in einem Graphen diese Kante ist.
	 */
	private int nrImGraph;
	/**
	 * Wird dafür genutzt um zu markieren, ob die Kante schon als geändert
	 * markiert wurde, um zu vermeiden, dass die Kante im GraphC mehr als einmal
	 * besucht wird und verändert wird.
	 */
	private int veraendert;
	/**
	 * Das was in der Bezier-Gleichung für einen Punkt im Kurvenverlauf eingesetzt
	 * wird.
	 */
	private double bezierParameter;
	/**
	 * Für die Bezier-Gleichung.
	 */
	private final double[] X, Y;
	/**
	 * Wird für den Vektor, der die Richtung zwischen zwei Punkten angibt,
	 * benutzt.
	 */
	private Point2D alterPunkt;
	/**
	 * Die Kante kann durch die Bézierpunkte eindeutig beschrieben werden.
	 */
	private Point2D[] relativePunkte;
	/**
	 * Die Kurve wird in ihrer Originalgröße gespeichert, damit nicht in jedem
	 * malen neu berechnet werden muss.
	 */
	private CubicCurve2D bezierKurve;
	
	/**
	 * Konstruktor
	 */
	public BezierKante (int startKnotenNr, int endKnotenNr, Point2D[] bezierPunkte, int farbNr) {
		super(startKnotenNr,endKnotenNr);
		this.farbNr = farbNr;
		X = new double[4];
		Y = new double[4];
		// Two points are taken as start and end, and the inner control points are placed on the
		// straight line between them. Any other array is used as given, not copied, and must hold
		// four points.
		if (bezierPunkte.length == 2) {
			relativePunkte = new Point2D[4];
			relativePunkte[0] = bezierPunkte[0];
			relativePunkte[3] = bezierPunkte[1];
			flacheKurve();
		} else
			relativePunkte = bezierPunkte;
		// laenge is the straight distance between the end points, not the arc length.
		laenge = relativePunkte[0].distance(relativePunkte[3]);
		berechneKurveInOriginalgroesse();
	}
	
	public Object clone()	{
		Point2D[] neuePunkte = new Point2D[4];
		for (int i = 0; i < 4; i++)
			neuePunkte[i] = (Point2D)relativePunkte[i].clone();
		BezierKante kopie = new BezierKante(getStartKnotenNr(), getEndKnotenNr(),neuePunkte,farbNr);
		// Overrides the length computed by the constructor, so a length set later carries over.
		// veraendert is not copied and starts at 0.
		kopie.setLaenge(laenge);		
		kopie.setNrImGraph(nrImGraph);
		return kopie;
	}
	
	public boolean equals (Object e) {
		if (!(e instanceof BezierKante)) return false;
		BezierKante kante = (BezierKante)e;
		if (farbNr == kante.getFarbNr() && laenge == kante.getLaenge()
				&& startKnotenNr == kante.startKnotenNr
				&& endKnotenNr == kante.endKnotenNr
				&& nrImGraph == kante.getNrImGraph()
				&& relativePunkte[0].equals(kante.relativePunkte[0])
				&& relativePunkte[1].equals(kante.relativePunkte[1])
				&& relativePunkte[2].equals(kante.relativePunkte[2])
				&& relativePunkte[3].equals(kante.relativePunkte[3])) return true;
		else return false;
	}
	
	public static int getGROESSE() {
		return GROESSE;
	}

	public static void setGROESSE(int groesse) {
		// Shared by all edges. The cached curve of an edge only changes when
		// berechneKurveInOriginalgroesse is called again.
		GROESSE = groesse;
	}
	
	public int getVeraendert() {
		return veraendert;
	}

	public void setVeraendert(int veraendert) {
		this.veraendert = veraendert;
	}

	public int getNrImGraph() {
		return nrImGraph;
	}

	public void setNrImGraph(int nrImGraph) {
		this.nrImGraph = nrImGraph;
	}

	public int getFarbNr() {
		return farbNr;
	}

	public void setFarbNr(int farbNr) {
		this.farbNr = farbNr;
	}
	
	public static double getKLICK_ENTFERNUNG_VON_KANTE() {
		return KLICK_ENTFERNUNG_VON_KANTE;
	}

	public static void setKLICK_ENTFERNUNG_VON_KANTE(double klick_ENTFERNUNG_VON_KANTE) {
		KLICK_ENTFERNUNG_VON_KANTE = klick_ENTFERNUNG_VON_KANTE;
	}

	/**
	 * @return Gibt die Kopie der relativen Punkte zurück.
	 */
	public Point2D[] getRelativePunkte () {
		Point2D[] toReturn = new Point2D[relativePunkte.length];
		for (int i = 0; i < relativePunkte.length; i++)
			toReturn[i] = (Point2D)relativePunkte[i].clone();
		return toReturn;
	}

	/**
	 * Berechnet die Kurve der Kante in der Originalgröße.
	 */
	public void berechneKurveInOriginalgroesse() {
		// Only the drawn curve is scaled by GROESSE. Hit tests and bending work on the unscaled
		// relative points.
		bezierKurve = new CubicCurve2D.Double(
				relativePunkte[0].getX()*GROESSE,
				relativePunkte[0].getY()*GROESSE,
				relativePunkte[1].getX()*GROESSE,
				relativePunkte[1].getY()*GROESSE,
				relativePunkte[2].getX()*GROESSE,
				relativePunkte[2].getY()*GROESSE,
				relativePunkte[3].getX()*GROESSE,
				relativePunkte[3].getY()*GROESSE);
	}
	
	/**
	 * @see graphen.Kante#istPunktAufKante(java.awt.geom.Point2D)
	 */
	public boolean istPunktAufKante(Point2D punkt) {
		// Clicks within half the click distance of either end point count as not on the edge.
		if (punkt.distance(relativePunkte[0]) < KLICK_ENTFERNUNG_VON_KANTE/2
				|| punkt.distance(relativePunkte[3]) < KLICK_ENTFERNUNG_VON_KANTE/2) return false;
		return berechneBezierParameter(punkt);
	}
	
	/**
	 * Berechnet den Bezier-Parameter.
	 * @param punkt Der Punkt auf dem der Bezier-Parameter bestimmt werden soll.
	 * @return true wenn ein Punkt auf der Kante gefunden wurde, false sonst
	 */
	private boolean berechneBezierParameter (Point2D punkt) {
		berechneGleichung();

		/* Berechnet die Funktion die als Nullpunkt ausgedrueckt wird und in das Punkt-
		Koordinatensystem verschoben werden wuerde.*/
		double[] resultX = new double[4];
		// Copies are needed because solveCubic overwrites the coefficient array with its roots.
		double[] resultY = new double[4];
		for (int i = 0; i < 4; i++) {
			resultX[i] = X[i];
			resultY[i] = Y[i];
		}
		resultX[0] -= punkt.getX(); resultY[0] -= punkt.getY();		

		/* Sind die resultierenden Polynome nun 0,
		* was mit der Funktion solveCubic berechnet werden kann, dann
		* steht t im Punkt P(t) auf X und Y. */
		int anzahlLoesungenX = CubicCurve2D.solveCubic(resultX);
		// x(t)=px and y(t)=py are solved separately. A root of either is a candidate, and the one
		// whose curve point lies nearest wins.
		int anzahlLoesungenY = CubicCurve2D.solveCubic(resultY);

		// solveCubic returns -1 when the equation is constant.
		if (anzahlLoesungenX == -1 && anzahlLoesungenY == -1)
			return false;

		// Die schlussendliche Loesung ist die, die den kleinsten Abstand zum Punkt hat.
		double kleinsterAbstand = 1000;
		for (int i = 0; i<anzahlLoesungenX; i++) {
			Point2D deltaPunkt = berechnePunktAufKurve(resultX[i]);
			double abstand = deltaPunkt.distance(punkt);
			// Only t in [0,1] lies on the edge, since beyond that range the polynomial continues
			// past the end points. bezierParameter is set even if the result is false, and keeps
			// its old value if no root qualifies.
			if (abstand <= kleinsterAbstand && resultX[i] <= 1 && resultX[i] >=0) {
				kleinsterAbstand = abstand;
				bezierParameter = resultX[i];
			}
		}
		for (int i = 0; i<anzahlLoesungenY; i++) {
			Point2D deltaPunkt = berechnePunktAufKurve(resultY[i]);
			double abstand = deltaPunkt.distance(punkt);
			if (abstand <= kleinsterAbstand && resultY[i] <= 1 && resultY[i] >=0) {
				kleinsterAbstand = abstand;
				bezierParameter = resultY[i];
			}
		}
		
		if (kleinsterAbstand <= KLICK_ENTFERNUNG_VON_KANTE) return true;
		return false;
	}
	
	/**
	 * Berechnet einen Punkt auf der Bezierkurve bezogen auf den uebergebenen Parameter.
	 * @param t Der Paramter, an dem der Punkt liegen soll.
	 * @return Der Punkt auf der Bezierkurve, der bei t auf der Bezierkurve liegt
	 */
	public Point2D berechnePunktAufKurve(double t) {
		berechneGleichung();
		return new Point2D.Double(
				X[0]+t*X[1]+t*t*X[2]+t*t*t*X[3],
				Y[0]+t*Y[1]+t*t*Y[2]+t*t*t*Y[3]
		);
	}
	
	private void berechneGleichung() {
		/* Berechnet die Funktion, die zwischen 0 und 1 liegen muss.
		* x(t) = t^3 * X[3] + t^2 * X[2] + t * X[1] + X[0] und das gleiche fuer y. */
		X[0] = relativePunkte[0].getX();
		// Power form of the cubic Bezier. For example, points (0,0),(1,0),(2,0),(3,0) give X = {0,
		// 3, 0, 0}, so x(t) = 3t.
		X[1] = 3 * relativePunkte[1].getX() - 3 * relativePunkte[0].getX();
		X[2] = 3 * relativePunkte[2].getX() - 6 * relativePunkte[1].getX() + 3 * relativePunkte[0].getX();
		X[3] = relativePunkte[3].getX() - 3 * relativePunkte[2].getX() + 3*relativePunkte[1].getX() - relativePunkte[0].getX();
		
		Y[0] = relativePunkte[0].getY();
		Y[1] = 3 * relativePunkte[1].getY() - 3 * relativePunkte[0].getY();
		Y[2] = 3 * relativePunkte[2].getY() - 6 * relativePunkte[1].getY() + 3 * relativePunkte[0].getY();
		Y[3] = relativePunkte[3].getY() - 3 * relativePunkte[2].getY() + 3*relativePunkte[1].getY() - relativePunkte[0].getY();
	}
	
	/*
	 * @see graphen.Kante#starteBiegen(java.awt.geom.Point2D)
	 */
	public void starteBiegen(Point2D punkt) {
		alterPunkt = punkt;
		// Sets bezierParameter, which biege relies on, so this must be called before biege.
		berechneBezierParameter(punkt);
	}
	
	/*
	 * @see graphen.Kante#biege(java.awt.geom.Point2D)
	 */
	public void biege(Point2D punkt) {				
		double deltaX = punkt.getX() - alterPunkt.getX();
		double deltaY = punkt.getY() - alterPunkt.getY();
		// Verschiebung der inneren Kontrollpunkte, so dass der Kurvenpunkt am Bezier-Parameter der Maus folgt
		double d = 3*(1-3*bezierParameter*(1-bezierParameter));
		double betragRichtungVonC = (1-bezierParameter)/(bezierParameter * d);
		double betragRichtungVonD = bezierParameter/((1-bezierParameter)*d);
		relativePunkte[1] = new Point2D.Double(
				relativePunkte[1].getX()+deltaX*betragRichtungVonC,
				relativePunkte[1].getY()+deltaY*betragRichtungVonC);
		relativePunkte[2] = new Point2D.Double(
				relativePunkte[2].getX()+deltaX*betragRichtungVonD,
				relativePunkte[2].getY()+deltaY*betragRichtungVonD);
		berechneKurveInOriginalgroesse();
		// Neuen Punkt merken, fuer naechsten Aufruf von biege
		alterPunkt = punkt;
	}
	
	/**
	 * Verschiebt einen der des Startknoten/Endknotens der Kante.
	 * @param knotenNr Endknoten oder Startknoten
	 * @param punkt Der Punkt, auf den der verschobene Knoten gelegt werden soll
	 */
	public void verschiebeEndknoten(int knotenNr, Point2D punkt) {
		int[] index = new int[4];		
		// index[0] is the end that stays fixed and index[3] the end that moves. For the start node
		// the order is reversed.
		if (knotenNr == getStartKnotenNr()) {
			for (int i = 0; i < 4; i++) index[i] = 3-i;
		} else if (knotenNr == getEndKnotenNr()) {
			for (int i = 0; i < 4; i++) index[i] = i;	
		} else return;
		
		double deltaX2Y2 = relativePunkte[0].distanceSq(relativePunkte[3]);
		double cX = relativePunkte[index[0]].getX();
		double cY = relativePunkte[index[0]].getY();
		// If both ends coincide there is no direction to rotate, so the inner points go to the
		// thirds between the fixed end and the new point.
		if (deltaX2Y2 == 0) {
			relativePunkte[index[1]].setLocation((cX*2+punkt.getX())/3,(cY*2+punkt.getY())/3);
			relativePunkte[index[2]].setLocation((cX+punkt.getX()*2)/3,(cY+punkt.getY()*2)/3);			
		} else {
			double aX = relativePunkte[index[1]].getX() - cX;
			double aY = relativePunkte[index[1]].getY() - cY;
			double bX = relativePunkte[index[2]].getX() - cX;
			double bY = relativePunkte[index[2]].getY() - cY;
			double rX = relativePunkte[index[3]].getX() - cX;
			double rY = relativePunkte[index[3]].getY() - cY;
			// Rotates and scales the inner points about the fixed end c so that the old moving end
			// r lands on punkt, like multiplying by (punkt-c)/(r-c) as complex numbers. For
			// example, c=(0,0), r=(1,0), punkt=(0,2) gives squeeze 0 and stretch 2, and (1,1) maps
			// to (-2,2).
			double squeeze= (rX * (punkt.getX() - cX) + rY * (punkt.getY() - cY)) / deltaX2Y2;
			double stretch= (rX * (punkt.getY() - cY) - rY * (punkt.getX() - cX)) / deltaX2Y2;
			relativePunkte[index[1]].setLocation(aX * squeeze - aY * stretch + cX, aX * stretch + aY * squeeze + cY);
			relativePunkte[index[2]].setLocation(bX * squeeze - bY * stretch + cX, bX * stretch + bY * squeeze + cY);
		}
		// The passed point is stored as given.
		relativePunkte[index[3]] = punkt;
		
		berechneKurveInOriginalgroesse();
	}

	/**
	 * Flacht die Kurve ab.
	 */
	public void flacheKurve() {
		// Inner points at one and two thirds make the curve a straight segment traversed at
		// constant speed.
		double deltaX = (relativePunkte[3].getX() - relativePunkte[0].getX()) / 3;
		double deltaY = (relativePunkte[3].getY() - relativePunkte[0].getY()) / 3;
		relativePunkte[1] = new Point2D.Double(relativePunkte[0].getX()+deltaX,relativePunkte[0].getY()+deltaY);
		relativePunkte[2] = new Point2D.Double(relativePunkte[0].getX()+deltaX*2,relativePunkte[0].getY()+deltaY*2);
		berechneKurveInOriginalgroesse();
	}

	/**
	 * Malt die Kante.
	 */
	public void maleKante(Graphics2D g2d) {
		// farbNr must be a valid index into Farben.FARBEN.
		g2d.setPaint(Farben.FARBEN[farbNr]);
		g2d.draw(bezierKurve);
	}

	/**
	 * Malt die Kante mit der aktuell gesetzten Farbe, um anzuzeigen, dass die Kante
	 * ausgewaehlt wurde.
	 */
	public void maleMarkierung(Graphics2D g2d) {
		// Uses whatever paint the caller has set.
		g2d.draw(bezierKurve);
	}	
}
