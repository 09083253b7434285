package common;

import graphen.Graph;

import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Properties;

/**
 * Thread, der die Lösung zum aktuellen Graphen online abfragt:
 * 
 * 1. Die Solver-URL wird je nach Spieltyp aus einer Properties-Datei ermittelt.
 *    
 * 2. An diese URL werden das Spiel ("game=") und die Instanz angehängt.
 *
 */
public class SolutionThread extends Thread { 
//Webspeicherung Lösung
	
	private static final String SEP = "_";


	/**
	 * Appends "instance=" and then x*faktor and y*faktor for each vertex, each followed by "_", so
	 * the text ends with "_". Because the coordinates are doubles, the point (0.25, 0.5) with
	 * faktor 10000 gives "2500.0_5000.0_".
	 */
	public static void haengeInstanzAn(StringBuffer sb, Graph g, int faktor) {
		sb.append(Settings.INSTANZ);
		StringBuffer instanz=new StringBuffer();
		for(int i=0;i<g.getN();i++){
			Point2D punkt=g.getKnoten(i).getPosition();
			instanz.append(punkt.getX()*faktor+SEP+punkt.getY()*faktor+SEP);
		}
		sb.append(instanz);
	}

	
	public final static String URL_SOLVER_PROPERTIES = "http://solver.example/service/solver.txt";
	private final GeneralGame game;
	private final Coordinator coordinator;

	protected int nr;
	
	
	public SolutionThread (Coordinator coordinator, GeneralGame game, int nr){
		this.coordinator = coordinator;
		this.game = game;
		this.nr = nr;
	}
	
	public void run() {
		Graph g = game.getGraph();
		
		try {
			//Bestimme URL von 2.Server, welcher Lösungen liefert
			Properties sys=new Properties();
			URL dateizumLesen =
				new URL(URL_SOLVER_PROPERTIES);                          
			try (InputStream in = (InputStream)dateizumLesen.getContent()) {
				sys.load(in);
			}
		       
			// With no "solver.<key>" entry the thread ends without calling the coordinator. The
			// entry is used as a prefix, so it must already end where "game=" can follow.
			String urlLoesung=sys.getProperty("solver."+game.getKey());              
			if(urlLoesung==null)return;
			
			StringBuffer sb=new StringBuffer(urlLoesung);
			sb.append("game="+game.getKey() +"&");   
			
			//Füge Lösungsfrage hinzu (Instanz)                                               
			haengeInstanzAn(sb, g, 10000);
		
			//Erhalte Antwort vom Server
			StringBuffer ans=new StringBuffer();
			
			InputStream bis=(InputStream)new URL(sb.toString()).getContent();

			try (BufferedReader eingang = new BufferedReader(new InputStreamReader(bis))) {
				String s2;
				
				// readLine drops line breaks, so a multi-line answer arrives as one joined string.
				while ((s2 = eingang.readLine()) != null) {  
					ans.append(s2);
				}
			}
			
			coordinator.uebernehmeLoesungVonOnline(ans.toString(), nr);
		} catch(Exception e){             
			// On any network or read failure the stack trace is printed and no solution is
			// delivered.
			e.printStackTrace();                                                  
		}       		
	}
	
}
