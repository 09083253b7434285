package graphen;

import common.Farben;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

import javax.swing.ImageIcon;

/**
 * Diese Klasse bietet Methoden zum Laden und Bereitstellen von Bildern
 * für Knoten, Markierungen und Kanten.
 */
public class Bilder {
	/**
	 * Die Bilder für Knoten in den 19 zulässigen Farben und
	 * mit dem in einem Graphen gewählten Durchmesser.
	 */
	static Image[] KnotenBilder;

	/**
	 * Bild für Markierungen entsprechend gewählter Durchmesser.
	 */
	static Image MarkierungsBild;

	/**
	 * Die Icons entsprechen den Knotenbildern, nur in kleinerer,
	 * in der Liste der Knotenfarben verwendeter Variante.
	 */
	static ImageIcon[] KnotenIcons;

	/**
	 * Ähnlich der KnotenIcons. Dienen zur Anzeige der Kantenfarbe
	 * in der Liste der Kantenfarben.
	 */
	static ImageIcon[] KantenIcons;

	/**
	 * Entspricht dem in einem Graphen gewählten Durchmesser von Knoten.
	 */
	static int durchmesser;

	/**
	 * Da Markierungen um den Knoten herum angezeigt werden, brauchen
	 * sie mehr Platz auf dem Bildschirm als Knoten:
	 * MarkierungsBild ist um markVergroesserung*2 größer als
	 * das größte Knotenbild, d.h. pro Seite markVergroesserung mehr.
	 */
	static int markVergroesserung;


  /**
   * Gibt ein Knotenbild für ein bestimmtes Kontenfarbe zurück.
   *
   * @param farbNr Ein Wert aus [0;18], der auf eine Farbe aus common.Farben verweist.
   * @return Das Knotenbild mit der spezifizierten Farbe.
   */
	public static Image getKnotenBild(int farbNr) {
		// Valid colour numbers are 0 to 18. Numbers 19 and above yield null. A negative number, or
		// a call before setDurchmesser, fails on the array.
		if(farbNr>=Farben.FARBEN_ANZAHL)
			return null;
		return KnotenBilder[farbNr];
	}

  /**
   * Gibt das bestehende Markierungsbild zurück.
   */
	public static Image getMarkierungsBild(){
		return MarkierungsBild;
	}

  /**
   * Gibt die Vergrößerung des Markierungsbildes gegen über des Knotenbildes zurück.
   */
	public static int getMarkVergroesserung(){
		return markVergroesserung;
	}

  /**
   * Setzt den Durchmesser und erzeugt die Knotenbilder in allen Farben
   * sowie das Markierungsbild in passender Größe.
   *
   * @param durchmesser - Der Wert, auf welchen die größe des Knotenbildes gesetzt wird.
   */
	public static void setDurchmesser(int durchmesser) {
		// The gray templates are drawn only on the first call. Later calls just rescale and
		// recolour them for the new diameter.
		if(KnotenBilder==null || MarkierungsBild==null){
			KnotenBilder = new Image[Farben.FARBEN_ANZAHL];
			UrKnotenBild.fuelleKnotenBild();
			UrMarkierungsBild.fuelleMarkierungsBild();
		}

		Bilder.durchmesser = durchmesser;
		// Scaling once before filtering gives all 19 colours the same smoothed gray source.
		Image bild = UrKnotenBild.getGrauesKnotenBild();
		bild = bild.getScaledInstance(
			durchmesser,durchmesser,Image.SCALE_SMOOTH);

		for (int i=0;i<Farben.FARBEN_ANZAHL;i++) {
			// Each colour needs its own filter object. The filtered images are produced lazily
			// when drawn, so one shared filter would leave every image in the colour set last.
			ColorFilter filter = new ColorFilter();
			filter.setColor(Farben.FARBEN[i]);
			KnotenBilder[i] = Toolkit.getDefaultToolkit().createImage(
				new FilteredImageSource(bild.getSource(),filter));
		}
		MarkierungsBild = UrMarkierungsBild.getMarkierungsBild();

		// This is a quarter of the diameter, truncated. Durchmesser 30 gives 7, so the marking is
		// 30+2*7 = 44 pixels wide and reaches 7 pixels past the node on every side.
		Bilder.markVergroesserung = (int)(durchmesser*0.25);

		int markDurchmesser = durchmesser+2*markVergroesserung;
		MarkierungsBild = MarkierungsBild.getScaledInstance(
			markDurchmesser,markDurchmesser,Image.SCALE_SMOOTH);
	}

