package common;

import graphen.Graph;
import graphen.GraphPanel;
import graphen.Knoten;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: drives a coordinator on the event thread as a user would and answers the dialogs
 * it opens, so that no modal dialog blocks a test.
 */
public class Bedienung {

    public final Coordinator koordinator;

    private Bedienung(Coordinator koordinator) {
        this.koordinator = koordinator;
    }

    public static Bedienung starte(Supplier<Coordinator> programm) throws Exception {
        Coordinator[] c = new Coordinator[1];
        SwingUtilities.invokeAndWait(() -> c[0] = programm.get());
        return new Bedienung(c[0]);
    }

    public void beende() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            koordinator.game.close();
            koordinator.mainFrame.dispose();
        });
    }

    /** Runs r on the event thread and waits for it. */
    public static void aufEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public String befehl(String befehl) throws Exception {
        return befehl(befehl, null);
    }

    /**
     * Sends the action command as a menu or button would and answers what it opens: a file dialog
     * with the file, an input dialog with the text, a message by OK.
     *
     * @return the text of the last message shown, or null
     */
    public String befehl(String befehl, Object antwort) throws Exception {
        return bediene(() -> koordinator.actionPerformed(new ActionEvent(koordinator, 0, befehl)), antwort);
    }

    public static String bediene(Runnable aktion, Object antwort) throws Exception {
        CountDownLatch fertig = new CountDownLatch(1);
        Throwable[] fehler = new Throwable[1];
        SwingUtilities.invokeLater(() -> {
            try {
                aktion.run();
            } catch (Throwable t) {
                fehler[0] = t;
            } finally {
                fertig.countDown();
            }
        });
        String meldung = null;
        long ende = System.currentTimeMillis() + 60000;
        while (!fertig.await(50, TimeUnit.MILLISECONDS)) {
            if (System.currentTimeMillis() > ende)
                throw new AssertionError("no end in sight");
            for (Window w : Window.getWindows()) {
                JOptionPane pane = finde(w, JOptionPane.class);
                JFileChooser chooser = finde(w, JFileChooser.class);
                if (!(w instanceof JDialog) || !w.isShowing())
                    continue;
                if (pane != null) {
                    meldung = String.valueOf(pane.getMessage());
                    aufEdt(() -> {
                        pane.setInputValue(antwort);
                        pane.setValue(JOptionPane.OK_OPTION);
                    });
                } else if (chooser != null)
                    aufEdt(() -> {
                        chooser.setSelectedFile((File) antwort);
                        chooser.approveSelection();
                    });
            }
        }
        if (fehler[0] != null)
            throw new AssertionError(fehler[0]);
        return meldung;
    }

    /** Presses the mouse on the graph panel at the relative position (x, y). */
    public void klick(double x, double y) throws Exception {
        GraphPanel gp = koordinator.graphPanel;
        aufEdt(() -> gp.dispatchEvent(new MouseEvent(gp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
            (int) Math.round(x * gp.getGroesse() + gp.getAbsolutX()),
            (int) Math.round(y * gp.getGroesse() + gp.getAbsolutY()), 1, false, MouseEvent.BUTTON1)));
    }

    public void klickKnoten(int... knoten) throws Exception {
        for (int nr : knoten) {
            Knoten k = graph().getKnoten(nr);
            klick(k.getPosition().getX(), k.getPosition().getY());
        }
    }

    /** Clicks the middle of the edge between v1 and v2. */
    public void klickKante(int v1, int v2) throws Exception {
        Knoten a = graph().getKnoten(v1), b = graph().getKnoten(v2);
        klick((a.getPosition().getX() + b.getPosition().getX()) / 2,
            (a.getPosition().getY() + b.getPosition().getY()) / 2);
    }

    /** Takes the graph as Graph > Load does, without the file dialog. */
    public void lade(Graph graph, String name) throws Exception {
        aufEdt(() -> koordinator.loadGraph(graph, name));
    }

    public void warteAufLoesung() throws InterruptedException {
        for (int i = 0; i < 600 && !koordinator.game.isSolutionComputed(); i++)
            Thread.sleep(50);
        if (!koordinator.game.isSolutionComputed())
            throw new AssertionError("no solution");
    }

    public GeneralGame spiel() {
        return koordinator.game;
    }

    public double loesungsWert() {
        return koordinator.game.solutionValue;
    }

    public Graph graph() {
        return koordinator.getGraph();
    }

    public String titel() {
        return koordinator.mainFrame.getTitle();
    }

    public java.util.Vector markierung() {
        return koordinator.graphPanel.getMarkierung();
    }

    public String zeit() {
        return koordinator.interactionPanel.getLabelTime().getText();
    }

    public String laenge() {
        return koordinator.interactionPanel.getLabelLength().getText();
    }

    public boolean pruefenAktiv() {
        return koordinator.interactionPanel.getButtonCheck().isEnabled();
    }

    public String pruefe() throws Exception {
        return bediene(() -> koordinator.interactionPanel.getButtonCheck().doClick(), null);
    }

    public Container fenster() {
        return koordinator.mainFrame;
    }

    /** A graph with the points (x, y) and the edges {v1, v2}, as the games' loaded graphs. */
    public static Graph graph(double[][] punkte, int[][] kanten) {
        Graph g = new Graph(false, false, true);
        for (double[] p : punkte)
            g.fuegeKnotenHinzu(new java.awt.geom.Point2D.Double(p[0], p[1]), 0);
        for (int[] k : kanten)
            g.fuegeKanteHinzu(k[0], k[1], 0);
        return g;
    }

    /** n points on a circle, in order around it. */
    public static double[][] kreis(int n) {
        double[][] p = new double[n][];
        for (int i = 0; i < n; i++)
            p[i] = new double[] {0.5 + 0.4 * Math.cos(2 * Math.PI * i / n), 0.5 + 0.4 * Math.sin(2 * Math.PI * i / n)};
        return p;
    }

    /** The first component of the class in c, depth first. */
    public static <T> T finde(Component c, Class<T> klasse) {
        return finde(c, klasse, t -> true);
    }

    public static <T> T finde(Component c, Class<T> klasse, java.util.function.Predicate<T> passt) {
        if (klasse.isInstance(c) && passt.test(klasse.cast(c)))
            return klasse.cast(c);
        if (c instanceof Container)
            for (Component kind : ((Container) c).getComponents()) {
                T t = finde(kind, klasse, passt);
                if (t != null)
                    return t;
            }
        return null;
    }

    /** The button with the action command, in the window. */
    public JButton knopf(String befehl) {
        return finde(koordinator.mainFrame, JButton.class, k -> befehl.equals(k.getActionCommand()));
    }
}
