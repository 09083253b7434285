/*
 * Extra operations a game needs for timed checking and highscore submission.
 */
package highscore;

public interface HighscoreGame {

	public abstract void checkResponseWithTime(long seconds);

	public abstract void appendInstanzString(StringBuffer sb);

	public abstract void appendLoesungString(StringBuffer sb);


}
