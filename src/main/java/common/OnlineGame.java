/*
 * Adds a Highscores field to GeneralGame; close only delegates to the parent's close.
 */
package common;

import highscore.Highscores;

/**
 * Grundlage fuer Spiele mit Highscore-Anbindung
 * 
 */
public abstract class OnlineGame extends GeneralGame {
   
   protected Highscores onlineThread;
   
   public OnlineGame(Coordinator coordinator) {
      super(coordinator);
   }
   
   public void close() {
      super.close();
   }
}