	/**
	 * Gibt die Knotenicons zurück.
	 */
	public static ImageIcon[] getKnotenIcons(){
		if(KnotenIcons==null)
			fuelleKnotenIcons();
		return KnotenIcons;
	}

	/**
	 * Gibt die Kantenicons zurück.
	 */
	public static ImageIcon[] getKantenIcons(){
		if(KantenIcons==null)
			fuelleKantenIcons();
		return KantenIcons;
	}

	/**
	 * Erzeugt die Knotenicons in allen Farben und zusätzlich in dunkler Farbe.
   */
	private static void fuelleKnotenIcons(){
		// Indices 0 to 18 hold the palette colours and index 19 holds Farben.DUNKEL.
		KnotenIcons = new ImageIcon[Farben.FARBEN_ANZAHL + 1];

		// Redraws the gray template regardless of setDurchmesser. The icons always use a fixed
		// 16x16 size.
		UrKnotenBild.fuelleKnotenBild();
		Image bild = UrKnotenBild.getGrauesKnotenBild();

		bild = bild.getScaledInstance(16,16,Image.SCALE_SMOOTH);
		for(int i=0;i<Farben.FARBEN_ANZAHL;i++){
			ColorFilter filter = new ColorFilter();
			filter.setColor(Farben.FARBEN[i]);
			KnotenIcons[i] = new ImageIcon(
				Toolkit.getDefaultToolkit().createImage(
					new FilteredImageSource(bild.getSource(),filter)));
		}
		ColorFilter filter = new ColorFilter();
		filter.setColor(Farben.DUNKEL);
		KnotenIcons[Farben.FARBEN_ANZAHL] = new ImageIcon(
			Toolkit.getDefaultToolkit().createImage(
				new FilteredImageSource(bild.getSource(),filter)));
	}
	/**
   * Ähnlich der KnotenIcons.
   * Dienen zur Anzeige der Kantenfarbe in der Liste der Kantenfarben.
	 * Erzeugt die Kantenicons in allen Farben und zusätzlich in dunkler Farbe.
   */
	private static void fuelleKantenIcons(){
		KantenIcons = new ImageIcon[Farben.FARBEN_ANZAHL + 1];

		// The background stays transparent and only the curve gets alpha. The filter keeps that
		// alpha, so the icon shows just the coloured line.
		BufferedImage bild = new BufferedImage(16,16,BufferedImage.TYPE_4BYTE_ABGR_PRE);
		Graphics2D g = bild.createGraphics();
		CubicCurve2D kurve = new CubicCurve2D.Double(0, 0, 4, 16, 12, 0, 16, 10);
		// Gray 127 is the level the filter maps to almost exactly the target colour.
		g.setPaint(new Color(127,127,127));
		g.setStroke(new BasicStroke(2));
		g.addRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON));
		g.draw(kurve);

		for(int i=0;i<Farben.FARBEN_ANZAHL;i++){
			ColorFilter filter = new ColorFilter();
			filter.setColor(Farben.FARBEN[i]);
			KantenIcons[i] = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				new FilteredImageSource(bild.getSource(),filter)));
		}
		ColorFilter filter = new ColorFilter();
		filter.setColor(Farben.DUNKEL);
		KantenIcons[Farben.FARBEN_ANZAHL] = new ImageIcon(
			Toolkit.getDefaultToolkit().createImage(
				new FilteredImageSource(bild.getSource(),filter)));

	}

	/**
	 * Klasse, die das graue Knotenbild erzeugt.
	 * Kennt nur das graue Knotenbild, welches durch gegebene Farbe überschrieben wird.
	 * Das Knotenbild ist aus mehreren Ellipsen und Linien aufgebaut.
	 *
	 * Imports / Assoziationen: keine.
	 */
	private static class UrKnotenBild{
		static BufferedImage grauesKnotenBild=null;
		final static int SIZE = 106;
		final static int RADIUS = 50;
		/**
		 * X and Y are the centre (52) of the 100-pixel circle drawn at offset 2. The pixel loop
		 * below uses the same centre.
		 */
		final static int X = SIZE / 2 - 1;
		final static int Y = SIZE / 2 - 1;

		/**
		 * In dieser Methode wird das graue Knotenbild erstellt.
		 * Das Bild ist eine BufferedImage mit TYPE_4BYTE_ABGR_PRE.
		 *
		 * Zuerst wird ein grauer Kreis mit Durchmesser 100 Pixel in das Bild gezeichnet.
		 * Dann werden ein Lichtreflex und ein ellipsenförmiges Glanzlicht eingefärbt.
		 * Abschliesend wird der Kreis mit einer halbtransparenten Umrandung nachgezeichnet.
		 */
		protected static void fuelleKnotenBild() {

			// The reflex centre (70,80) lies right of and below the circle centre. At distance
			// radx = 60 the brightening has faded to zero.
			final int x0 = 70; // Mitte des Lichtreflexes
			final int y0 = 80;
			final int radx = x0 - 10;

			grauesKnotenBild = new BufferedImage(SIZE,SIZE,BufferedImage.TYPE_4BYTE_ABGR_PRE);
			Graphics2D g = grauesKnotenBild.createGraphics();

			// dunkle Kreisfläche:
			g.setPaint(new Color(127,127,127));
			Ellipse2D.Double kreis = new Ellipse2D.Double(2,2,SIZE-6,SIZE-6);
			g.fill(kreis);

			// Lichtreflex:
			final int rad2 = RADIUS * RADIUS;
			for (int x=0; x<SIZE; x++) {
				final int xp2 = (x-X) * (x-X);
				final int xp2s = (int)((x-X)*(x-X)*1.25*1.25);

				for (int y=0; y<SIZE; y++) {
					// Only pixels inside the radius-50 circle are brightened.
					if (xp2 + (y-Y)*(y-Y) < rad2) { //innerhalb des Kreises
						final double dist = Math.sqrt(((x-x0) * (x-x0)) + ((y-y0) * (y-y0)))
								/ (double)radx;
						if (dist<1) {
							// Adds at most 128 per channel. At the reflex centre 0x7F+0x80 = 0xFF,
							// so no channel carries into the next.
							final int summand =
									(int)(128 * (1-dist) * (1-dist));
							final int rgb = 0xFF7F7F7F + summand + (summand<<8) + (summand<<16);
							grauesKnotenBild.setRGB(x,y,rgb);
						}
					}
					//Ellipsen Flättchen
					if (xp2s + (y-Y+20.0)*(y-Y+20.0)*2.5*2.5 < rad2) { //innerhalb des Glanzlichts
						// The ellipse has half-axes 40 by 20 around (52,32), so y runs from 12 to
						// 52 and -(y-Y)/40 stays in (0,1]. The top edge gets summand 127 (channel
						// 254) and the lower edge nearly 0. Written after the reflex, it
						// overwrites the reflex where both overlap.
						final int summand =
								(int)(127 * (-(y-Y)/40.0));
						final int rgb = 0xFF7F7F7F + summand + (summand<<8) + (summand<<16);
						grauesKnotenBild.setRGB(x,y,rgb);
					}
				}
			}

			// dunkle Ringe:
			g.setPaint(new Color(96,96,96,127));
			// Stroke width is round(50/10) = 5 at half transparency. It is drawn last so it lies
			// over the edge of the shaded area.
			g.setStroke(new BasicStroke(Math.round((float)RADIUS/10)));
			g.draw(kreis);
		}

		/**
		 * Gibt das Bild zurück. Bildet den Getter.
		 * @return Das gespeicherte URKnotenbild.
		 */
		public static Image getGrauesKnotenBild(){
			return grauesKnotenBild;
		}
	}

	/**
	 * Fast wie UrKnotenBild.
	 * Kennt nur das Markierungsbild in der Markierungsfarbe.
	 *
	 * Imports / Assoziationen: keine.
	 */
	private static class UrMarkierungsBild{
		static BufferedImage markierungsBild=null;
		final static int SIZE = 106;
		final static int X = SIZE/2-1;
		final static int Y = SIZE/2-1;

		/**
		 * Erstellt das Markierungsbild. Also mehrere (5) Ringe um einen Kreis-Kern.
		 */
		protected static void fuelleMarkierungsBild(){
			int radius=50;
			markierungsBild = new BufferedImage(SIZE,SIZE,BufferedImage.TYPE_4BYTE_ABGR_PRE);
			Graphics2D g = markierungsBild.createGraphics();
			// Five discs with radius 50, 46, 42, 38 and 34, each at alpha 90. The centre is
			// covered five times and the outer band once, so the colour thickens inwards. This
			// image keeps Farben.MARKIERUNG and is never passed through ColorFilter.
			for(int i=0;i<5;i++){
				g.setPaint(new Color(
					Farben.MARKIERUNG.getRed(),
					Farben.MARKIERUNG.getGreen(),
					Farben.MARKIERUNG.getBlue(),
					90));
				Ellipse2D.Double kreis = new Ellipse2D.Double(
					X-radius,Y-radius,2*radius,2*radius);
				g.fill(kreis);
				radius-=4;
			}
		}
		/**
		 * Gibt das Bild zurück. Bildet den Getter.
		 * @return Das gespeicherte Markierungsbild.
		 */
		public static BufferedImage getMarkierungsBild(){
			return markierungsBild;
		}
	}

	/**
	 * Färbt graue Bilder in der gesetzten Farbe ein.
	 * Im Konstruktor wird erlaubt, dass auch direkt auf IndexColorModel´s gearbeitet wird.
	 * Zurückgegeben wird die neue RGB Farbe des übergebenen Pixels, der Alphawert bleibt erhalten.
	 *
	 * Assoziationen / Imports: keine
	 */
	private static class ColorFilter extends RGBImageFilter {
		Color farbe;

		private ColorFilter(){
			// Lets RGBImageFilter recolour a palette instead of every pixel. This is valid because
			// filterRGB ignores x and y.
			canFilterIndexColorModel = true;
		}
		public int filterRGB(int x, int y, int rgb){
			float faktor,
					summand;
			// The blue byte serves as the gray level. Up to 128 the target colour is darkened in
			// proportion: level 64 gives half of each channel, and 128 gives the full colour.
			if((rgb&0xff)<=128){
				faktor=(float)(rgb&0xff)/128F;
				summand=0F;
			}
			else{
				// Above 128 the colour is blended towards white. Level 192 gives factor 0.5 and
				// summand 127.5, halfway between colour and white.
				faktor=1F-(float)((rgb&0xff)-128)/128F;
				summand=255F*((float)((rgb&0xff)-128)/128F);
			}

			// Only the alpha byte of the source pixel is kept.
			return (rgb&0xFF000000)
				| (int)((float)farbe.getRed()*faktor+summand)<<16
				| (int)((float)farbe.getGreen()*faktor+summand)<<8
				| (int)((float)farbe.getBlue()*faktor+summand);
		}

		public void setColor(Color farbe){
			this.farbe = farbe;
		}
	}
}
