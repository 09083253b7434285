/*
 * Drives the program through its window as a user would, via the Bedienung helper on a freshly
 * started AnimationCoordinator per test. Tests cover the menus, the TSP, colouring, spanning tree
 * and cycle games, the step buttons of every animation, saving and loading graphs, the info
 * dialog, language switching and exiting. Some static helpers here, istKreis and istTour, are also
 * used by other test classes. Settings.SHOW_VERTEX_NR is static, so it outlives a single test's
 * window.
 */
package telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import animationen.AnimationPanel;

import common.Bedienung;
import common.Settings;

import graphen.BezierKante;
import graphen.Graph;
import graphen.GraphWerkzeuge;
import graphen.Knoten;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of Graphenspiele, driven through AnimationCoordinator as a user would.
 */
public class GraphenspieleTest {

    /**
     * Eight node positions with coordinates between 0 and 1, loaded as acht.graph for every
     * animation.
     */
    static final double[][] PUNKTE = {{.1, .2}, {.8, .15}, {.5, .5}, {.3, .8}, {.9, .7}, {.2, .5}, {.6, .9}, {.7, .4}};

    /**
     * A new program is started before and ended after each test, so no window state carries over
     * between tests.
     */
    private Bedienung b;

    @Before
    public void starte() throws Exception {
        b = Bedienung.starte(AnimationCoordinator::new);
    }

    @After
    public void beende() throws Exception {
        b.beende();
    }

    private JMenuBar leiste() {
        return ((JFrame) b.fenster()).getJMenuBar();
    }

    /**
     * Only JMenu children are collected, so the glue before the language menu does not appear in
     * the list.
     */
    private List<String> menues() {
        List<String> titel = new ArrayList<>();
        for (Component c : leiste().getComponents())
            if (c instanceof JMenu)
                titel.add(((JMenu) c).getText());
        return titel;
    }

    /**
     * Indices below 6 are taken as they stand; any larger index maps to the last component. For
     * example, menu(4) gives the algorithm menu and menu(6) the language menu behind the glue.
     */
    private JMenu menu(int nr) {
        return (JMenu) leiste().getComponent(nr < 6 ? nr : leiste().getComponentCount() - 1);
    }

    /**
     * Reads the first JTextArea found inside the DescriptionPanel.
     */
    private String beschreibung() {
        return Bedienung.finde(Bedienung.finde(b.fenster(), components.DescriptionPanel.class), JTextArea.class).getText();
    }

    /**
     * With as many edges as nodes, a connected graph whose every node has degree 2 is one cycle
     * through all nodes. A hexagon with its six sides passes; two triangles fail because they are
     * not connected.
     */
    static boolean istTour(Graph g) {
        return g.getM() == g.getN() && GraphWerkzeuge.isZusammenhaengend(g) && GraphWerkzeuge.alleKnotenGrad(g, 2);
    }

    @Test
    public void startZeigtTspMitZehnZufallspunkten() {
        assertEquals("Graphenspiele - Travelling Salesman - Zufall", b.titel());
        assertEquals(Arrays.asList("Spiel", "Extras", "Graph", "Typ", "Algorithmus", "Info", "Sprache"), menues());
        // the language menu stands on the right, behind the glue
        assertEquals("Sprache", ((JMenu) leiste().getComponent(leiste().getComponentCount() - 1)).getText());
        assertEquals(10, b.graph().getN());
        assertEquals(0, b.graph().getM());
        assertTrue(beschreibung().startsWith("Ein Handlungsreisender"));
    }

    /**
     * From 10 nodes, four clicks reach the minimum of 6 and disable the button, so the fifth click
     * does nothing. Likewise, 34 of the 40 clicks reach 40. The new count only takes effect with
     * game.new.
     */
    @Test
    public void knotenzahlBleibtZwischen6Und40() throws Exception {
        JButton weniger = b.knopf("less"), mehr = b.knopf("more");
        for (int i = 0; i < 5; i++)
            Bedienung.aufEdt(weniger::doClick);
        assertFalse(weniger.isEnabled());
        assertTrue(mehr.isEnabled());
        b.befehl("game.new");
        assertEquals(6, b.graph().getN());
        for (int i = 0; i < 40; i++)
            Bedienung.aufEdt(mehr::doClick);
        assertFalse(mehr.isEnabled());
        b.befehl("game.new");
        assertEquals(40, b.graph().getN());
    }

