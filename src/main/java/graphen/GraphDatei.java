package graphen;

import common.Settings;

import java.awt.Component;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

/**
 * Lädt und speichert Graphen und ist dazu ein JFileChooser.
*/
public class GraphDatei extends JFileChooser
{
	static final long serialVersionUID = 1L;

	// Zur Verwaltung des Ein- und Auslesens von Graphen-Dateien
	
	public static final String ENDUNG = ".graph";
	public static final String BESCHREIBUNG = "Graphendateien";
	
	private static final String KOPF = "Graphdatei"; // Diese Erste Zeile steht in allen Graph-Dateien
	
	private static final String TYP = "typ="; // Kennzeichnet die Zeile, in der steht ob es sich z.B. um einen gerichteten Graphen handelt mit einsen und nullen
	private static final String KNOTENZAHL = "n=";
	private static final String KNOTEN = "knoten="; // Kennzeichnet die Daten eines Knotens
	private static final String KANTENZAHL = "m=";
	private static final String KANTE = "kante="; // Kennzeichnet die Daten einer Kante
	
	/**
	 * This stays null until an open dialog has been confirmed.
	 */
	private File datei = null; // Hat noch kein File
	
	private final Component parent;
	
	private final GraphDateiFilter graphDateiFilter = new GraphDateiFilter(this);
	
	public GraphDatei(final Component parent)
	{
		super();
		this.setFileFilter(graphDateiFilter);
		this.setFileView(new GraphDateiAnsicht(this));
		this.parent = parent;
	}
	
	/**
	 * Hat der JFileChooser ein File geöffnet, so wird dies hier zurückgegeben
	 * @return die zuletzt zum Laden gewählte Datei oder null
	 */
	public File getDatei()
	{
		return datei;
	}
	
	// Versucht einen Knoten zu erschaffen (String muss zu einem Knoten passen)
	// Eigenschafts-String: farbNr im Modell;xKoord;yKoord;
	private boolean fuegeKnotenEin(final Graph graph, String eigensch) throws IndexOutOfBoundsException, NumberFormatException
	{
		Integer farbe;
		Double x, y;
		
		// Every field, the last included, must end with ';'. Without it indexOf returns -1 and
		// substring throws IndexOutOfBoundsException, which ladeGraph() reports as a faulty file.
		// Example: "2;10.5;20.0;" gives farbe 2, x 10.5, y 20.0.
		farbe = Integer.valueOf(eigensch.substring(0, eigensch.indexOf(';')));
		eigensch = eigensch.substring((eigensch.indexOf(';') + 1));
		
		x = Double.valueOf(eigensch.substring(0, eigensch.indexOf(';')));
		eigensch = eigensch.substring((eigensch.indexOf(';') + 1));
		
		y = Double.valueOf(eigensch.substring(0, eigensch.indexOf(';')));
		
		return (graph.fuegeKnotenHinzu(new Point2D.Double(x, y), farbe));
	}
	
