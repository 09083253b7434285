package common;

import graphen.Graph;
import graphen.Knoten;

import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * Gemeinsame Grundlage aller Spiele
 * 
 */
public abstract class GeneralGame {
   
   protected Coordinator coordinator;
   
   protected Graph graph;
   
   protected Thread computeThread;
   
   protected Object[] solution;
   
   protected double solutionValue;
   
   protected boolean solutionComputed; // für das Aufrufen der Lösungsanzeige
   
   protected int nr; // die Nummer des Spiels
   
   protected boolean showAdjazenteKanten = true;
   
   
   /**
    * Reduziert den Vektor auf seinen ersten Eintrag, optional ergaenzt um die adjazenten Kanten dieses Knotens
    * 
    * @param vector Vektor, der auf den ersten Eintrag reduziert werden soll
    * @param showAdjacentEdges Boolean, der angibt, ob adjazente Kanten dazu gehören oder nicht
    * @return result Rückgabevektor mit dem ersten Eintrag am Anfang und optional den adjazenten Kanten
    */
   public Vector firstElement(Vector vector, boolean showAdjacentEdges) {
      Vector result = new Vector();
      
      // An empty vector throws here. When adjacent edges are requested, the first entry must be a
      // Knoten.
      Object object = vector.elementAt(0);
      
      if (!showAdjacentEdges) {
         result.add(object);
         
         return result;
      }
      
      int v = ((Knoten) object).getNrImGraph();
      result = graph.getAdjazenteKanten(v);
      // The node is inserted in front of the vector returned by getAdjazenteKanten.
      result.add(0, object);
      
      return result;
   }
   
   /**
    * Zeigt die Lösung im aktuellen Graph
    */
   public abstract void showSolution();
   
   
   /**
    * @return Key, der für den entsprechenden Bundle-String genutzt wird
    */
   public abstract String getKey();
   
   /**
    * @return die Aktion des Spiels
    */
   public abstract int getAktion();
   
   /**
    * Die Auskunft, die der Spieler angezeigt bekommt
    */
   protected abstract String getText();


   /**
    * Erstellt einen neuen Graph mit n gewünschten Knoten
    */
   protected abstract void createNewInstance(int n);
   
   
   /**
    * Beim Waehlen der gleichen Aufgabe nochmal (Again)
    */
   protected abstract void sameInstance();
   
   
   /**
    * Uebernimmt einen geladenen Graph
    */
   protected abstract void useGraph();
   
   
   /**
    * Berechnet die Loesung
    */
   protected abstract void computeSolution();
   
   
   /**
    * Soll der Pruefen-Button aktiv sein oder nicht?
    */
   protected abstract boolean isButtonEnabled();
   
   /**
    * Definiert das Vorgehen, wenn auf den Graph geklickt wird
    * @param alteMarkierung alte Markierung
    * @param neueMarkierung neue Markierung
    * @param punkt die Koordinaten des Klicks
    * @return die geaenderte Markierung
    */
   protected abstract Vector clickOnGraph(Vector alteMarkierung, Vector neueMarkierung, Point2D punkt);
   


   /**
    * Erzeugt ein neues Spiel
    * 
    * @param coordinator der zugehoerige Coordinator
    */
   public GeneralGame(Coordinator coordinator) {
      this.coordinator = coordinator;
   }
   
   /**
    * @return nr int: die Nummer des Spiels
    */
   public int getNr() {
      return nr;
   }
   
   public Graph getGraph() {
      return graph;
   }
   
   /**
    * The solution state is reset after the new graph exists and before the computation starts.
    */
   public void newInstance(int n) {
      createNewInstance(n);
      
      solutionComputed = false;
      solution = null;
      
      computeSolution();
   }
   
   public void loadGraph(Graph graph) {
      // The graph is stored before useGraph() and computeSolution(), which both work on it.
      this.graph = graph;
      
      solutionComputed = false;
      solution = null;
      
      useGraph();
      
      computeSolution();
   }
   
   public Graph instanceStringToGraph(int n, String[] instanzStrings) {
      // instanzStrings alternates x and y and needs at least 2n entries, e.g. n=2 with
      // {"1","2","3","4"} gives (1,2) and (3,4). A non-numeric entry throws NumberFormatException.
      Point2D[] punkte = new Point2D[n];
      
      for (int i=0; i < punkte.length; i++) { // gehe Liste der Koordinaten durch
         punkte[i] = new Point2D.Double(Double.parseDouble(instanzStrings[2*i]), Double.parseDouble(instanzStrings[2*i+1]));
      }
      
      Graph graph = new Graph(false, false, true);
      graph.fuegeKnotenHinzu(punkte, 0);
      
      return graph;
   }
   
   public void close() {
      // An interrupt only requests a stop; the thread has to react to it.
      if (computeThread != null) {
         computeThread.interrupt();
      }
   }
   
   public boolean isSolutionComputed() {
      return solutionComputed;
   }
   
   public void useSolution(String solutionString) {
      // kann von Unterklassen ueberschrieben werden
   }
   
   public void useSolution(Object[] solution) {
      this.solution = solution;
      
      // A solution delivered from outside marks the game as solved and ends any running
      // computation.
      solutionComputed = true;
      if (computeThread != null) {
         computeThread.interrupt();
      }
   }
   
   public Object[] getSolution() {
      return solution;
   }
   
   /**
    * Returns the value after toggling.
    */
   public boolean toggleShowAdjazenteKanten() {
      showAdjazenteKanten = !showAdjazenteKanten;
      return showAdjazenteKanten;
   }

   public void setShowAdjazenteKanten(boolean showAdjazenteKanten) {
      this.showAdjazenteKanten = showAdjazenteKanten;
   }
}
