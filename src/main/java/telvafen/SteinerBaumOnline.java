/*
 * Reads a remote properties file for a solver address, builds a query from the game type and the
 * coordinator's graph, downloads the server's answer and passes it to the coordinator together
 * with this instance's number. getInternetLoesung drives this whole path, while the protected
 * methods supply the game type, append instance data or print a buffer.
 */
package telvafen;

import common.SolutionThread;

import graphen.Graph;

import highscore.HighscoreCoordinator;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class SteinerBaumOnline {
    static final String SPIEL_NAME = "game=steiner";
    public static final String URL_SOLVER_PROPERTIES =
            "http://www.solver-service.example/service/solver.txt";
    /**
     * Source of the graph and receiver of the downloaded answer.
     */
    private final HighscoreCoordinator spiel;
    /**
     * Passed unchanged to uebernehmeLoesungVonOnline together with the answer.
     */
    private final int nr;
    
    public SteinerBaumOnline(HighscoreCoordinator spiel, int nr) {
        this.spiel = spiel;
        this.nr = nr;
    }

    protected String getSpielTyp() {
        return SPIEL_NAME;
    }

    protected void appendLoesungString(StringBuffer query, Graph graph,
        Object[] loesung) {
    }
    
    protected void appendInstanzString(StringBuffer query, Graph graph) {
        SolutionThread.haengeInstanzAn(query, graph, 1);
    }
    
    protected void useSolution(StringBuffer buffer) {
        System.out.println(buffer.toString());
    }
    // Online Lösung holen
    public boolean getInternetLoesung() {
        Graph graph = spiel.getGraph();
        try {
            Properties properties = new Properties();
            // getContent is cast to InputStream, so other content types throw ClassCastException,
            // which the outer catch turns into false.
            try (InputStream in = (InputStream) new URL(URL_SOLVER_PROPERTIES).getContent()) {
                properties.load(in);
            }
            final String urlLoesung = properties.getProperty("solver.Steiner");
            // Without a solver.Steiner entry, no request is sent.
            if (urlLoesung == null) {
                return false;
            }
            // URL zusammensetzen
            StringBuffer query = new StringBuffer(urlLoesung);
            // The & separates the game type from whatever haengeInstanzAn appends next.
            query.append(getSpielTyp()).append("&");
            SolutionThread.haengeInstanzAn(query, graph, 10000);
            // Anfrage an Server
            int res;
            StringBuffer buffer = new StringBuffer();
            try (BufferedInputStream bis = new BufferedInputStream((InputStream) new URL(query.toString()).getContent())) {
                // Each byte is cast to one char, so the answer is read as single-byte characters.
                while ((res = bis.read()) > -1) {
                    buffer.append((char)res);
                }
            }
            spiel.uebernehmeLoesungVonOnline(buffer.toString(), nr);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