    /**
     * game.new replaces the Graph object, while game.again keeps it, drops its edges and leaves
     * the node positions untouched.
     */
    @Test
    public void neuGibtNeueInstanzNochmalLoeschtDieKanten() throws Exception {
        Graph alt = b.graph();
        Bedienung.aufEdt(b.knopf("game.new")::doClick);
        Graph neu = b.graph();
        assertNotSame(alt, neu);
        assertEquals(10, neu.getN());
        // Successive clicked nodes are joined, so three clicks make two edges.
        b.klickKnoten(0, 1, 2);
        assertEquals(2, neu.getM());
        // The clone is taken while the edges still exist, so the later comparison covers only the
        // nodes.
        Graph punkte = (Graph) neu.clone();
        b.befehl("game.again");
        assertSame(neu, b.graph());
        assertEquals(0, neu.getM());
        for (int i = 0; i < 10; i++)
            assertEquals(punkte.getKnoten(i), neu.getKnoten(i));
    }

    @Test
    public void tspTourWirdGegenDasOptimumBewertet() throws Exception {
        b.lade(Bedienung.graph(Bedienung.kreis(6), new int[0][]), "sechseck.graph");
        assertEquals("Graphenspiele - Travelling Salesman - sechseck.graph", b.titel());
        // Six clicks leave an open path of five edges; only the click back on node 0 closes the
        // tour and enables checking.
        b.klickKnoten(0, 1, 2, 3, 4, 5);
        assertFalse(b.pruefenAktiv());
        b.klickKnoten(0);
        assertTrue(b.pruefenAktiv());
        assertEquals("Länge: 2400", b.laenge());
        b.warteAufLoesung();
        assertEquals("Optimal!", b.pruefe());
        // a click on an edge removes it
        b.klickKante(0, 1);
        assertEquals(5, b.graph().getM());
        assertFalse(b.pruefenAktiv());
        b.befehl("game.again");
        // The tour 0-2-1-3-4-5-0 replaces two sides with the spans 0-2 and 1-3. On a regular
        // hexagon of side s that gives (4 + 2√3)s against 6s, which is 24.4% longer.
        b.klickKnoten(0, 2, 1, 3, 4, 5, 0);
        assertTrue(b.pruefe().matches("24[.,]4% länger als optimal"));
    }

    @Test
    public void loesungErstNachDerBerechnung() throws Exception {
        // the solvers of the games left behind deliver nothing to this one
        b.befehl("coloring.name");
        // Returning to the TSP gives a fresh instance whose solution is not yet computed, so
        // extra.solution answers with a message. After the wait it returns null and draws an
        // optimal tour.
        b.befehl("tsp.name");
        assertEquals("Die Lösung ist noch nicht berechnet.", b.befehl("extra.solution"));
        assertEquals(0, b.graph().getM());
        b.warteAufLoesung();
        assertNull(b.befehl("extra.solution"));
        assertTrue(istTour(b.graph()));
        assertEquals("Optimal!", b.pruefe());
    }

    @Test
    public void nummernEinUndAus() throws Exception {
        // The flag is toggled twice, so it ends at true as it started.
        assertTrue(Settings.SHOW_VERTEX_NR);
        b.befehl("extra.number");
        assertFalse(Settings.SHOW_VERTEX_NR);
        b.befehl("extra.number");
        assertTrue(Settings.SHOW_VERTEX_NR);
    }

