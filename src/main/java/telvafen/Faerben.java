package telvafen;

import common.Coordinator;
import common.Farben;
import common.GeneralGame;
import common.Settings;

import graphen.BezierKante;
import graphen.GraphPanel;
import graphen.GraphWerkzeuge;
import graphen.Knoten;

import java.awt.geom.Point2D;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * Ein Graph wird gefärbt,
 * sodass keine zwei Nachbarn dieselbe Farbe haben.
 */
public class Faerben extends GeneralGame implements AnimationGame {
 
    /**
     * Number of distinct colours in use, excluding 18; refreshed by getText and isButtonEnabled
     * and read by getResponse.
     */
    private int farbAnzahl;
    
    private boolean repeatedClick = false;
    
    /**
     * Each entry must also be a class name in animationen, since AnimationCoordinator loads
     * animations by reflection.
     */
    private static final String[] animationsStrings
      = new String[] {"coloring_greedy", "coloring_sorted", "coloring_johnson"};
    
    /**
     * Erzeugt das Spiel.
     * 
     * @param coordinator Hauptfenster
     */
    public Faerben(Coordinator coordinator) {
        super(coordinator);
    }
    
    /**
     * Returns the available animations.
     * Each key has to have an entry <key>.name in the translation files.
     * 
     * @return All available animations
     */
    public String[] getAnimationsStrings() {
        return animationsStrings;
    }

    public String getKey() {
        return Settings.TYPE_COLOR;
    }

    protected void createNewInstance(int n) {
        // Knotenanzahl ist n.
        graph = GraphWerkzeuge.erstelleKnotenImKreis(n,
                0.7, true);
        // Kantenanzahl ist Zufallszahl, bis zu n (n-1)/2 Kanten.
        double m = Math.random() * n * (n - 1) / 2;
        // m lies in [0, n(n-1)/2) and is truncated. For n = 10 there are at most 44 edges.
        GraphWerkzeuge.fuegeKantenEin(graph, (int) (m));
        sameInstance();
    }

    /**
     * Colour 18 marks a node as uncoloured.
     */
    public void sameInstance() {
        // Alle Farben zurücksetzen
        for (int i = 0; i < getGraph().getN(); i++)
            getGraph().getKnoten(i).setFarbNr(Farben.FARBNR_UNGEFAERBT);
    }

    public int getAktion() {
        return GraphPanel.AKTION_SPIEL | GraphPanel.AKTION_POSITION_KNOTEN;
    }

    protected void computeSolution() {
        close();
        computeThread = new FaerbenLoesung(coordinator);
        computeThread.setPriority(Thread.MIN_PRIORITY);
        computeThread.start();
    }
    
    public void showSolution() {
        // Only colours 0 to 17 are available, because 18 means uncoloured; a solution that needs
        // more than 18 colours cannot be shown.
        if (solutionValue > Farben.FARBNR_UNGEFAERBT) {
            coordinator.showInfoMessage("Problem",
              "Der Graph bensstigt mehr Farben als vorhanden, nssmlich "+solutionValue);
            return;
        }
        for (int i = 0; i < getGraph().getN(); i++)
            getGraph().getKnoten(i).setFarbNr(((Integer[]) solution)[i]);
    }
    
    /* (non-Javadoc)
     * @see telvafen.AnimationGame#getResponse()
     */
    public String getResponse() {
        int opt = (int) Math.round(solutionValue);
        if (farbAnzahl == opt)
            return Settings.props.getProperty("length.optimal", "optimal");
        Object[] params = { Integer.valueOf(farbAnzahl), Integer.valueOf(opt)};
        return MessageFormat.format(Settings.props.getProperty("coloring.rating",
                "{0} instead of {1}"), params);
    }
    
