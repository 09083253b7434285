/*
 * Timer task that asks the coordinator to refresh the elapsed-time display on each tick.
 */
package highscore;

import java.util.TimerTask;

class Clock extends TimerTask {
	private final HighscoreCoordinator highscoreCoordinator;
	
	public Clock(HighscoreCoordinator highscoreCoordinator) {
		this.highscoreCoordinator = highscoreCoordinator;
	}
	
	public void run() {
		highscoreCoordinator.showTime();
	}
}
