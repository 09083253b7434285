package animationen;

import graphen.Graph;
import graphen.GraphPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Timer;

/**
 * Basisklasse aller Animationen.
 */
public abstract class Animation implements ActionListener {
	
	/** Der Zeichenbereich, auf dem der Graph dargestellt wird. */
	private GraphPanel graphPanel = null;
	/** Das Fenster, in dem die Steuerelemente fuer die Animation stehen. */
	private AnimationPanel aniPanel;
	/** Der Graph. */
	protected Graph graph;
	/** Eine Kopie des Graphen, der zu Beginn der Animation im Zeichenbereich stand. */
	private Graph copy = null;

	/** Ein Vektor mit markierten Objekten (fuer die Hervorhebung im Zeichenbereich). */
	protected Vector marked;
	
	/** Nummer des aktuellen Animationsschritts. */
	private int currentStep;

	/**
	 * Fuehrt einen Schritt der Animation aus.
	 * 
	 * Im GraphPanel werden die Objekte im Vektor marked hervorgehoben.
	 */
	abstract protected void animationStep();
	
	/**
	 * Führt Vorbereitungsschritte an der Kopie des Graphen ohne Animation durch
	 * 
	 * <p>Hier kann dann bei Bedarf das Einfärben der Knoten/Kanten in bestimmte Rollen erfolgen.
	 * 
	 * <p>
	 * Die Kopie des Graphen wird dann als Startzustand verwendet, von dem aus die Animation arbeitet.
	 * 
	 * @param k Der Graph, der ggf. vorbereitet werden muss
	 */
	protected abstract void prepareGraph(Graph k);
	
	/**
	 * Führt Vorbereitungsschritte am Graphen zum Start der Animation durch.
	 * 
	 * <p>Hier kann die Animation weitere Initialisierungsschritte durchführen. 
	 */
	protected abstract void prepareAnimation();

	/** @return <code>true</code>, wenn die Animation beendet ist. */
	protected abstract boolean isDone();

	/**
	 * Wird vom Timer aufgerufen, um einen Animationschritt durchzuführen.
	 */
	public void actionPerformed(ActionEvent ae) {
		// Only timer ticks step the animation here; the panel buttons call runStep, undoStep and
		// the others directly.
		if (!(ae.getSource() instanceof Timer))
			return;
		runStep(); 
		// When the last step is reached, the panel stops its timer and resets the play icon, and
		// the marking is cleared.
		if (isDone() && aniPanel != null) {
			aniPanel.stopAnimation();
			marked = null;
		}
		if (graphPanel != null)
			graphPanel.setMarkierung(marked);
	}
	
	/** Startet die Animation. Ruft <code>prepareAnimation</code> auf. */
	public void startAnimation() {
		// Restores the prepared copy, so every restart begins from the state prepareGraph
		// produced, not from the current drawing.
		graph.changeGraphTo(copy);
		prepareAnimation();
		currentStep = 0;
		marked = null;
		if (graphPanel != null)
			graphPanel.setMarkierung(marked);
	}
	
	/** Nimmt einen Animationsschritt zurück. */
	public void undoStep() {
		if (currentStep == 0)
			return;
		// Undo replays from the start: at step 5, reset and rerun 4 steps. This relies on
		// animationStep giving the same result from the same start state.
		int steps = currentStep - 1;
		startAnimation();
		// animationStep does not count steps itself, so the counter is set before the replay.
		currentStep = steps;
		for (int i=0; i < steps; i++)
			animationStep();
		if (graphPanel != null)
			graphPanel.setMarkierung(marked);
	}

	/**
	 * Fuehrt einen Animationsschritt aus. 
	 * 
	 * Rufe {@link #isDone()} auf, um zu ueberpruefen, ober die Animation abgeschlossen ist.
	 */
	public void runStep() {
		// A step after the end only clears the marking and does not advance currentStep.
		if (isDone()) {
			marked = null;
		} else {
			animationStep();
			currentStep++;
		}
		if (graphPanel != null)
			graphPanel.setMarkierung(marked);
	}
	
	/**
	 * Faehrt alle noch ausstehenden Animationsschritte durch.
	 */
	public void allSteps() {
		while (!isDone())
			runStep();
		marked = null;
		if (graphPanel != null)
			graphPanel.setMarkierung(marked);
	}

	/**
	 * Setzt einen Graphen, der fuer die Animation verwendet wird.
	 * Der Graph wird direkt referenziert; eine Kopie davon wird mit
	 * {@link #prepareGraph} vorbereitet und dient als Startzustand.
	 * 
	 * @param g Der Graph, auf den die Animation angewandt wird.
	 */
	public void setGraph(Graph g) {
		graph = g;
		// The order matters: the copy must be prepared before startAnimation copies it into the
		// graph.
		copy = (Graph) g.clone();
		prepareGraph(copy);
		startAnimation();
	}
	
	/** @return Den Graph, der fuer die Animation verwendet wird. */
	public Graph getGraph() {
		return graph;
	}
	
	/**
	 * Setzt den Zeichenbereich, der fuer die Markierung verwendet wird,
	 * und uebernimmt dessen Graphen.
	 * 
	 * @param gp Der Zeichenbereich, auf den die Animation angewandt wird.
	 */
	public void setGraphPanel(GraphPanel gp) {
		graphPanel = gp;
		// Only the reference changes; the start copy is rebuilt only by setGraph.
		graph = graphPanel.getGraph();
	}
	
	/**
	 * Setzt das Fenster, in dem die Steuerelementen fuer die Animation stehen
	 * 
	 * <p>Dieses wird zurueckgesetzten, wenn die Animation abgeschlossen ist.
	 * 
	 * @param aP Das Fenster mit den Steuerelementen
	 */
	public void setAnimationsPanel(AnimationPanel aP) {
		aniPanel = aP;
	}
}