    public Vector clickOnGraph(Vector alteMarkierung, Vector neueMarkierung,
      Point2D punkt) {
        // Only clicks on nodes are handled.
        if (neueMarkierung == null || !(neueMarkierung.elementAt(0) instanceof Knoten))
            return null;
        int knotenNr = ((Knoten) neueMarkierung.elementAt(0)).getNrImGraph();
        repeatedClick = alteMarkierung != null
            && alteMarkierung.elementAt(0).equals(neueMarkierung.elementAt(0));
        // A node's colour changes only if it is still uncoloured or was clicked twice in a row.
        if (getGraph().getKnoten(knotenNr).getFarbNr() == Farben.FARBNR_UNGEFAERBT
            || repeatedClick) {
            // Array aller verfügbaren Farben, 18 Farben sind maximal möglich
            boolean[] unmoeglicheFarbe = new boolean[Farben.FARBEN_ANZAHL];
            boolean[] moeglicheFarbe = new boolean[Farben.FARBEN_ANZAHL];
            // Farben der Nachbarn werden nicht verwendet.
            for (int i = 0; i < getGraph().getN(); i++) {
                if (getGraph().istKanteZwischen(knotenNr, i))
                    unmoeglicheFarbe[getGraph().getKnoten(i).getFarbNr()]
                            = true;
                if (knotenNr != i)
                    moeglicheFarbe[getGraph().getKnoten(i)
                            .getFarbNr()] = true;
            }
            // Uncoloured is always allowed and never blocked, even when a neighbour is uncoloured,
            // so the search loop below always ends.
            unmoeglicheFarbe[Farben.FARBNR_UNGEFAERBT] = false;
            moeglicheFarbe[Farben.FARBNR_UNGEFAERBT] = true;
            int i;
            // Adds the lowest colour that no other node uses. For example, if other nodes use 0, 1
            // and 3, colour 2 becomes selectable. If 0 to 17 are all used, i stops at 18.
            for (i = 0; i < moeglicheFarbe.length - 1 && moeglicheFarbe[i]; i++);
            moeglicheFarbe[i] = true;
            int farbe = getGraph().getKnoten(knotenNr).getFarbNr();
            // Starting from -1 makes an uncoloured node try colour 0 first.
            if (farbe == Farben.FARBNR_UNGEFAERBT)
                farbe = -1;
            // Cycles from the current colour to the next allowed one, wrapping from 18 to 0.
            do {
                farbe++;
                if (farbe == Farben.FARBEN_ANZAHL)
                    farbe = 0;
            } while (unmoeglicheFarbe[farbe] || !moeglicheFarbe[farbe]);
            getGraph().getKnoten(knotenNr).setFarbNr(farbe);
            // Wenn es keine Farbe mehr gibt, wird als größte
            // Möglichkeit eine neue Farbe verwendet, sodass jeder Knoten
            // eine eigene Farbe hat.
        }
        return firstElement(neueMarkierung, false);
    }
    
    /**
     * Shows the number of colours used.
     */
    public String getText() {
        if (getGraph() == null)
            return null;
        boolean[] verwendeteFarben = new boolean[Farben.FARBEN_ANZAHL];
        for (int i = 0; i < getGraph().getN(); i++) {
            int farbe = getGraph().getKnoten(i).getFarbNr();
            verwendeteFarben[farbe] = true;
        }
        // Uncoloured nodes (18) are not counted.
        farbAnzahl = 0;
        for (int i = 0; i < verwendeteFarben.length; i++)
            if (verwendeteFarben[i] && i != Farben.FARBNR_UNGEFAERBT)
                farbAnzahl++;
        return "Verwendete Farben: " + farbAnzahl;
    }
    
    /**
     * The problem is solved if a solution is computed and if all nodes are coloured.
     */
    public boolean isButtonEnabled() {
        if (!solutionComputed)
            return false;
        boolean korrekteFaerbung = true;
        boolean[] verwendeteFarben = new boolean[Farben.FARBEN_ANZAHL];
        for (int i = 0; i < getGraph().getN(); i++) {
            int farbe = getGraph().getKnoten(i).getFarbNr();
            verwendeteFarben[farbe] = true;
            // The button stays disabled while any node is uncoloured.
            if (getGraph().getKnoten(i).getFarbNr() == Farben.FARBNR_UNGEFAERBT)
                korrekteFaerbung = false;
        }
        farbAnzahl = 0;
        for (int i = 0; i < verwendeteFarben.length; i++)
            if (verwendeteFarben[i] && i != Farben.FARBNR_UNGEFAERBT)
                farbAnzahl++;
        return korrekteFaerbung;
    }
    
    /**
     * If the graph is not coloured correctly, then all nodes are reset.
     */
    public void useGraph() {
        boolean korrekteFaerbung = true;
        for (int i = 0; i < getGraph().getM(); i++) {
            BezierKante kante = getGraph().getKante(i);
            // An edge conflicts only when both ends share a real colour; two uncoloured ends do
            // not count.
            if (getGraph().getKnoten(kante.getStartKnotenNr()).getFarbNr()
                    != Farben.FARBNR_UNGEFAERBT
                && getGraph().getKnoten(kante.getStartKnotenNr()).getFarbNr()
                    == getGraph().getKnoten(kante.getEndKnotenNr())
                            .getFarbNr()) {
                korrekteFaerbung = false;
                break;
            }
        }
        if (!korrekteFaerbung) {
            for (int i = 0; i < getGraph().getN(); i++)
                getGraph().getKnoten(i).setFarbNr(Farben.FARBNR_UNGEFAERBT);
            return;
        }  
    }
    
    /**
     * Same as for {@link common.GeneralGame super}
     * but this method also sets the value of the best known solution.
     * 
     * @param solution Best known solution for the current graph
     */
    public void useSolution(Object[] solution) {
        this.solution = solution;
        solutionComputed = true;
        // Stops a running FaerbenLoesung, because a solution is now known.
        if (computeThread != null)
            computeThread.interrupt();
        solutionValue = 0;
        for (int i = 0; i < solution.length; i++)
            if(solutionValue < ((Integer) solution[i]).intValue())
                solutionValue = ((Integer) solution[i]).intValue();
        // Colours are numbered from 0, so the count is the maximum plus one. For example, colours
        // 0, 2 and 1 give 3.
        solutionValue++;  
    }
}
