package animationen;

import javax.swing.JTextArea;

/**
 *  In dieser Animation wird die konvexe Hülle mit der
 *  "Entferntesten Einbindung" kombiniert. Die konvexe Hülle
 *  der Punkte wird schrittweise um die Punkte ergänzt,
 *  wobei jeweils der Punkt mit den höchsten Einbindungskosten
 *  gewählt wird.
 */
public class tsp_farth_hull extends tsp_insertion {
    
    // Text für die Animation definieren
    public void fillDescription(JTextArea textfeld) {
        // false, true selects the farthest-insertion text with the hull start.
        fuelleBeschreibungstext(textfeld, false, true);
    }
    
    // Ein Schritt in der Animation
    protected void animationStep() {
        // The first step lays the convex hull. After that, steps alternate between choosing the
        // node with the highest insertion cost (false) and inserting it.
        if(ersterSchritt) {
            fuegeKonvexeHuelleEin();
            ersterSchritt = false;
        }
        else {
            if(sucheKnoten)
                bestimmeNaechstenKnoten(false);
            else
                fuegeKnotenInTour();
            sucheKnoten = !sucheKnoten;
        }
    }
}