    @Test
    public void typMenueWechseltSpielTitelBeschreibungUndAlgorithmen() throws Exception {
        String[][] typen = {{"steiner", "Steinerbaum"}, {"mst", "Minimaler Spannbaum"}, {"coloring", "Färben"},
            {"cycles", "Längste Kreise"}, {"tsp", "Travelling Salesman"}};
        // These are the animation counts per type; each algorithm menu also holds "Selbst
        // spielen", giving 3, 3, 4, 2 and 8 items.
        int[] animationen = {2, 2, 3, 1, 7};
        for (int i = 0; i < typen.length; i++) {
            b.befehl(typen[i][0] + ".name");
            assertEquals(typen[i][0], b.spiel().getKey());
            assertEquals("Graphenspiele - " + typen[i][1] + " - Zufall", b.titel());
            assertEquals(Settings.props.getProperty(typen[i][0] + ".desc"), beschreibung());
            JMenu algo = menu(4);
            assertEquals(animationen[i] + 1, algo.getItemCount());
            assertEquals("Selbst spielen", algo.getItem(0).getText());
            String[] namen = ((AnimationGame) b.spiel()).getAnimationsStrings();
            for (int j = 0; j < namen.length; j++)
                assertEquals(Settings.props.getProperty(namen[j] + ".name"), algo.getItem(j + 1).getText());
        }
        // The five type entries carry the accelerators Ctrl+1 to Ctrl+5 in menu order.
        for (int i = 0; i < 5; i++)
            assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_1 + i, KeyEvent.CTRL_DOWN_MASK),
                menu(3).getItem(i).getAccelerator());
    }

    @Test
    public void faerbenGibtDieNaechsteErlaubteFarbe() throws Exception {
        b.befehl("coloring.name");
        // a path 0-1-2-3: two colours suffice
        b.lade(Bedienung.graph(new double[][] {{.1, .5}, {.35, .5}, {.6, .5}, {.85, .5}},
            new int[][] {{0, 1}, {1, 2}, {2, 3}}), "pfad.graph");
        b.warteAufLoesung();
        // Each click gives the next colour no neighbour already has. 0 and 3 get the first colour,
        // 1 (next to 0) the second, and 2 (next to 1 and 3) a third. Three colours are used where
        // two suffice.
        int[] klicks = {0, 3, 1, 2};
        for (int k : klicks) {
            b.klickKnoten(k);
            for (int i = 0; i < b.graph().getM(); i++) {
                BezierKante e = b.graph().getKante(i);
                int f1 = b.graph().getKnoten(e.getStartKnotenNr()).getFarbNr();
                // An edge whose start node has colour number 18 is exempt from the distinct-colour
                // check.
                assertTrue(f1 == 18 || f1 != b.graph().getKnoten(e.getEndKnotenNr()).getFarbNr());
            }
        }
        assertEquals("Verwendete Farben: 3", b.laenge());
        assertTrue(b.pruefenAktiv());
        assertEquals("3 statt 2 Farben", b.pruefe());
        b.befehl("game.again");
        assertFalse(b.pruefenAktiv());
        // In path order, each node only has to avoid its predecessor's colour, so the colours
        // alternate and two suffice.
        b.klickKnoten(0, 1, 2, 3);
        assertEquals("Optimal!", b.pruefe());
    }

    /** The buttons of the animation panel: close, restart, back, play, step, all steps. */
    private List<JButton> knoepfe() {
        // The depth-first order of sammle decides the button indices that steuerung and the tests
        // rely on.
        List<JButton> knoepfe = new ArrayList<>();
        sammle(Bedienung.finde(b.fenster(), AnimationPanel.class), knoepfe);
        return knoepfe;
    }

    /** restart, back, play, step, all steps */
    private List<JButton> steuerung() {
        // Dropping the close button leaves 0 restart, 1 back, 2 play, 3 step and 4 all steps.
        return knoepfe().subList(1, 6);
    }

    private static void sammle(Component c, List<JButton> knoepfe) {
        // the scroll bars' arrow buttons are subclasses
        if (c.getClass() == JButton.class)
            knoepfe.add((JButton) c);
        // Recursion walks the whole component tree below c.
        if (c instanceof Container)
            for (Component kind : ((Container) c).getComponents())
                sammle(kind, knoepfe);
    }

    private static double mstLaenge(Graph g) {
        // Works on a clone so fuegeMSTein does not change the displayed graph. The result is the
        // reference for the spanning tree animations and the upper bound for Steiner trees.
        Graph kopie = (Graph) g.clone();
        SteinerBaum.fuegeMSTein(kopie);
        return GraphWerkzeuge.getGesamtLaenge(kopie);
    }

    static boolean istKreis(Graph g) {
        Graph kreis = (Graph) g.clone();
        // Only edges with colour number 1 stay. Deleting from the highest index down keeps the
        // lower indices valid.
        for (int i = kreis.getM() - 1; i >= 0; i--)
            if (kreis.getKante(i).getFarbNr() != 1)
                kreis.loescheKante(i);
        // The degrees are computed once before any node is removed. Removing from the highest
        // index down keeps each remaining index matching its entry in grade.
        int[] grade = GraphWerkzeuge.getAlleGrade(kreis);
        for (int i = kreis.getN() - 1; i >= 0; i--)
            if (grade[i] == 0)
                kreis.loescheKnoten(i);
        // More than two nodes, connected and all of degree 2: a single cycle on the colour-1
        // edges.
        return kreis.getN() > 2 && GraphWerkzeuge.isZusammenhaengend(kreis) && GraphWerkzeuge.alleKnotenGrad(kreis, 2);
    }

    @Test
    public void jedeAnimationEndetImErgebnisIhresAlgorithmus() throws Exception {
        int[][] kanten = {{0, 5}, {5, 3}, {3, 6}, {6, 4}, {4, 7}, {7, 1}, {1, 0}, {0, 2}, {2, 6}, {5, 2}, {2, 7}, {1, 2}};
        int anzahl = 0;
        // For each game type, every animation is opened, stepped four times, stepped back once and
        // run to its end.
        for (String typ : Settings.MI_TYPE) {
            b.befehl(typ + ".name");
            // Colouring and longest cycles need given edges; the other games start from the points
            // alone.
            boolean mitKanten = typ.equals("coloring") || typ.equals("cycles");
            b.lade(Bedienung.graph(PUNKTE, mitKanten ? kanten : new int[0][]), "acht.graph");
            double mst = mstLaenge(b.graph());
            for (String animation : ((AnimationGame) b.spiel()).getAnimationsStrings()) {
                b.befehl(animation + ".name");
                List<JButton> knopf = steuerung();
                // After the loop this holds the graph as it was before the fourth step, which the
                // back button must restore.
                Graph vorher = null;
                for (int i = 0; i < 4; i++) {
                    vorher = (Graph) b.graph().clone();
                    Bedienung.aufEdt(knopf.get(3)::doClick);
                    // the highlighted objects are nodes and edges
                    for (Object o : b.markierung() == null ? new Vector() : b.markierung())
                        assertTrue(animation + " " + o, o instanceof Knoten || o instanceof BezierKante);
                }
                // Index 1 of steuerung is back, 3 step and 4 all steps.
                Bedienung.aufEdt(knopf.get(1)::doClick);
                assertEquals(animation, vorher, b.graph());
                Bedienung.aufEdt(knopf.get(4)::doClick);
                Graph g = b.graph();
                // Each type's final graph is checked. The TSP needs a tour, colouring a proper
                // colouring without colour number 18, and the spanning tree the MST length. The
                // Steiner tree must be a tree strictly shorter than the MST; longest cycles need a
                // colour-1 cycle.
                if (typ.equals("tsp"))
                    assertTrue(animation, istTour(g));
                else if (typ.equals("coloring"))
                    for (int i = 0; i < g.getM(); i++) {
                        int f1 = g.getKnoten(g.getKante(i).getStartKnotenNr()).getFarbNr();
                        assertTrue(animation, f1 != 18 && f1 != g.getKnoten(g.getKante(i).getEndKnotenNr()).getFarbNr());
                    }
                else if (typ.equals("mst"))
                    assertEquals(animation, mst, GraphWerkzeuge.getGesamtLaenge(g), 1e-9);
                else if (typ.equals("steiner"))
                    assertTrue(animation, GraphWerkzeuge.isBaum(g) && GraphWerkzeuge.getGesamtLaenge(g) < mst);
                else
                    assertTrue(animation, istKreis(g));
                if (typ.equals("mst"))
                    assertTrue(animation, GraphWerkzeuge.isBaum(g));
                anzahl++;
            }
            // Switching to playing oneself must remove the animation panel.
            b.befehl("animation.self");
            assertTrue(Bedienung.finde(b.fenster(), AnimationPanel.class) == null);
        }
        // 15 is the sum 2 + 2 + 3 + 1 + 7 of the animations of all five types.
        assertEquals(15, anzahl);
    }

    @Test
    public void einfuegenVonPunktenAufEinerTourkante() throws Exception {
        // points on one line: a free point on a tour edge costs nothing to insert
        b.lade(Bedienung.graph(new double[][] {{.1, .5}, {.3, .5}, {.5, .5}, {.7, .5}, {.9, .5}}, new int[0][]),
            "linie.graph");
        b.befehl("tsp_farth_single.name");
        // At most 20 single steps, stopping as soon as the graph forms a tour.
        for (int i = 0; i < 20 && !istTour(b.graph()); i++)
            Bedienung.aufEdt(steuerung().get(3)::doClick);
        assertTrue(istTour(b.graph()));
    }

    @Test
    public void graphSpeichernUndLaden() throws Exception {
        b.befehl("coloring.name");
        b.klickKnoten(0, 1);
        // A temporary file removed when the JVM exits.
        File datei = File.createTempFile("graphenspiele", ".graph");
        datei.deleteOnExit();
        b.befehl("graph.save", datei);
        Graph gespeichert = (Graph) b.graph().clone();
        b.befehl("game.new");
        // an open animation takes the loaded graph too
        b.befehl("coloring_greedy.name");
        // A successful load returns null and takes the file name into the title.
        assertNull(b.befehl("graph.load", datei));
        assertEquals("Graphenspiele - Färben - " + datei.getName(), b.titel());
        // The open animation runs on the loaded graph. Its edges are then compared by start node
        // in order with those saved.
        Bedienung.aufEdt(steuerung().get(4)::doClick);
        assertEquals(gespeichert.getN(), b.graph().getN());
        for (int i = 0; i < gespeichert.getM(); i++)
            assertEquals(gespeichert.getKante(i).getStartKnotenNr(), b.graph().getKante(i).getStartKnotenNr());
        b.befehl("animation.self");
        // back to the state of the loaded file: the colouring game keeps a proper colouring
        b.befehl("graph.load", datei);
        assertEquals(gespeichert, b.graph());
        // A node line whose number is not numeric gives the file-error message.
        Files.writeString(datei.toPath(), "Graphdatei\ntyp=001\nn=1\nknoten=x;0.5;0.5;\nm=0\n");
        assertEquals("Die angegebene Datei enthsslt Fehler.", b.befehl("graph.load", datei));
        // A file without the expected header gives the broken-graph message, as do an empty file
        // and one that ends before its declared nodes.
        Files.writeString(datei.toPath(), "kein Graph\n");
        assertEquals("Der Graph ist fehlerhaft.", b.befehl("graph.load", datei));
        // an empty file, and one that ends before its declared nodes
        Files.writeString(datei.toPath(), "");
        assertEquals("Der Graph ist fehlerhaft.", b.befehl("graph.load", datei));
        Files.writeString(datei.toPath(), "Graphdatei\ntyp=001\nn=2\nknoten=0;0.5;0.5;\n");
        assertEquals("Der Graph ist fehlerhaft.", b.befehl("graph.load", datei));
        // After the failed loads the graph from the last good load is still shown.
        assertEquals(gespeichert, b.graph());
    }

    @Test
    public void infoZeigtDenInfoDialog() throws Exception {
        b.befehl("info.info");
        JDialog info = null;
        // The last showing JDialog found is taken as the info dialog.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing())
                info = (JDialog) w;
        assertEquals("Info", info.getTitle());
        List<String> texte = new ArrayList<>();
        for (Component c : Bedienung.finde(info, components.InfoPanel.class).getComponents())
            if (c instanceof JLabel)
                texte.add(((JLabel) c).getText());
        assertTrue(texte.containsAll(Arrays.asList("Graphenspiele", "Version 1.0", "Dank an")));
        // Closes the dialog so it does not remain open after the test.
        info.dispose();
    }

    @Test
    public void spracheWechseltTexte() throws Exception {
        // Switching to English relabels the menus, title, description and check button.
        b.befehl("en");
        assertEquals(Arrays.asList("Game", "Extras", "Graph", "Type", "Algorithm", "Info", "Language"), menues());
        assertEquals("Graphenspiele - Travelling Salesman - random", b.titel());
        assertTrue(beschreibung().startsWith("A travelling salesman"));
        assertEquals("Check", b.knopf("check").getText());
        assertEquals("New", menu(0).getItem(0).getText());
        // the animation panel follows too, with its animation still open
        b.befehl("de");
        // An animation is opened in German first to show that switching the language also relabels
        // an open panel.
        b.befehl("tsp_opt.name");
        b.befehl("en");
        assertEquals("Close animation", knoepfe().get(0).getText());
        assertTrue(Bedienung.finde(Bedienung.finde(b.fenster(), AnimationPanel.class), JTextArea.class).getText()
            .startsWith("Two edges of the tour"));
    }

    /** Started in a JVM of its own by {@link #beendenSchliesstDasProgramm()}. */
    public static class Beenden {
        /**
         * Runs in its own JVM because ending the program would end the test runner. Exit code 3 is
         * only reached if game.exit returns, so the test's expected 0 shows that game.exit ended
         * the JVM itself.
         */
        public static void main(String[] args) throws Exception {
            Bedienung.starte(AnimationCoordinator::new).befehl("game.exit");
            System.exit(3);
        }
    }

    @Test
    public void beendenSchliesstDasProgramm() throws Exception {
        // Uses the running JVM's java binary with the compiled main and test classes; all output
        // is discarded.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            "target/classes" + File.pathSeparator + "target/test-classes", Beenden.class.getName())
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Waits up to 60 seconds for the process to end.
        assertTrue(p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }
}
