package tsp;

import common.Coordinator;

import graphen.Graph;

import java.awt.geom.Point2D;

/**
 * Diese Klasse errechnet exakte Lösungen von Travelling Salesman Instanzen
 * mittels beschränkter Enumeration.
 */
public class TravellingSalesmanLoesung extends Thread
{
  /**
   * Faktor, mit dem die Float-Zahlen multipliziert werden, um sie zu runden.
   */
  private static final long laengenFaktor = 1000000L;
  
  /**
   * Anzahl der Knoten im Graph.
   */
  private int n;
  
  /**
   * Gerundete Abstände zwischen den Knoten.
   */
  private long[][] abstaende;
  
  /**
   * Gasamtlänge zur besten gefundenen Lösung.
   */
  private long minLaenge;
  
  /**
   * kanteErlaubt[i][j][k][l]==true bedeutet, dass die Kanten (i, j) und
   * (k, l) gemeinsam in einer Tour vorkommen dürfen.
   */  
  private boolean[][][][] kanteErlaubt;
  
  /**
  * Aktuell zu lösender TSP-Graph
  */
  private Graph graph;
  
  /**
  * Hier wird die aktuelle Lösung zwischengespeichert
  */
  private Integer[] loesung;
  
  private final Coordinator coordinator;
  
  /**
   * Konstruktor
   */
  public TravellingSalesmanLoesung(Coordinator coordinator)
  {
    this.coordinator = coordinator;
    
    // With a null coordinator the graph stays unset until fuerDenTest supplies one.
    if (coordinator != null)
      graph = coordinator.getGraph();
  }
  
  /**
   * Vorarbeiten, um den TSP zu lösen: Längen- und Kreuzungsmatrix werden
   * berechnet
   */
  private void vorarbeiten()
  {
    n = graph.getN();
    
    abstaende = new long[n][n]; 

    for (int i = 0; i < n; i++)
    {
      Point2D punkt = graph.getKnoten(i).getPosition();

      for (int j = 0; j < i; j++)
      {
        // Distances are scaled by 10^6 and rounded to long so the search compares exact integers,
        // e.g. 0.1234567 becomes 123457.
        long d = Math.round(
          punkt.distance(graph.getKnoten(j).getPosition())
            * laengenFaktor);
        
        // The matrix is symmetric and the diagonal stays 0.
        abstaende[i][j] = d;
        abstaende[j][i] = d;
      }
    }
    
    // This takes n^4 entries, e.g. 160000 for n = 20.
    kanteErlaubt = new boolean[n][n][n][n];
    
    // Only j < i and l < k are computed; the four writes below fill every orientation of both
    // edges.
    for (int i = 0; i < n; i++)
      for (int j = 0; j < i; j++)
        for (int k = 0; k < n; k++)
          for (int l = 0; l < k; l++)
          {
            // Schnitttest der Strecken (i,j) und (k,l): sich kreuzende
            // Kanten sind nicht erlaubt
            
            boolean erlaubt;
            
            // Spezialfälle mit 2 oder mehr gleichen Punkten
            
            if (i == j || k == l || i == k || i == l || j == k || j == l)
              erlaubt = false;
            else
            {
              Point2D p1 = graph.getKnoten(i).getPosition(); // Startpunkt Kante (i,j)
              Point2D p2 = graph.getKnoten(j).getPosition(); // Endpunkt Kante (i,j)

              Point2D q1 = graph.getKnoten(k).getPosition(); // Startpunkt Kante (k,l)
              Point2D q2 = graph.getKnoten(l).getPosition(); // Endpunkt Kante (k,l)
              
              // A zero denominator means the segments are parallel or collinear; such pairs are
              // treated as not crossing.
              double nenner = (p1.getX() - p2.getX())
                * (q1.getY() - q2.getY())
                + (p1.getY() - p2.getY())
                * (q2.getX() - q1.getX());
              
              if (nenner == 0)
                erlaubt = true;
              else
              {
                // The ratios zaehler/nenner give the intersection position along the segments. A
                // crossing needs both strictly inside (0, 1), so segments meeting only at an
                // endpoint are allowed.
                double zaehler1 = 
                  p1.getX() * (q1.getY() - q2.getY())
                  + p1.getY() * (q2.getX() - q1.getX())
                  + q1.getX() * q2.getY() - q1.getY() * q2.getX();
              
                double zaehler2 = 
                  p1.getX() * (q1.getY() - p2.getY())
                  + p1.getY() * (p2.getX() - q1.getX())
                  + q1.getX() * p2.getY() - q1.getY() * p2.getX();

                // Division is avoided by comparing against nenner directly; for a negative nenner
                // the inequalities flip.
                if (nenner > 0)
                  erlaubt = !(zaehler1 > 0 && zaehler2 > 0 && zaehler1 < nenner
                    && zaehler2 < nenner);
                else
                  erlaubt = !(zaehler1 < 0 && zaehler2 < 0 && zaehler1 > nenner
                    && zaehler2 > nenner);
              }
            }
                
            kanteErlaubt[i][j][k][l] = erlaubt;  
            kanteErlaubt[j][i][k][l] = erlaubt;
            kanteErlaubt[i][j][l][k] = erlaubt;
            kanteErlaubt[j][i][l][k] = erlaubt;  
          }

    // aufeinanderfolgende Kanten (i,j) und (j,k) sind erlaubt:
    
    for (int i = 0; i < n; i++)
      for (int j = 0; j < n; j++)
        for (int k = 0; k < n; k++)
          if (i != j && i != k && j != k)
            kanteErlaubt[i][j][j][k] = true;

    // Startlösung und obere Schranke:

    nearestNeighbour();
  }
  
