/*
 * Holds static colour constants: an indexed palette addressed by colour number, with German names
 * in a parallel array, plus fixed colours for background, foreground, text, transparency, a dark
 * tone and marking.
 */
package common;

import java.awt.Color;

/**
 * Enthaelt die moeglichen Farben fuer Hintergrund und Vorder- sowie Schriftgrund
 */
public class Farben {
   
   /**
    * Equals the length of FARBEN and FARBEN_NAMEN, 19 entries each, indices 0 to 18.
    */
   public static final int FARBEN_ANZAHL = 19; // wie viele Farben es gibt
   
   /**
    * The last index, grey (178,178,178) named grau.
    */
   public static final int FARBNR_UNGEFAERBT = 18; // Farbnr. fuer ungefaerbt
   
   public static final Color[] FARBEN = 
   {
      new Color(0, 0, 255), // 0
      new Color(255, 0, 0),
      new Color(0, 255, 0),
      new Color(255, 102, 0),
      new Color(255, 255, 0),
      new Color(0, 255, 255), // 5
      new Color(255, 0, 255),
      new Color(153, 0, 204),
      new Color(153, 102, 51),
      new Color(102, 153, 255),
      new Color(0, 51, 153), // 10
      new Color(153, 255, 153),
      new Color(0, 153, 51),
      new Color(255, 204, 0),
      new Color(255, 255, 102),
      new Color(255, 153, 204), // 15
      new Color(153, 0, 0),
      new Color(204, 102, 204),
      new Color(178, 178, 178) // FARBNR_UNGEFAERBT
   };

   
   /**
    * Same order as FARBEN, so FARBEN_NAMEN[i] names FARBEN[i]; index 1, for example, is (255,0,0),
    * rot.
    */
   public static final String[] FARBEN_NAMEN = 
   {
      "blau",
      "rot",
      "gruen",
      "orange",
      "gelb",
      "cyan",
      "magenta",
      "lila",
      "braun",
      "babyblau",
      "marineblau",
      "minzgruen",
      "grasgruen",
      "dunkelgelb",
      "hellgelb",
      "rosa",
      "rubinrot",
      "violett",
      "grau"
   };
   
   
   public static final Color HINTERGRUND = Color.white; // Hintergrundfarbe
   
   public static final Color VORDERGRUND = Color.gray; // Vordergrundfarbe
   
   public static final Color SCHRIFT = Color.black; // Schriftfarbe
   
   /**
    * Alpha 0 makes it fully transparent regardless of its RGB values.
    */
   public static final Color DURCHSICHTIG = new Color(255, 255, 255, 0); // Durchsichtige Farbe
   
   public static final Color DUNKEL = new Color(50, 50, 50); // dunkle Farbe
   
   public static final Color MARKIERUNG = new Color(255, 200, 0); // Markierungsfarbe
}
