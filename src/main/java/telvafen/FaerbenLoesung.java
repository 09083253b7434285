package telvafen;

import common.Coordinator;

import graphen.Graph;

/**
 * Berechnet eine exakte Knotenfaerbung.
 */
public class FaerbenLoesung extends Thread {
    
    private final Coordinator coordinator;
    
    private int[] loesung; // Liste der Farben der Knoten
    
    private int anzahl;
    
    private Graph graph;
    
    /**
     * @param coordinator Koordinator, dessen Graph gefaerbt werden soll
     */
    public FaerbenLoesung(Coordinator coordinator) {
        this.coordinator = coordinator;
    }
        
    /**
     * Diese rekursive Methode untersucht, ob ein Graph bipartite ist.
     * Die Loesung ist in <code>loesung</code> gespeichert:
     * 0 fuer den ersten Teil, 1 fuer den zweiten Teil.
     * 
     * @param vertex Anzufassender Knoten
     * @param color Farbe des Knotens
     * @return true, wenn der Graph bipartite ist.
     */
    private boolean isBipartite(int vertex, int color) {
        boolean result = true;
        // -1 in loesung marks a vertex not yet visited.
        loesung[vertex] = color;
        for (int i = 0; i < graph.getN(); i++) {
            if (i == vertex || !graph.istKanteZwischen(i, vertex))
                continue;
            // Nachbar mit gleicher Farbe
            if (loesung[i] == loesung[vertex])
                return false;
            // Farbe noch unbekannt
            if (loesung[i] == -1) 
                result = result && isBipartite(i, 1 - color);
        }
        return result;
    }
    
    /**
     * Untersucht, ob der Graph mit <code>anzahl</code> Farben faerbbar ist.
     * <code>interrupt</code> wird in der Schleife geprueft, die Methode dauert
     * manchmal recht lang.
     * Die Loesung wird in <code>loesung</code> gespeichert.
     * @return true, wenn der Graph faerbbar ist.
     */
    private boolean istFaerbbar() {
        for (int i = 0; i < graph.getN(); i++)
            loesung[i] = -1;
        // Node 0 is fixed to colour 0 because the colours can be swapped freely; the search starts
        // at node 1.
        loesung[0] = 0;
        loesung[1] = -1;
        int schritt = 0;
        int index = 1;
        while (true) {
            schritt++;
            // Checking every 50 steps keeps the interrupt check cheap while the search can still
            // be stopped.
            if (schritt % 50 == 0 && isInterrupted())
                return false;
            boolean possible;
            // Naechste Farbe fuer den aktuellen Knoten suchen
            do {
                // Starting from -1, the first colour tried is 0. Only neighbours with a lower
                // index are checked, since later nodes have no colour yet.
                loesung[index]++;
                possible = true;
                for (int i = 0; i < index; i++)
                    if (graph.istKanteZwischen(i, index)
                        && loesung[i] == loesung[index])
                        possible = false;
            } while (!possible && loesung[index] < anzahl);
            // No colour below anzahl fits, so this node is reset and the search backtracks to the
            // previous node.
            if (loesung[index] >= anzahl) {
                loesung[index] = -1;
                index--;
            } else {
                if (index == graph.getN() - 1)
                    return true;
                index++;
            }
            // Backtracking down to node 0 means every assignment was tried: anzahl colours are not
            // enough.
            if (index <= 0)
                return false;
        }
    }
    
    /**
     * Prueft, ob der Graph bipartite ist
     * und gibt die Loesung dann in der Variable <code>loesung</code>
     * und die Farbenanzahl in <code>anzahl</code> zurueck.
     * Wenn der Graph nicht bipartite ist,
     * versucht man mit immer mehr Farben eine Faerbung zu berechnen.
     * In <code>loesung</code> wird dann die Loesung gespeichert.
     */
    private void exakteLoesung() {
        graph = coordinator.getGraph();
        loesung = new int[graph.getN()];
        // Without edges one colour suffices; the new array is all 0.
        if (graph.getM() == 0) {
            anzahl = 1;
            return;
        }
        for (int i = 0; i < graph.getN(); i++)
            loesung[i] = -1;
        // Jede Zusammenhangskomponente pruefen
        boolean bipartit = true;
        // Every component is started at colour 0; the loop stops at the first odd cycle.
        for (int i = 0; i < graph.getN() && bipartit; i++)
            if (loesung[i] == -1)
                bipartit = isBipartite(i, 0);
        if (bipartit) {
            anzahl = 2;
            return;
        }
        // anzahl starts at 0, so 1, 2, 3 and so on are tried in turn until a colouring is found or
        // the thread is interrupted.
        do
            anzahl++;
        while (!istFaerbbar() && !isInterrupted());
    }
    
    /**
     * Diese Methode wartet 1 Sekunde, dann wird die exakte Loesung berechnet
     * und an den Koordinator geschickt.
     */
    public void run() {
        // Wait 1 second
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // unterbrochen, bevor die Rechnung begann: das Spiel ist nicht mehr aktuell
            return;
        }
        // Mit exaktem Verfahren
        exakteLoesung();
        // Hier die Loesung in Objekt-Form bringen
        Integer[] objektLoesung = new Integer[loesung.length];
        // useSolution expects Integer entries.
        for (int i = 0; i < loesung.length; i++)
            objektLoesung[i] = Integer.valueOf(loesung[i]);
        // interrupted() also clears the flag; the result is delivered only if no interrupt arrived
        // during the search.
        if (!interrupted())
            coordinator.solutionReady(objektLoesung);
    }
}