  /** 
   * Berechnet Optimum
   */
  private void exakteLoesung()
  {
    // The tour always starts at node 0, since rotating a cycle does not change its length.
    int t[] = new int[n];
    t[0] = 0;
    
    int i = 1;

    // für die on-line-Rechnung:

    int schrittAnzahl = 0;

    // Summe der bisherigen Kantenlängen von t[0] bis t[i - 1]:
    long laenge = 0;

    do
    {
      // Each position counts upward from 1, so node 0 never reappears after position 0.
      t[i]++;
    
      // Zeit-Check für die on-line-Rechnung:
    
      schrittAnzahl++;
      // Checked every 50 steps. An early return leaves loesung holding the best tour found so far.
      if (schrittAnzahl % 50 == 0 && isInterrupted())
        return;

      // All candidates at this position are used up. Step back and remove the edge into the node
      // that will be replaced next.
      if (t[i] == n)
      {
        t[i] = 0;
        i--;

        if (i > 0)
          laenge -= (abstaende[t[i - 1]][t[i]]);
      }
      else if (laenge + abstaende[t[i - 1]][t[i]] > minLaenge ||
        letzterKnotenUnguenstig(t, i))
      {
        // Teiltour verwerfen, nächsten Knoten probieren
      }
      else
      {
        // Only reached when the partial length does not exceed the best so far and the new edge
        // crosses no earlier one.
        laenge += abstaende[t[i - 1]][t[i]];
        i++;
        
        // A complete path has been built; the closing edge back to t[0] makes it a tour.
        if (i == n)
        {
          // neue Lösung gefunden? Gesamtlänge berechnen

          long tourLaenge = laenge + abstaende[t[0]][t[n - 1]];

          // Strict comparison keeps the earlier tour on ties. The nearest-neighbour tour remains
          // if nothing shorter is found.
          if (tourLaenge < minLaenge)
          {
            for (int j = 0; j < n; j++)
              loesung[j] = Integer.valueOf(t[j]);

            minLaenge = tourLaenge;
          }
          
          // zurück einen Schritt:
          
          laenge = laenge - abstaende[t[n - 2]][t[n - 1]] -
            abstaende[t[n - 3]][t[n - 2]];

          // Position n-1 has only one free node left, so backing up two positions skips pointless
          // retries. This needs n >= 3, and laenge again covers t[0] to t[i-1].
          i -= 2;
          t[n - 1] = 0;
        }
      }
    }
    while (i > 0);
  }
  
  /**
   * Liefert true, wenn die zuletzt hinzugefügte Kante (t[i - 1], t[i]) mit
   * einer der vorherigen Tourkanten nicht vereinbar ist, also diese kreuzt
   * oder einen bereits besuchten Knoten erneut verwendet.
   */   
  private boolean letzterKnotenUnguenstig(int[] t, int i)
  {
    // Compares the new edge with every earlier tour edge (t[j], t[j+1]) for j up to i-2.
    for (int j = 0; j < i - 1; j++)
      if (!kanteErlaubt[t[j]][t[j + 1]][t[i - 1]][t[i]])
        return true;
    
    return false;
  }
  
  /**
   * Algorithmus Nearest Neighbour führt sukzessive in der Tour zum jeweils
   * letzten Knoten den nächsten ausgehenden Knoten.
   */
  private void nearestNeighbour()
  {
    // Greedy start from node 0. Its length is the upper bound minLaenge used for pruning.
    boolean[] benutzt = new boolean[n];
    benutzt[0] = true;
    
    loesung = new Integer[n];
    loesung[0] = Integer.valueOf(0);
    minLaenge = 0;
    
    for (int i = 0; i < n - 1; i++)
    {
      // -1 marks "no candidate yet", because distances are never negative. On ties the lowest
      // index wins.
      long min = -1L;
      int naechster = -1;

      for (int k = 0; k < n; k++)
      {
        if (benutzt[k])
          continue;
        
        if (min == -1L || min > abstaende[loesung[i].intValue()][k])
        {
          min = abstaende[loesung[i].intValue()][k];
          naechster = k;
        }      
      }
      
      benutzt[naechster] = true;
      loesung[i+1] = Integer.valueOf(naechster);
      minLaenge += min;
    }   
    
    // Adds the closing edge back to node 0.
    minLaenge += abstaende[loesung[0].intValue()][loesung[n-1].intValue()];
  }
  
  /**
   * Berechnet nach kurzer Wartezeit die exakte Lösung und übergibt sie
   * dem Coordinator, sofern der Thread nicht unterbrochen wurde
   */
  public void run()
  {
    try
    {
      Thread.sleep(1000);
    }
    catch (InterruptedException e)
    {
      // unterbrochen, bevor die Rechnung begann: die Instanz ist nicht mehr aktuell
      return;
    }

    vorarbeiten();
    
    exakteLoesung();
    
    // interrupted() tests and clears the flag of the current thread; the result is passed on only
    // if no interrupt arrived during the search.
    if (!interrupted())
      coordinator.solutionReady(loesung);
  }
  
  /**
   * Führt Vorarbeiten und Lösung aus und liefert Ergebnis zurück.
   * Wird von TravellingSalesmanTester verwendet
   */
  public Integer[] fuerDenTest(Graph graph)
  {
    // Runs synchronously on the caller's thread, with no start delay and no coordinator.
    this.graph = graph;
    
    vorarbeiten();
    exakteLoesung();
     
    return loesung;
  }    
}
