/*
 * Shows a Graph on a Swing panel and turns mouse presses, drags and releases into edits chosen by
 * the bit vector aktion: marking, coloring, adding or deleting nodes and edges, moving nodes,
 * bending edges, or passing clicks to a Coordinator. Mouse pixels are turned into relative
 * coordinates by subtracting absolutX/absolutY and dividing by groesse, and the graph stores node
 * positions in these units. The marking vector is the shared state: mousePressed builds it,
 * mouseDragged and mouseReleased move or extend it, and paint draws it and reports its counts to a
 * parent that is a MarkierungsListener. A press must come before drag and release, since it
 * allocates the position arrays and, through berechneMarkierung, sets letzterPunkt.
 */
package graphen;

import common.Coordinator;
import common.Farben;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Implements Comparator so that positioniere can sort the marking with
 * Collections.sort(markierung, this).
 */
public class GraphPanel extends JPanel implements MouseListener, MouseMotionListener, Comparator {
	
	static final long serialVersionUID = 1L;
	
	// statische Konstanten:
	// a) Aktionsart. Stehen im (Bit-) Vektor und geben an, was bei Klicks auf das Panel passiert.
	public static final int     AKTION_NICHTS			=   0;
	/**
	 * Each action is a distinct power of two, so several can be combined with | and every handler
	 * tests its own bit with & > 0.
	 */
	public static final int     AKTION_MARKIEREN		=   1;
	public static final int     AKTION_POSITION_KANTE	=   2;
	public static final int     AKTION_FAERBEN 			=   4;
	public static final int     AKTION_ADD_KNOTEN		=   8;
	public static final int     AKTION_DELETE_KNOTEN	=  16;
	public static final int     AKTION_ADD_KANTE		=  32;
	public static final int     AKTION_DELETE_KANTE		=  64;
	public static final int     AKTION_SPIEL			= 128;
	public static final int     AKTION_POSITION_KNOTEN	= 256;
	/**
	 * Both positioning bits together; the handlers still test each bit separately, so setting both
	 * triggers both branches.
	 */
	public static final int     AKTION_POSITION			= AKTION_POSITION_KANTE | AKTION_POSITION_KNOTEN;
	
	// b) ZusatzAnsicht. 
	public static final int		ZUSATZANSICHT_UNSICHTBAR= 0;
	public static final int		ZUSATZANSICHT_ALSHINT	= 1;
	
	// Abstand der Zeichenfläche zum Rand des Panels in Pixeln.
	public static final int		RAND_ABSTAND			= 5;
	
	// Aktuelle Parameter.
	private int                  aktion;					// Was soll beim Mausklick innerhalb des Panels passieren?
	private int                  zusatzAnsicht;				// Art der Zusatzansicht.
	/**
	 * Color number given to new nodes and edges and, in coloring mode, to every marked node and
	 * BezierKante.
	 */
	private int                  farbNr;
	
	// Absolute Metriken bezüglich des Panels.
	private int					 groesse;					// Die Größe der Zeichenfläche: Höhe und Breite in Pixeln.
	/**
	 * Node radius in pixels, groesse times Knoten.getRADIUS(), also used as the offset between the
	 * frame origin and the coordinate origin.
	 */
	private int					 absolutRadius;				// bezüglich groesse berechneter Wert zum zeichnen der Knoten.
 	private int                  absolutX;					// Versatz des Koordinatenursprungs 
	private int                  absolutY;					// in Pixeln.
	private int                  linienDicke;				// Strichstärke der Kanten.

	
	// Parameter der vorlaeufigen Knotenpositionierung.
	private int					 aufsteigend;				// Nur bei mehreren verschobenen Knoten:
	/**
	 * Together with aufsteigend (+1 or -1) this decides how compare orders nodes during a
	 * multi-node move.
	 */
	private boolean				 nachXSortieren;			// Merkt sich, nach welcher Koordinate sortiert werden muss,
	