	// Versucht aus dem String eine Kante zu erschaffen (String muss zu einer Kante passen)
	// Eigenschafts-String: startKnotenNummer im Graph;endKnotenNummer im Graph;farbNr im Modell;
	// x-Koordinate Punkt 1;y-Koordinate Punkt 1;
	// x-Koordinate Punkt 2;y-Koordinate Punkt 2;
	// x-Koordinate Punkt 3;y-Koordinate Punkt 3;
	// x-Koordinate Punkt 4;y-Koordinate Punkt 4;
	// laenge;
	private boolean fuegeKanteEin(final Graph graph, String eigensch) throws IndexOutOfBoundsException, NumberFormatException
	{
		Integer start, ende, farbe;
		Double x[] = new Double[4], y[] = new Double[4], laenge;
		Point2D[] punkte = new Point2D[4];
		
		// An edge line holds 12 fields: start, end, farbe, four x/y pairs, then laenge. Example:
		// "0;1;3;0.0;0.0;1.0;1.0;2.0;2.0;3.0;3.0;4.2;".
		start = Integer.valueOf(eigensch.substring(0, eigensch.indexOf(';')));
		eigensch = eigensch.substring((eigensch.indexOf(';') + 1));
		
		ende = Integer.valueOf(eigensch.substring(0, eigensch.indexOf(';')));
		eigensch = eigensch.substring((eigensch.indexOf(';') + 1));
		
		farbe = Integer.valueOf(eigensch.substring(0, eigensch.indexOf(';')));
		eigensch = eigensch.substring((eigensch.indexOf(';') + 1));
		
		// Each control point consumes two fields, x then y.
		for(int i = 0; i < 4; i++)
		{
			x[i] = Double.valueOf(eigensch.substring(0, eigensch.indexOf(';')));
			eigensch = eigensch.substring((eigensch.indexOf(';') + 1));
			
			y[i] = Double.valueOf(eigensch.substring(0, eigensch.indexOf(';')));
			eigensch = eigensch.substring((eigensch.indexOf(';') + 1));
			
			punkte[i] = new Point2D.Double(x[i], y[i]);
		}
		
		laenge = Double.valueOf(eigensch.substring(0, eigensch.indexOf(';')));
		
		return (graph.fuegeKanteAusDateiHinzu(start, ende, farbe, laenge, punkte));
	}
	
	
	// Graph aus einer textuellen Datei einlesen
	public Graph ladeGraph(final File datei) throws IndexOutOfBoundsException, NumberFormatException, IOException, FileNotFoundException
	{
		Graph graph = null;
		int n, m;
		String zeile; // Die Information über den Graph erhält man immer Zeilenweise, eine Zeile entspricht immer einem Knoten oder einer Kante
		
		if(datei == null) // Es wurde keine Datei angegeben
		{
			return null;
		}
		
		try(final BufferedReader bufferedReader = new BufferedReader(new FileReader(datei)))
		{
		
			zeile = bufferedReader.readLine();
			// This must match KOPF, which speichereGraph writes as the first line.
			if(zeile == null || !zeile.equals(KOPF)) // Kopfzeile prüfen
			{
				return null; // Das gegbene File ist keine Datei für einen Graphen
			}
		
			// Graph erstellen
			zeile = bufferedReader.readLine();
			final boolean[] b = new boolean[3]; // Kennt Typ des Graphen
			if(zeile != null && zeile.startsWith(TYP))
			{
				// Exactly three flag characters must follow "typ="; only '1' counts as true. A shorter
				// line throws StringIndexOutOfBoundsException. The order matches what speichereGraph
				// writes: gerichtete Kanten, Multikanten, Knoten beliebig.
				for(int i = 0; i < 3; i++)
					b[i] = (zeile.charAt(i + TYP.length()) == '1');
		
				graph = new Graph(b[0], b[1], b[2]);
			}
			else
			{
				return null;
			}

		
			// Knoten einlesen
			zeile = bufferedReader.readLine();
			if(zeile != null && zeile.startsWith(KNOTENZAHL))
			{
				// A non-integer count throws NumberFormatException. A count of zero or less adds no
				// nodes.
				n = Integer.parseInt(zeile.substring(KNOTENZAHL.length()));
			}
			else
			{
				return null;
			}
		
			// Exactly n node lines must follow. Nodes are written in index order 0..n-1, and edge
			// lines refer to nodes by number, so all nodes must exist before the edges are read.
			for(int i = 0; i< n; i++)
			{
				zeile = bufferedReader.readLine();
				if(zeile == null || !zeile.startsWith(KNOTEN) || !fuegeKnotenEin(graph, zeile.substring(KNOTEN.length())))
					return null;
			}
		
			// Kanten einlesen (dazu brauchen wir nun die zuvor eingelesenen Knoten)
			zeile = bufferedReader.readLine();
			if(zeile != null && zeile.startsWith(KANTENZAHL))
			{
				m = Integer.parseInt(zeile.substring(KANTENZAHL.length()));
			}
			else
			{
				return null;
			}
				
			for(int i = 0; i < m; i++)
			{
				zeile = bufferedReader.readLine();
				if(zeile == null || !zeile.startsWith(KANTE) || !fuegeKanteEin(graph, zeile.substring(KANTE.length())))
					return null;
			}
			
			return graph;
		}
	}
	
