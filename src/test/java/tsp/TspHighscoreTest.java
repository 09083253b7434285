/*
 * Tests the TSP coordinator with its highscore list, clock and online features. A local service
 * process from stubs/OnlineStub.java runs on a free port shared by all tests. The HTTP proxy
 * properties point the program's HTTP requests at it, and the service is stopped and restarted
 * within tests to cover the offline case. Each test starts its own program and ends it afterwards.
 */
package tsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import common.Bedienung;

import graphen.Graph;
import graphen.Kante;

import highscore.HighscoreCoordinator;
import highscore.HighscorePanel;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import telvafen.AnimationCoordinator;
import telvafen.SteinerBaumOnline;

/**
 * The online jobs, against the stand-in service in stubs/ on a free loopback port.
 */
public class TspHighscoreTest {

    /**
     * The port and service process are shared by all tests and the start and stop helpers.
     */
    private static int port;
    private static Process dienst;

    private Bedienung b;

    @BeforeClass
    public static void starteDienst() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed at once so the service can
        // bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        dienstAn();
        // The proxy properties send plain HTTP requests to the local process whatever host they
        // name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static void dienstAn() throws Exception {
        // Runs the service as a Java source file with the program's classes on the class path.
        dienst = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
            "stubs/OnlineStub.java", String.valueOf(port)).redirectErrorStream(true).start();
        // Blocks until the service prints its first line, so no test runs before it reports
        // listening.
        String zeile = new BufferedReader(new InputStreamReader(dienst.getInputStream())).readLine();
        assertTrue(zeile, zeile.startsWith("listening"));
    }

    private static void dienstAus() throws Exception {
        // Waits for the process to end before a restart reuses the port.
        dienst.destroy();
        dienst.waitFor();
    }

    @AfterClass
    public static void beendeDienst() throws Exception {
        dienstAus();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @After
    public void beende() throws Exception {
        b.beende();
    }

    private void starte(Supplier<common.Coordinator> programm) throws Exception {
        b = Bedienung.starte(programm);
    }

    private HighscorePanel liste() {
        return Bedienung.finde(b.fenster(), HighscorePanel.class);
    }

    /** Waits until the highscore panel shows the title and the visible texts. */
    private void warteAufListe(String titel, String... texte) throws Exception {
        // Polls every 50 ms up to 200 times, about 10 seconds. Each pass reads the visible labels
        // and the border title.
        List<String> sichtbar = new ArrayList<>();
        String ist = null;
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            sichtbar.clear();
            for (Component c : liste().getComponents())
                if (c.isVisible())
                    sichtbar.add(((JLabel) c).getText());
            ist = ((TitledBorder) liste().getBorder()).getTitle();
            if (ist.equals(titel) && sichtbar.equals(Arrays.asList(texte)))
                return;
        }
        // On timeout, both sides are joined into strings so the failure shows expected against
        // actual.
        assertEquals(titel + " " + Arrays.asList(texte), ist + " " + sichtbar);
    }

    /** Clicks the computed optimal tour and checks it; answers a name prompt with the name. */
    private String spieleOptimaleTour(String name) throws Exception {
        b.warteAufLoesung();
        Integer[] tour = (Integer[]) b.spiel().getSolution();
        for (Integer k : tour)
            b.klickKnoten(k);
        // The click back on the first node closes the tour.
        b.klickKnoten(tour[0]);
        // The name is passed to the check command to answer the name prompt.
        return b.befehl("check", name);
    }

    @Test
    public void startMitUhrUndBestenliste() throws Exception {
        starte(TspCoordinator::new);
        assertEquals("Graphenspiele - Travelling Salesman - Zufall", b.titel());
        warteAufListe("Bestenliste für 10 Knoten", "Noch keine Einträge");
        String zeit = b.zeit();
        // After more than a second the shown time must differ.
        Thread.sleep(1100);
        assertTrue(b.zeit().startsWith("Zeit: "));
        assertNotEquals(zeit, b.zeit());
    }

    @Test
    public void knotenzahlNeuUndNochmalStartenDieUhrNeu() throws Exception {
        starte(TspCoordinator::new);
        // The list for the new count loads as soon as the node count changes.
        Bedienung.aufEdt(b.knopf("more")::doClick);
        warteAufListe("Bestenliste für 11 Knoten", "Noch keine Einträge");
        Thread.sleep(1100);
        b.befehl("game.new");
        assertEquals(11, b.graph().getN());
        // Both game.new and game.again restart the clock, so shortly after each it reads 0s.
        Thread.sleep(300);
        assertEquals("Zeit: 0s", b.zeit());
        Thread.sleep(1000);
        b.befehl("game.again");
        Thread.sleep(300);
        assertEquals("Zeit: 0s", b.zeit());
    }

    @Test
    public void eintragInDieBestenlisteUndLadenDesEintrags() throws Exception {
        starte(TspCoordinator::new);
        // Three clicks from 10 give 7 nodes.
        for (int i = 0; i < 3; i++)
            Bedienung.aufEdt(b.knopf("less")::doClick);
        b.befehl("game.new");
        warteAufListe("Bestenliste für 7 Knoten", "Noch keine Einträge");
        Graph gespielt = (Graph) b.graph().clone();
        String meldung = spieleOptimaleTour("Jörg");
        Object[] loesung = b.spiel().getSolution();
        assertTrue(meldung, meldung.startsWith("Optimal! ") && meldung.endsWith("\nDein Name:"));
        // The points from the message are reformatted with the default locale's grouping, as the
        // list shows them.
        String punkte = java.text.NumberFormat.getInstance().format(
            Integer.parseInt(meldung.replaceAll("(?s).*Sekunden, (\\d+) Punkte.*", "$1")));
        warteAufListe("Bestenliste für 7 Knoten", "Jörg", punkte);
        // the same round again: the result only, no second entry
        assertFalse(b.befehl("check", "Noch einmal").endsWith("Name:"));
        // a click on the entry loads its instance and its stored solution
        b.befehl("game.new");
        // Loads the first entry; its nodes and stored solution must match the round played.
        b.befehl("highscore.try0");
        assertEquals("Graphenspiele - Travelling Salesman - 1. Platz", b.titel());
        for (int i = 0; i < gespielt.getN(); i++)
            assertEquals(gespielt.getKnoten(i).getPosition(), b.graph().getKnoten(i).getPosition());
        assertTrue(b.spiel().isSolutionComputed());
        assertTrue(Arrays.equals(loesung, b.spiel().getSolution()));
    }

    @Test
    public void loesungZeigenGibtKeinenEintrag() throws Exception {
        starte(TspCoordinator::new);
        b.warteAufLoesung();
        b.befehl("extra.solution");
        Graph g = b.graph();
        // The shown solution draws ten edges with colour number 18 and marks all ten. The shown
        // length stays 0, so these edges do not count as the player's tour.
        assertEquals(10, g.getM());
        for (int i = 0; i < g.getM(); i++)
            assertEquals(18, g.getKante(i).getFarbNr());
        assertEquals(10, b.markierung().size());
        assertEquals("Länge: 0", b.laenge());
        // a click beside the graph clears the marked solution
        b.klick(-0.05, -0.05);
        // An optimal tour after the solution has been shown gets no name prompt.
        String meldung = spieleOptimaleTour("Niemand");
        assertTrue(meldung, meldung.startsWith("Optimal! ") && !meldung.endsWith("Name:"));
        // another tour than the solution: the grey solution edges left over are not rated
        b.befehl("game.again");
        b.befehl("extra.solution");
        b.klick(-0.05, -0.05);
        // the longest tour that swaps the second node with another, so it is clearly not optimal
        Integer[] optimal = (Integer[]) b.spiel().getSolution();
        Integer[] tour = null;
        double laenge = 0;
        // Tries swapping position 1 with each later position and keeps the longest result.
        for (int j = 2; j < optimal.length; j++) {
            Integer[] t = optimal.clone();
            t[1] = optimal[j];
            t[j] = optimal[1];
            double l = 0;
            for (int i = 0; i < t.length; i++)
                l += b.graph().getKnoten(t[i]).getPosition().distance(
                    b.graph().getKnoten(t[(i + 1) % t.length]).getPosition());
            if (l > laenge) {
                laenge = l;
                tour = t;
            }
        }
        for (Integer k : tour)
            b.klickKnoten(k);
        b.klickKnoten(tour[0]);
        assertTrue(b.pruefenAktiv());
        // The expected message uses the default locale with at most one fraction digit. For
        // example, 3.3 against 3.0 gives 10, with no trailing ".0".
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        meldung = b.befehl("check", "Niemand");
        assertTrue(meldung, meldung.startsWith(nf.format(100 * laenge / b.loesungsWert() - 100) + "% länger"));
    }

    @Test
    public void ohneVerbindungUndWiederVerbinden() throws Exception {
        starte(TspCoordinator::new);
        warteAufListe("Bestenliste für 10 Knoten", "Noch keine Einträge");
        // Stops the service after the list has loaded. The finally block restarts it so later
        // tests have it again.
        dienstAus();
        try {
            Bedienung.aufEdt(b.knopf("more")::doClick);
            // With the service down, the next list update shows the connection error and a connect
            // label.
            warteAufListe("Bestenliste", "Keine Verbindung", "Verbinden");
            b.befehl("game.new");
            // Offline, an optimal tour gets no name prompt.
            String meldung = spieleOptimaleTour("Offline");
            assertTrue(meldung, meldung.startsWith("Optimal! ") && !meldung.endsWith("Name:"));
        } finally {
            dienstAn();
        }
        // Reconnecting reloads the list for the current 11 nodes.
        b.befehl("internet.connect");
        warteAufListe("Bestenliste für 11 Knoten", "Noch keine Einträge");
    }

    @Test
    public void angrenzendeKantenMarkieren() throws Exception {
        starte(TspCoordinator::new);
        // After three clicks only the last node is marked.
        b.klickKnoten(0, 1, 2);
        assertEquals(Arrays.asList(b.graph().getKnoten(2)), b.markierung());
        // extra.adjacent adds the edges at the marked node to the marking; the second call turns
        // this off again.
        b.befehl("extra.adjacent");
        Kante kante = b.graph().getKanteZwischen(1, 2);
        assertEquals(Arrays.asList(b.graph().getKnoten(2), kante), b.markierung());
        b.befehl("extra.adjacent");
        b.klickKnoten(1);
        assertEquals(1, b.markierung().size());
    }

    @Test
    public void graphenspieleNimmtDieTspLoesungDesDienstes() throws Exception {
        starte(AnimationCoordinator::new);
        b.befehl("game.new");
        // A solution within 900 ms can only come from the service.
        long start = System.currentTimeMillis();
        // the own exact solver waits one second before it starts
        while (!b.spiel().isSolutionComputed() && System.currentTimeMillis() - start < 900)
            Thread.sleep(10);
        assertTrue(b.spiel().isSolutionComputed());
    }

    @Test
    public void steinerLoesungOnlineAbfragen() throws Exception {
        starte(TspCoordinator::new);
        // Built from the coordinator and the game number. Each call asks the service and reports
        // whether it got an answer.
        SteinerBaumOnline online = new SteinerBaumOnline((HighscoreCoordinator) b.koordinator, b.spiel().getNr());
        assertTrue(online.getInternetLoesung());
        dienstAus();
        try {
            assertFalse(online.getInternetLoesung());
        } finally {
            dienstAn();
        }
    }
}