	// draggen.
	private boolean				 markierungRahmenMalen;		// Soll in paint() der Markierungsrahmen gezeichnet werden?
	private Graph                graph;						// Das angezeigte Graph-Objekt.
	private Vector               markierung; 				// Eine Hilfsliste, welche bei der Auswahl von Elementen verwendet wird.
	private Vector				 letzteMarkierung;			// Markierung beim letzten mousePressed Event. (Für Rubber-Band).
	private Point2D				 letzterPunkt;				// Mausposition beim vorletzten Event (für vorlaeufiges positionieren)
	private Point2D              draggedPunkt;				// Mausposition beim letzten Event.
	private Point2D	             pressedPunkt;				// Merkt sich die letzte Postition der Maus beim Drücken, für die Größe des Markierungsrahmens.
	private Coordinator          spiel;						// Eine Instanz eines Spiels, erhält die Klicks im Spielmodus.
	/**
	 * Arrays are indexed by getNrImGraph(); a null entry means that node was not marked when
	 * positioning started.
	 */
	private Point2D[]			 erwuenschteKnotenPosition;	// Hier werden beim ziehen einer Markierung die erwünschten Positionen
															// so abgespeichert, als hätte man den Knoten 
															// immer angefasst.
	private Point2D[]			 letzteMoeglicheKnotenPosition;	// Die Letzte Position, an welcher sich ein Knoten noch richtig	
															// verhält. 
	// Div.
	private Component    		 parent;					// Übergeordnete Komponente (Hintergrundfarbe, Markierungstext).
	private Font				 font;						// das Font, mit welchem die Knoten beschriftet werden.

	/**
	 * All three graph type flags true, fitted into 400 pixels.
	 */
	public GraphPanel() {
		this(true, true, true);
		setGroesseEinpassen(400);
	}
		
	// Konstruktor
	public GraphPanel(boolean typGerichteteKanten, boolean typMultiKanten, boolean typKnotenBeliebig) {
		// Kept so aktualisiereGroesse can derive a new font of the same name and style at a size
		// that matches the node radius.
		this.font = this.getFont();
		graph = new Graph(typGerichteteKanten, typMultiKanten, typKnotenBeliebig);
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		markierungRahmenMalen = false;
		zusatzAnsicht = ZUSATZANSICHT_UNSICHTBAR;
	}
	
	/******************************
	 * Zeichne-Funktionen
	 */
	