	// Methode zum Einlesen von Graphen aus Dateien mit Hilfe von FileChooser
	public Graph ladeGraph()
	{		
		// A cancelled or failed dialog returns null without a message, and datei keeps its earlier
		// value.
		if(this.showOpenDialog(this.parent) != JFileChooser.APPROVE_OPTION) 
		{
			return null;
		}
		
		// This is set before loading, so getDatei returns the chosen file even when loading fails.
		this.datei = this.getSelectedFile();
	
		Graph graph = null;
		String fehler = null; // Wenn dieser String gesetzt ist, erscheint eine Dialog-Meldung
		
		try
		{
			graph = this.ladeGraph(datei);
			
			// A null result means the header, a missing line, a line prefix or an insertion failed, not
			// that an exception occurred.
			if(graph == null)
				fehler = "Der Graph ist fehlerhaft.";
		}
		catch(NumberFormatException e)
		{
			fehler = "Die angegebene Datei enthsslt Fehler.";
		}
		catch(IndexOutOfBoundsException e)
		{
			fehler = "Die angegebene Datei enthsslt Fehler.";
		}
		catch(FileNotFoundException e)
		{
			// FileNotFoundException is a subclass of IOException, so this catch must stay before
			// the IOException one.
			fehler = "Die angegebene Datei konnte nicht gefunden werden.";
		}
		catch(IOException e)
		{
			fehler = "Beim Einlesen der Daten ist ein Fehler aufgetreten.";
		}
		finally
		{	
			if(fehler != null)
				JOptionPane.showMessageDialog(null, fehler, "Problem", JOptionPane.ERROR_MESSAGE);
		}
		
		return graph;
	}
	
	
	// Speichert den Eintrag zu einem Knoten
	private void schreibeKnoten(final Knoten v, final BufferedWriter writer) throws IOException
	{
		// Eigenschafts-String: Farbennummer im Modell;xKoord;yKoord;
		writer.write(KNOTEN + v.getFarbNr() + ";");
		// The trailing ';' after y is required, because fuegeKnotenEin also reads y up to a ';'.
		writer.write(v.getPosition().getX() + ";" + v.getPosition().getY() + ";\n");
	}
	
	// Speichert den Eintrag zu einer Kante
	private void schreibeKanten(final BezierKante e, final BufferedWriter writer) throws IOException
	{
		// Eigenschafts-String:
		// startKnotenNummer im Graph;endKnotenNummer im Graph;farbNr im Modell;
		// x-Koordinate Punkt 1;y-Koordinate Punkt 1;
		// x-Koordinate Punkt 2;y-Koordinate Punkt 2;
		// x-Koordinate Punkt 3;y-Koordinate Punkt 3;
		// x-Koordinate Punkt 4;y-Koordinate Punkt 4;
		// laenge;
		writer.write(KANTE + e.startKnotenNr + ";" + e.endKnotenNr + ";");
		writer.write(e.getFarbNr() + ";");
		
		final Point2D[] p = e.getRelativePunkte();
		
		for(int i = 0; i < 4; i++)
		{
			writer.write(p[i].getX() + ";" + p[i].getY() + ";");
		}
		
		// laenge is closed with ';' for the same reason: fuegeKanteEin reads the last field up to
		// a ';'.
		writer.write(e.getLaenge() + ";\n");
	}
	
