/*
 * Talks to the remote highscore service through plain URL requests. Every operation first loads a
 * properties index and looks up HIGHSCORE_NAME to get a base address, then appends game and level
 * parameters; if the key is missing it returns without doing anything. As a thread, run reads the
 * list and hands it to the panel, recording the scores for getKleinstenWert; toHighscore and
 * fromHighscore run on the caller's thread and throw on failure, leaving the coordinator to switch
 * offline.
 */
package highscore;

import common.GeneralGame;
import common.Settings;

import graphen.Graph;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.PrivilegedActionException;
import java.util.Properties;

public class Highscores extends Thread {

	public static final String URL_HIGHSCORE_PROPERTIES = "http://www.highscores.example/service/highscore.txt";

    /**
     * Key into the index properties; public and not final, so it can be reassigned before a
     * request.
     */
    public static String HIGHSCORE_NAME = "general"; //$NON-NLS-1$

    private static final String UND = "&"; //$NON-NLS-1$

    private static final String ANZAHL = "level="; //$NON-NLS-1$

    private static final String PUNKTE = "points="; //$NON-NLS-1$

    private static final String PLATZ = "place="; //$NON-NLS-1$

    private static final String LOESUNG = "solution="; //$NON-NLS-1$

    private static final String INSTANZ = "instance="; //$NON-NLS-1$

    private static final String NAMEZEICHEN = "name="; //$NON-NLS-1$

    private static final String ENCODING = "UTF-8"; //$NON-NLS-1$

    private final HighscoreGame highscoreGame;

    private final GeneralGame game;
    private final HighscorePanel panel;
    private final HighscoreCoordinator coordinator;
    private final int n;
    /**
     * Set only by run and null until a list was read.
     */
    private int[] gueten;

    public Highscores(GeneralGame game, HighscoreCoordinator coordinator,
            HighscorePanel panel, int n) {
        this.highscoreGame = (HighscoreGame) game;
        this.game = game;
        this.coordinator = coordinator;
        this.panel = panel;
        this.n = n;
    }

    @Override
	public void run() {
        try {
    		Properties properties = new Properties();
        	try (InputStream in = (InputStream) new URL(URL_HIGHSCORE_PROPERTIES).getContent()) {
        		properties.load(in);
        	}
        	String urlHighscore = properties.getProperty(HIGHSCORE_NAME);
        	// No entry for this key: the panel is left as it is and no offline switch happens.
        	if (urlHighscore == null)
        		return;
        	
            StringBuffer sb = new StringBuffer(urlHighscore);
            // The base value is used verbatim, so it must end where the game parameter can follow.
            sb.append("game=").append(game.getKey()).append(UND); //$NON-NLS-1$
            sb.append(ANZAHL).append(n);

            InputStream bis = (InputStream) new URL(sb.toString()).getContent();
            String s;
            int highscoreAnzahl = 0;
            String[] namen = new String[10];
            gueten = new int[10];
            try (BufferedReader br = new BufferedReader(new InputStreamReader(bis))) {
                // The reply alternates a URL-decoded name line and a score line; at most ten pairs
                // are read. A missing or non-numeric score line throws and ends in setOffline.
                while ((s = br.readLine()) != null) {
                    namen[highscoreAnzahl] = URLDecoder.decode(s, ENCODING);
                    gueten[highscoreAnzahl] = Integer.parseInt(br.readLine());
                    if (++highscoreAnzahl > 9) {
                        break;
                    }
                }
            }
            panel.showHighScore(n, highscoreAnzahl, namen, gueten);
        } catch (Exception e) {
        	// An interruption from showHighscores replacing this fetch ends quietly instead of
        	// marking the list offline.
        	if (e instanceof InterruptedException) {
				return;
			}
			if (e instanceof PrivilegedActionException) {
				if (((PrivilegedActionException) e).getException() instanceof InterruptedException) {
					return;
				}
			}
            coordinator.setOffline();
        }
    }

    public void toHighscore(int punkte, String name, int n) throws Exception {
		Properties properties = new Properties();
    	try (InputStream in = (InputStream) new URL(URL_HIGHSCORE_PROPERTIES).getContent()) {
    		properties.load(in);
    	}
    	String urlHighscore = properties.getProperty(HIGHSCORE_NAME);
    	if (urlHighscore == null)
    		return;
    	
        // Submission is a single GET whose reply is opened and closed unread.
        StringBuffer sb = new StringBuffer(urlHighscore);
        sb.append("game=").append(game.getKey()).append(UND); //$NON-NLS-1$
        sb.append(ANZAHL).append(n).append(UND).append(PUNKTE).append(punkte).append(UND);
        // '%' is replaced before encoding, e.g. "Ann 100%" is sent as Ann+100_.
        name = name.replace('%', '_');
        sb.append(NAMEZEICHEN).append(URLEncoder.encode(name, ENCODING)).append(UND);
        sb.append(INSTANZ);
        highscoreGame.appendInstanzString(sb);
        sb.append(UND).append(LOESUNG);
        highscoreGame.appendLoesungString(sb);
        ((InputStream) new URL(sb.toString()).getContent()).close();
    }

    public void fromHighscore(int platz) throws Exception {
		Properties properties = new Properties();
    	try (InputStream in = (InputStream) new URL(URL_HIGHSCORE_PROPERTIES).getContent()) {
    		properties.load(in);
    	}
    	String urlHighscore = properties.getProperty(HIGHSCORE_NAME);
    	if (urlHighscore == null)
    		return;

    	StringBuffer sb = new StringBuffer(urlHighscore);
        sb.append("game=").append(game.getKey()).append(UND); //$NON-NLS-1$
        sb.append(ANZAHL).append(n).append(UND).append(PLATZ).append(platz);

        InputStream bis = (InputStream) new URL(sb.toString()).getContent();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(bis))) {
            String instanzString = br.readLine();
            Graph graph = game.instanceStringToGraph(n, 
            		instanzString.split("[\\s_]"));
            // place is zero-based, so place 0 is titled 1 followed by the position suffix. The
            // graph is loaded before its solution is applied.
            coordinator.loadGraphHighscore(graph, (platz + 1) + Settings.props
                    .getProperty("highscore.position", ". position")); //$NON-NLS-1$ //$NON-NLS-2$
            game.useSolution(br.readLine());
        }
    }

    /**
     * Gibt den kleinsten Wert aus der Liste der Highscores zurueck.
     * 
     * @return kleinster Wert
     */
    public int getKleinstenWert() {
        // Before any list was read the threshold cannot be beaten, so no entry is offered.
        if (gueten == null) {
            return Integer.MAX_VALUE;
        }
        // Tenth place; with fewer than ten entries the unused slots hold 0, so any positive score
        // qualifies.
        return gueten[9];
    }
}