	public void paint(Graphics graphics) {
		// Lokale Hilfsvariablen zur Berechnung der Position eines Rechtecks, welches
		// den sichtbaren Bereich definiert.
		int x = absolutX - this.absolutRadius;
		int y = absolutY - this.absolutRadius;
		// Side of the visible area: the drawing area plus one node radius on each side plus 4
		// pixels. Example: groesse 300, absolutRadius 10 gives absolutX 15, x 5 and a square of
		// 324 starting at 3.
		int rechteckGroesse = groesse + 2 * this.absolutRadius + 4;
		Graphics2D g2 = (Graphics2D) graphics;
		if (parent != null) {
			g2.setColor(parent.getBackground());
		}
		g2.setFont(font);
		// The whole panel gets the parent's background (or the current color when there is no
		// parent); only the rounded area below gets the HINTERGRUND color.
		g2.fillRect(0, 0, this.getWidth(), this.getHeight());
		g2.setColor(Farben.HINTERGRUND);
		g2.setStroke(new BasicStroke(1));
		g2.addRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING,
								RenderingHints.VALUE_ANTIALIAS_ON));
		
		Shape malBereich = new RoundRectangle2D.Double(x-2, y-2, rechteckGroesse, rechteckGroesse, 10, 10);
		// Clipping before filling keeps every later node, edge and frame inside the rounded area.
		g2.clip(malBereich);
		g2.fill(malBereich);
		
		if (this.graph == null) {
			return;
		} else {
			// Hier werden der Rahmen und die Markierung am Ursprung (als (0,0) ) gemalt.
			g2.translate(x, y);
			// The marking is drawn first, so nodes and edges are painted over it and the highlight
			// shows as a border.
			maleMarkierung(g2);
			// Ab zum Ursprung der Koordinaten.
			g2.translate(absolutRadius, absolutRadius);
			maleAlleKanten(g2);
			g2.translate(-absolutRadius, -absolutRadius);
			maleAlleKnoten(g2);
			if (markierungRahmenMalen) maleMarkierungsRahmen(g2);
			// Setze den Status....
			if ((parent != null) && (parent instanceof MarkierungsListener)) {
				MarkierungsListener ml = (MarkierungsListener)parent;
				if (markierung == null) {
					ml.aendereMarkierungsText("  ");
				} else {
					int markierteKnoten = getMarkierungKnotenAnzahl();
					int markierteKanten = getMarkierungKantenAnzahl();
					String text = "Es ";
					// Singular verb only when fewer than two elements are marked. Example: 2 nodes
					// and 1 edge give "Es sind 2 Knoten und 1 Kante markiert."
					text += (markierteKnoten + markierteKanten < 2) ? "ist " : "sind ";
					if (markierteKnoten > 0) {
						text += markierteKnoten + " Knoten ";
						if (markierteKanten > 0) {
							text += "und ";
						}
					}
					if (markierteKanten > 1) {
						text += markierteKanten + " Kanten ";
					} else if (markierteKanten > 0) {
						text += "1 Kante ";
					}
					text += "markiert."; 
					
					ml. aendereMarkierungsText(text);
				}
			}
		}
	}
	
	public void mouseClicked(MouseEvent me) {
		
	}
	public void mouseEntered(MouseEvent me) {
		
	}
	public void mouseExited(MouseEvent me) {
		
	}
	public void mouseReleased(MouseEvent me) {
		Point2D punkt = berechneRelativenPunkt(me);
		// Release ends a move or bend with vorlaeufig false, so invalid node positions are reset
		// there.
		if (((aktion & AKTION_POSITION_KANTE) > 0) || ((aktion & AKTION_POSITION_KNOTEN) > 0)) {
			positioniere(punkt, false);
			repaint();
		}
		if (markierungRahmenMalen) {
			markierungRahmenMalen = false;
			repaint();
		}
		// The arrays are dropped so the next drag needs a new press to set up targets.
		letzteMoeglicheKnotenPosition = null;
		erwuenschteKnotenPosition = null;
	}
	
	/**
	 * In edge mode the first click marks the node(s) under the point; the next click links the
	 * first marked node to the first node under the point that differs from it. The end node
	 * becomes the only mark, so further clicks chain edges from it.
	 */
	private void kantenEinfuegen(Point2D punkt) {
		Vector vEnde = graph.getKnotenAn(punkt);
		Knoten startKnoten, endKnoten;
		if (markierung != null) {
			if ((markierung.get(0) instanceof Knoten) && (vEnde != null)) {
				// Candidates equal to the start node are removed one by one; if none differs, no
				// edge is added and the last candidate stays marked.
				while (true) {
					if (vEnde.isEmpty()) break;
					startKnoten = (Knoten)markierung.get(0);
					endKnoten = (Knoten)vEnde.remove(0);
					markierung = new Vector();
					markierung.add(endKnoten);
					if (startKnoten.getNrImGraph() != endKnoten.getNrImGraph()) {
						graph.fuegeKanteHinzu(startKnoten.getNrImGraph(), endKnoten.getNrImGraph(), farbNr);
						break;
					}
				}
			} else {
				// A marking that does not start with a node is replaced by whatever lies under the
				// point, possibly null.
				markierung = vEnde;
			}
		} else {
			markierung = vEnde;
		}
	}
	
	public void mousePressed(MouseEvent me) {
		// Snapshot of the marking before this press, used by rubber-band selection and handed to
		// the Coordinator.
		if (markierung != null) {
			letzteMarkierung = (Vector)markierung.clone();
		} else {
			letzteMarkierung = null;
		}
		// Allocated before the button check, so any press, even a non-left one, resets the move
		// targets.
		erwuenschteKnotenPosition = new Point2D[graph.getN()];
		letzteMoeglicheKnotenPosition = new Point2D[graph.getN()];
		if (me.getButton() != MouseEvent.BUTTON1) {
			return;
		}
		pressedPunkt = me.getPoint();
		Point2D punkt = berechneRelativenPunkt(me);
		boolean shift = 	((me.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) > 0);

		// Without shift only the first node found is deleted; with shift every node under the
		// point is deleted.
		if ((aktion & AKTION_DELETE_KNOTEN)>0) {
			Vector loeschKnoten = graph.getKnotenAn(punkt);
			markierung = null;
			if (loeschKnoten == null) return;
			if (loeschKnoten.get(0) instanceof Knoten) {
				graph.loescheKnoten((Knoten)loeschKnoten.get(0));
			}
			if (shift) {
				for (int i=1; i<loeschKnoten.size(); i++) {
					if (loeschKnoten.get(i) instanceof Knoten) {
						graph.loescheKnoten((Knoten)loeschKnoten.get(i));
					}
				}
			}
		}
		
		if ((aktion & AKTION_DELETE_KANTE)>0) {
			Vector loeschKanten = graph.getKantenAn(punkt);
			markierung = null;
			if (loeschKanten == null) return;
			if (loeschKanten.get(0) instanceof Kante) {
				graph.loescheKante((Kante)loeschKanten.get(0));
			}
			if (shift) {
				for (int i=1; i<loeschKanten.size(); i++) {
					if (loeschKanten.get(i) instanceof Kante) {
						graph.loescheKante((Kante)loeschKanten.get(i));
					}
				}
			}
		}
		// ACHTUNG, das sind die ZUSÄTZLICHEN Aktionen, zusätzlich zu markieren und shift!!!
		if (((aktion & AKTION_DELETE_KNOTEN)>0) || ((aktion & AKTION_DELETE_KANTE)>0)) return;
		
		
		
		
		// fuegeKnotenHinzu reports whether a node was added; the new node is then the last one,
		// index getN()-1. Without shift it replaces the marking, with shift it is appended.
		if ((aktion & AKTION_ADD_KNOTEN)>0) {
			boolean zusatz = graph.fuegeKnotenHinzu(punkt, farbNr);
			if (!shift || (markierung == null)) {
				markierung = new Vector();
			}
			if (zusatz) {
				markierung.add(graph.getKnoten( graph.getN() - 1 ));
			}
		}
		if ((aktion & AKTION_ADD_KANTE)>0) {
			this.kantenEinfuegen(punkt);
		}
		// The marking must be recomputed before coloring, positioning or the game handler, because
		// each of them works on it.
		if (((aktion & AKTION_FAERBEN)>0) ||
			((aktion & AKTION_MARKIEREN)>0) || 
			((aktion & AKTION_SPIEL)>0) || ((aktion & AKTION_POSITION_KANTE)>0) || ((aktion & AKTION_POSITION_KNOTEN)>0)) {
			berechneMarkierung(punkt, shift);
		}
		if ((aktion & AKTION_FAERBEN)>0) {
			if (markierung != null) {
				for (int i=0; i<markierung.size(); i++) {
					if (markierung.get(i) instanceof Knoten) {
						((Knoten)markierung.get(i)).setFarbNr(farbNr);
					} else if (markierung.get(i) instanceof BezierKante) {
						((BezierKante)markierung.get(i)).setFarbNr(farbNr);
					}
				}
			}
		}
		if ((aktion & AKTION_POSITION_KANTE)>0) {
			// A double-click on a single marked edge flattens it before a new bend starts.
			if ((me.getClickCount() > 1) && (markierung != null) && (markierung.size() == 1) && (markierung.get(0) instanceof BezierKante)) {
				((BezierKante)markierung.get(0)).flacheKurve();
			}
			positioniereStart(punkt);
		}
		if ((aktion & AKTION_POSITION_KNOTEN)>0) {
			positioniereStart(punkt);
		}
		if ((aktion & AKTION_SPIEL)>0) {
            // The Coordinator gets the old marking, the new marking and the relative point, and
            // its result becomes the marking.
            markierung = spiel.clickOnGraphPanel(letzteMarkierung, markierung , punkt);
		}
		repaint();
	}
	
	public void mouseMoved(MouseEvent me) {
		
	}
	public void mouseDragged(MouseEvent me) {
		// Stored in pixels for the rubber-band frame, while punkt is in relative units.
		draggedPunkt = me.getPoint();
		Point2D punkt = berechneRelativenPunkt(me);
		if ((aktion & AKTION_POSITION_KANTE) > 0 || (aktion & AKTION_POSITION_KNOTEN) > 0) {
			positioniere(punkt, true);
		}
		if ((aktion & AKTION_MARKIEREN) > 0) {
			// Rubber-band selection only runs while shift is held.
			if ((me.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == 0) return;
			markierungRahmenMalen = true;
			// Rebuilt from the snapshot on every drag event, so shrinking the frame drops nodes it
			// no longer covers.
			if (letzteMarkierung == null) { 	
				markierung = new Vector();
			} else {
				markierung = (Vector)letzteMarkierung.clone(); 
			}
			Knoten v;
			Point2D position;
			double radius;
			for (int i=0; i<graph.getN(); i++) {
				v = graph.getKnoten(i); position = v.getPosition(); 
				radius = Knoten.getRADIUS();
				if (!markierung.contains(v)) {
					// A node is taken when its position lies between the anchor letzterPunkt and
					// the current point, each bound widened by the node radius.
					if ((position.getX() >= letzterPunkt.getX() - radius) &&
						(position.getY() >= letzterPunkt.getY() - radius)) {
						if ((position.getX() <= punkt.getX() + radius) &&
							(position.getY() <= punkt.getY() + radius)){
								markierung.add(v);
						}
					}
				}
			}
			// Edges are added only when both end nodes are already in the marking.
			for (int i=0; i<graph.getM(); i++) {
				Kante e = graph.getKante(i);
				if (!markierung.contains(e)) {
					if ((markierung.contains(graph.getKnoten(e.getStartKnotenNr()))) &&
						(markierung.contains(graph.getKnoten(e.getEndKnotenNr())))) {
							markierung.add(e);						
					}
				}
			}
			// An empty marking is stored as null, as everywhere else in the panel.
			if (markierung.size() == 0) {
				markierung = null;
			}
		}
		repaint();
	}
	
	/**
	 * Nodes sort before any other element, non-nodes compare equal to each other, and nodes are
	 * ordered by the chosen axis.
	 */
	public int compare(Object v1, Object v2) {
		Knoten knoten1, knoten2;
		if (v1 instanceof Knoten) {
			knoten1 = (Knoten)v1;
			if (v2 instanceof Knoten) {
				knoten2 = (Knoten)v2;
				// Nodes are ordered along the sort axis, with the sign flipped by aufsteigend; nodes
				// at the same coordinate compare as equal.
				if (nachXSortieren) {
					return aufsteigend * Double.compare(knoten1.getPosition().getX(), knoten2.getPosition().getX());
				} else {
					return aufsteigend * Double.compare(knoten1.getPosition().getY(), knoten2.getPosition().getY());
				}
			} else {
				return -1;
			}
		} else {
			return (v2 instanceof Knoten) ? 1 : 0;
		}
	}
	
	private void aktualisiereGroesse(int gesamtgroesse) {
		setSize(gesamtgroesse, gesamtgroesse);
		setPreferredSize(new Dimension(gesamtgroesse, gesamtgroesse));
		// Hier wird der Knotenradius neu berechnet.
		Knoten.setRADIUS(.05-Math.min(groesse, 1400)*2.5e-5, groesse);
		// Example: groesse 400 with radius .04 gives absolutRadius 16, absolutX 21 and a font size
		// of 16*4/3 = 21.
		absolutRadius = (int)(groesse* Knoten.getRADIUS());
		absolutX = RAND_ABSTAND + absolutRadius;
		absolutY = RAND_ABSTAND + absolutRadius;
		font = new Font(font.getName(), font.getStyle(),absolutRadius*4/3);
		setFont(font);
		BezierKante.setGROESSE(groesse);
		// Click tolerance shrinks the same way: groesse 400 gives .012 - .00268 = .00932; the edge
		// stroke width is this value times BezierKante.getGROESSE().
		BezierKante.setKLICK_ENTFERNUNG_VON_KANTE(0.012-Math.min(groesse, 1400)*6.7e-6);
		linienDicke = (int)((BezierKante.KLICK_ENTFERNUNG_VON_KANTE)*BezierKante.getGROESSE());
		// Edge curves are recomputed because their shapes depend on the new size.
		for (int i=0; i<graph.getM(); i++) {
			graph.getKante(i).berechneKurveInOriginalgroesse();
		}
	}
	
	/*
	 * groesse und absolutRadius werden nun hier berechnet. Die Abstaende nehmen wir gleich: 
	 * RAND_ABSTAND. Zudem brauchen wir auf allen Seiten so viel Platz, wie auf den Knoten
	 * der Durchmesser ist, das leuchtet ein!
	 */
	public void setGroesseEinpassen(int gesamtgroesse) {
		// groesse is chosen so that groesse plus a node diameter plus the two borders fill the
		// total. The radius used here is the current one, before aktualisiereGroesse recomputes
		// it. Example: 400 pixels with radius .04 gives (400-10)/1.08 = 361.
		groesse = (int)((gesamtgroesse- 2*RAND_ABSTAND)/
			(1+2*Knoten.getRADIUS() ));
		aktualisiereGroesse(gesamtgroesse);
	}
	
	public void setGroesseSkalierung(double faktor) {
		if (graph == null) return;
		// Rebuilds the current total size from groesse and scales it; setGraph uses factor 1 to
		// refresh the metrics for a new graph.
		double gewuenschteGesamtgroesse = ((groesse* (1+2*Knoten.getRADIUS())
				+ 2*RAND_ABSTAND)*faktor);
		groesse = (int)((gewuenschteGesamtgroesse- 2*RAND_ABSTAND)/
				(1+2*Knoten.getRADIUS() ));
		aktualisiereGroesse((int)gewuenschteGesamtgroesse);
	}

	public void setParent(Component parent) {
		this.parent = parent;
	}
	
	/*
	 * Getter und Setter
	 */
	public Graph getGraph() {
		return graph;
	}
	public void setGraph(Graph graph) {
		this.graph = graph;
		// Runs before the marking is cleared, so edge curves of the new graph are computed for the
		// current size.
		setGroesseSkalierung(1);  
		markierung = null;
		repaint();
	}
	
	public Coordinator getSpiel() {
		return spiel;
	}
		
	public void setSpiel(Coordinator spiel) {
		this.spiel = spiel;
	}
	
	public Vector getMarkierung() {
		return markierung;
	}
	
	public void setMarkierung(Vector markierung) {
		this.markierung = markierung;		
		if (markierung != null) {
			// Walks backwards so removals do not shift unchecked indices; later duplicates are
			// removed from the passed vector itself. Example: [a, b, a] becomes [a, b].
			for (int i=markierung.size()-1; i>=0; i--) {
				if (markierung.indexOf(markierung.elementAt(i))<i) {
					markierung.remove(i);
				}
			}
		}
		repaint();
	}
	
	public int getZusatzAnsicht() {
		return zusatzAnsicht;
	}
	
	public void setZusatzAnsicht(int zusatzAnsicht) {
		this.zusatzAnsicht = zusatzAnsicht;
		repaint();
	}

	public int getAbsolutX() {
		return absolutX;
	}

	public int getAbsolutY() {
		return absolutY;
	}

	public int getGroesse() {
		return groesse;
	}
		
	public void setFarbNr(int farbNr) {
		this.farbNr = farbNr;
	}
	
	public void setAktion(int aktion) {
		this.aktion = aktion;
		// Entering edge mode keeps only the first marked node as the start of the next edge, or no
		// marking if none is a node.
		if ((aktion & AKTION_ADD_KANTE) > 0) {
			if (markierung != null) {
				for (int i=0; i<markierung.size(); i++) {
					if (markierung.get(i) instanceof Knoten) {
						Knoten v = (Knoten)markierung.get(i); 
						markierung = new Vector();
						markierung.add(v);
						return;
					}
				}
			}
			markierung = null;
		}
		if ((aktion & AKTION_DELETE_KANTE) > 0 || (aktion & AKTION_DELETE_KNOTEN) > 0) {
			markierung = null;
		}
	}
	
	public int getMarkierungKnotenAnzahl() {
		if (markierung == null) return 0;
		int anzahl = 0;
		for (int i=0; i<markierung.size() ; i++) {
			if (markierung.get(i) instanceof Knoten) {
				anzahl++;
			}
		}
		return anzahl;
	}
	
	public int getMarkierungKantenAnzahl() {
		if (markierung == null) return 0;
		int anzahl = 0;
		for (int i=0; i<markierung.size() ; i++) {
			if (markierung.get(i) instanceof Kante) {
				anzahl++;
			}
		}
		return anzahl;
	}
	
	
	/*
	 * Berechnet, ob Elemente an der Mausposition liegen und wenn ja, welche.
	 * Mit Shift wird die bisherige Markierung erweitert, sonst bleibt nur das
	 * zuletzt gefundene Element markiert.
	 */
	private void berechneMarkierung(Point2D punkt, boolean shift) {
		Vector knotenV = graph.getKnotenAn(punkt);
		Vector kantenV = graph.getKantenAn(punkt);
		
		if ((markierung == null) || (!shift)) {
			markierung = new Vector();
		} 
		
		// An edge touching any node under the point is skipped, so a click on a node near an edge
		// end picks the node.
		if (kantenV != null) {
			for (int i=0; i<kantenV.size(); i++) {
				if (!markierung.contains(kantenV.get(i))) {
					if (kanteNichtVersteckt( (BezierKante)(kantenV.get(i)), knotenV )) {
						markierung.add(kantenV.get(i));
					}
				}
			}
		}
		if (knotenV != null) {
			for (int i=0; i<knotenV.size(); i++) {
				if (!markierung.contains(knotenV.get(i))) {
					markierung.add(knotenV.get(i));
				}
			}
		}
		if (markierung.size() == 0) {
			markierung = null;
		}
		// Without shift only the last element added survives; nodes are added after edges, so a
		// node wins over an edge.
		if (!shift && (markierung!= null)) {
			Object letztes = markierung.lastElement();
			markierung = new Vector();
			markierung.add(letztes);
		}
		// Anchor for the next drag: rubber-band corner and the base for the first move delta.
		letzterPunkt = punkt;	
	}
	
	private void positioniereStart(Point2D punkt) {
		if (markierung == null) return;
		// A single marked edge starts a bend at the clicked point instead of a node move.
		if ((markierung.size()==1) && (markierung.get(0) instanceof BezierKante)) {
 			((BezierKante)markierung.get(0)).starteBiegen(punkt);
 			return;
		} else {
			// Both arrays are sized anew, since a node may have been added by this click.
			erwuenschteKnotenPosition = new Point2D[graph.getN()];
			letzteMoeglicheKnotenPosition = new Point2D[graph.getN()];
			for (int i=0; i<markierung.size(); i++) {
				if (markierung.get(i) instanceof Knoten) {
					Knoten v = (Knoten)markierung.get(i);
					// Desired and last valid positions both start at the node's current position.
					erwuenschteKnotenPosition[v.getNrImGraph()] = v.getPosition(); 
					letzteMoeglicheKnotenPosition[v.getNrImGraph()] = v.getPosition(); 
				}
			}
		}
		return;
	}
	
	private void positioniere(Point2D punkt, boolean vorlaeufig) {
		if (markierung == null) return;
		// Single node: verschiebeKnoten reports whether the position was accepted. An accepted
		// point is remembered; on release a refused one puts the node back at its last accepted
		// point.
		if ( ((markierung.size()==1) && (markierung.get(0) instanceof Knoten)&&((aktion & AKTION_POSITION_KNOTEN)>0)) ) {
			Knoten v = (Knoten)markierung.get(0);
			if (graph.verschiebeKnoten(v.getNrImGraph(), punkt , vorlaeufig)) {
				letzteMoeglicheKnotenPosition[v.getNrImGraph()] = punkt;
			} else {
				if (!vorlaeufig) {
					graph.verschiebeKnoten(v.getNrImGraph(), letzteMoeglicheKnotenPosition[v.getNrImGraph()], vorlaeufig);
				}
			}
			return;
		} else if ( (markierung.size() == 1) && (markierung.get(0) instanceof BezierKante) && ((aktion & AKTION_POSITION_KANTE)>0)) {
			BezierKante e = (BezierKante)markierung.get(0);
			e.biege(punkt);
			return;
		} else if ( (markierung.size() != 1) && (((aktion & AKTION_POSITION_KANTE)>0) || ((aktion & AKTION_POSITION_KNOTEN)>0)) ) {
			// Verschiebe alle markierten Knoten relativ zur letzten Mausposition. Die Knoten werden vorher
			// in Bewegungsrichtung sortiert, damit die vorderen zuerst verschoben werden.
			double xDifferenz = letzterPunkt.getX() - punkt.getX();
			double yDifferenz = letzterPunkt.getY() - punkt.getY(); 
			// Veraendere die erwuenschten Standardpunkte:
			for (int i=0; i<graph.getN(); i++) {
				// Desired positions follow the mouse delta even when a move is refused, so a
				// blocked node keeps its offset to the pointer. Example: a move from (0.2, 0.2) to
				// (0.3, 0.2) shifts every target by 0.1 in x.
				if (erwuenschteKnotenPosition[i] != null) {
					double neuerXWert = erwuenschteKnotenPosition[i].getX() - xDifferenz;
					double neuerYWert = erwuenschteKnotenPosition[i].getY() - yDifferenz;
					erwuenschteKnotenPosition[i] = new Point2D.Double(neuerXWert, neuerYWert);
				}
			}
			Knoten v;
			// The axis with the larger movement decides the sort, so the nodes leading in the
			// direction of motion move first and do not run into the ones behind them.
			nachXSortieren = (Math.abs(xDifferenz) > Math.abs(yDifferenz));
			if (nachXSortieren) {
				aufsteigend = (xDifferenz > 0) ? 1 : -1;
			} else {
				aufsteigend = (yDifferenz > 0) ? 1 : -1;
			}
			Collections.sort(markierung, this);
			for (int i=0; i<markierung.size(); i++) {
				// Nodes without a target were not marked when the left button was pressed.
				if ((markierung.get(i) instanceof Knoten) && (erwuenschteKnotenPosition[((Knoten)markierung.get(i)).getNrImGraph()] != null)) {
					v = (Knoten)markierung.get(i);
					if (graph.verschiebeKnoten(v.getNrImGraph(), erwuenschteKnotenPosition[v.getNrImGraph()] , vorlaeufig)) {
						// Erfolgreich verschoben: Position merken.
						letzteMoeglicheKnotenPosition[v.getNrImGraph()] = erwuenschteKnotenPosition[v.getNrImGraph()];
					} 
					// On release each node is placed at its last accepted position.
					if (!vorlaeufig) {
						graph.verschiebeKnoten(v.getNrImGraph(), letzteMoeglicheKnotenPosition[v.getNrImGraph()] , vorlaeufig);
					}
				}
			}
			// Deltas are measured from event to event, so the anchor follows the mouse.
			letzterPunkt = punkt;
		}
	}
	
	private boolean kanteNichtVersteckt(BezierKante e, Vector knoten) {
		if (knoten == null) {
			return true;
		}
		for (int i=0; i<knoten.size(); i++) {
			// The edge counts as hidden as soon as it contains any of the nodes found at the click
			// point.
			if (e.enthaeltKnoten(((Knoten)knoten.get(i)).getNrImGraph())) {
				return false;
			}
		}
		return true;
	}
	
	private Point2D berechneRelativenPunkt(MouseEvent me) {
		// Example: absolutX 21, groesse 361 and mouse x 201 give (201-21)/361 ≈ 0.4986.
		return new Point2D.Double((me.getPoint().getX() - absolutX)/groesse,
				(me.getPoint().getY() - absolutY)/groesse);
	}
	
	/*
	 *------------------- Zeichnen ---------------------
	 */
	
	private void maleAlleKnoten(Graphics2D graphics) {
		// Metrics come from the font set by aktualisiereGroesse, so labels scale with the nodes.
		FontMetrics fm = this.getFontMetrics(this.getFont());
		graphics.setColor(Farben.SCHRIFT);
		for (int i=0; i<graph.getN(); i++) {
			graph.getKnoten(i).maleKnoten(graphics, groesse, fm);
		}
	}
	private void maleAlleKanten(Graphics2D graphics) {
		graphics.setStroke(new BasicStroke(linienDicke));
		for (int i=0; i<graph.getM(); i++) {
			graph.getKante(i).maleKante(graphics);
		}
	}
	
	private void maleMarkierung(Graphics2D graphics) {
		graphics.setColor(Farben.MARKIERUNG);
		// The highlight stroke is 2.5 times the edge click tolerance in pixels, wider than the
		// edges, so it shows around them.
		int linienDicke = (int)(BezierKante.KLICK_ENTFERNUNG_VON_KANTE*BezierKante.getGROESSE()*2.5);
		graphics.setStroke(new BasicStroke(linienDicke));
		if (markierung == null) return;
		for (int i=0; i < markierung.size(); i++) {
			if (markierung.get(i) instanceof Knoten) {
				Knoten v = (Knoten)markierung.get(i);
				v.maleKnotenMarkierungPositioniert(graphics, groesse);
			} else if (markierung.get(i) instanceof BezierKante) {
				// Edge markings get the same one-radius shift that paint uses for the edges
				// themselves.
				graphics.translate(absolutRadius, absolutRadius);
				BezierKante e = (BezierKante)markierung.get(i);
				e.maleMarkierung(graphics);
				graphics.translate(-absolutRadius, -absolutRadius);
			}
		}
	}
	
	private void maleMarkierungsRahmen(Graphics2D graphics) {
		// paint has moved the origin to the corner of the drawing area.
		double x = pressedPunkt.getX() - (absolutX - absolutRadius);
		double y = pressedPunkt.getY() - (absolutY - absolutRadius); 
		double breite = draggedPunkt.getX() - pressedPunkt.getX();
		double hoehe = draggedPunkt.getY() - pressedPunkt.getY(); 
		// The frame is only drawn when dragging right and down; other directions draw nothing.
		if ((breite < 0) || (hoehe < 0)) return;
		Rectangle2D rahmen = new Rectangle2D.Double(x, y, breite, hoehe); 	
		float[] dash = new float[1];
		dash[0] = 3;
		graphics.setStroke(new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 1, dash, 0));
		graphics.setPaint(Farben.VORDERGRUND);	
		graphics.draw(rahmen);
	}
}