	// Eigentliche Methode zum speichern
	public void speichereGraph(final Graph graph, final File datei) throws IOException
	{	
		if((graph == null)||(datei == null)) // Ohne Graph oder Datei wird nichts gespeichert
			return;
		
		try(final BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(datei)))
		{
			// The line order here is the order ladeGraph expects: header, typ, n, n node lines, m, m
			// edge lines.
			bufferedWriter.write(GraphDatei.KOPF + "\n");

			bufferedWriter.write(GraphDatei.TYP);
			bufferedWriter.write(graph.isTypGerichteteKanten() ? "1" : "0");
			bufferedWriter.write(graph.isTypMultiKanten() ? "1" : "0");
			// The three flags form one string, e.g. "typ=101".
			bufferedWriter.write((graph.isTypKnotenBeliebig() ? "1" : "0") + "\n");
		
			final int n = graph.getN();
			bufferedWriter.write(GraphDatei.KNOTENZAHL + n + "\n");
		
			for(int i=0; i < n; i++)
			{
				schreibeKnoten(graph.getKnoten(i), bufferedWriter);
			}
		
			final int m = graph.getM();
			bufferedWriter.write(GraphDatei.KANTENZAHL + m + "\n");
		
			for(int i=0; i < m; i++)
			{
				schreibeKanten(graph.getKante(i), bufferedWriter);
			}
			
			// Closing the BufferedWriter, also on an error, flushes its buffer and closes the file.
			// Without it, written lines can be lost.
		}
	}
	
	// Methode zum Speichern von Graphen in Dateien (Wir bekommen ein Graph-Objekt, welche komplett gespeichert werden soll)
	public void speichereGraph(final Graph graph)
	{
		if(this.showSaveDialog(this.parent) != JFileChooser.APPROVE_OPTION ) 
			return;
		
		// The extension check is case-sensitive. "netz" becomes "netz.graph", "netz.graph" stays,
		// "netz.GRAPH" becomes "netz.GRAPH.graph".
		final File datei = new File(graphDateiFilter.addExtension(this.getSelectedFile().getAbsolutePath()));
		String fehler = null; // Wenn dieser String gesetzt ist, erscheint eine Dialog-Meldung
		
		try
		{
			this.speichereGraph(graph, datei);
		}
		catch(IOException e)
		{
			fehler = "Beim Schreiben der Daten ist ein Fehler aufgetreten.";
		}
		finally
		{
			if(fehler != null)
				JOptionPane.showMessageDialog(null, fehler, "Problem", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	// Private klasse zum filtern
	private static class GraphDateiFilter extends FileFilter
	{
		final GraphDatei graphDatei;
		
		private GraphDateiFilter(final GraphDatei graphDatei)
		{
			this.graphDatei = graphDatei;
		}
		
		@Override
		public boolean accept(final File datei)
		{
			// Directories are accepted so the user can still navigate between folders.
			if(datei.isDirectory() || datei.getName().endsWith(ENDUNG))
			{
				return true;
			}
	        
			return false;
		}

		@Override
		public String getDescription()
		{
			return BESCHREIBUNG;
		}
		
		// Wenn es keine Datei mit der Endung .graph ist, so wird sie angehängt (sodass alle Dateien des FileSaves nacher gut lesbar sind)
		public String addExtension(String fileName)
		{
			if(!fileName.endsWith(ENDUNG)) 
				fileName = fileName.concat(ENDUNG);
			
			return fileName;
		}
	}
	
	private static class GraphDateiAnsicht extends FileView
	{
		// Standardansicht plus Graph-Icon für Graphendateien
		ImageIcon icon; // Ist das Graph-Icon

		final GraphDatei graphDatei;
		
		private GraphDateiAnsicht(final GraphDatei graphDatei)
		{
			super();
			this.graphDatei = graphDatei;
			this.icon = Settings.getGraphIcon();
		}
		
		@Override
		public String getDescription(final File datei)
		{
			return super.getDescription(datei);
		}

		@Override
	    public Icon getIcon(final File datei)
		{
			if(datei.getName().endsWith(ENDUNG))
			{
				return this.icon;
			}

			// Returning null leaves the icon to the look and feel's default.
			return null;
		}
	
		@Override
		public String getName(final File datei)
		{
			return super.getName(datei);
		}
	
		@Override
		public String getTypeDescription(final File datei)
		{
			return super.getTypeDescription(datei);
		}
	
		@Override
		public Boolean isTraversable(final File datei)
		{
			return super.isTraversable(datei);
		}
	}
}
