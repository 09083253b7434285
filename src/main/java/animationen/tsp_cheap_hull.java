package animationen;

import javax.swing.JTextArea;

/**
 *  In dieser Animation wird die konvexe Hülle mit der
 *  "Billigsten Einbindung" kombiniert.
 */
public class tsp_cheap_hull extends tsp_insertion {
    
    // Text für die Animation definieren
    public void fillDescription(JTextArea textfeld) {
        // true, true selects the cheapest-insertion text with the hull start.
        fuelleBeschreibungstext(textfeld, true, true);
    }
    
    // Ein Schritt in der Animation
    protected void animationStep() {
        // The first step lays the convex hull as the start tour. After that, steps alternate
        // between choosing a node (cheapest, true) and inserting it.
        if(ersterSchritt) {
            fuegeKonvexeHuelleEin();
            ersterSchritt = false;
        }
        else {
            if(sucheKnoten)
                bestimmeNaechstenKnoten(true);
            else
                fuegeKnotenInTour();
            sucheKnoten = !sucheKnoten;
        }
    }
}
