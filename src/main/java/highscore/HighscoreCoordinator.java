/*
 * Adds timing and an online highscore list to the shared coordinator. Each new graph, replay or
 * load restarts a java.util.Timer whose Clock task calls showTime, and newGraph also starts a
 * Highscores thread that fills the HighscorePanel. highscorePossible is set true only by newGraph
 * and is cleared by loading, showing the solution, hilfenBenutzt or a reported result, so
 * highscoreEintrag offers the name dialog at most once per graph. A failed list request,
 * submission or place load calls setOffline, after which showHighscores does nothing until the
 * connect label is clicked.
 */
package highscore;

import common.Coordinator;
import common.Settings;

import graphen.Graph;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Timer;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class HighscoreCoordinator extends Coordinator {
	/**
	 * Prefilled into the next name dialog; it changes only when a non-empty name is entered.
	 */
	private String lastName = "";
	protected HighscorePanel highscorePanel;
	/**
	 * True only from newGraph until a load, shown solution, hilfenBenutzt or result ends
	 * eligibility.
	 */
	protected boolean highscorePossible;
	protected boolean bewertet;
	/**
	 * While true, showHighscores returns at once, so no list request is made until BUTTON_CONNECT
	 * clears it.
	 */
	protected boolean offline = false;
	private Highscores highscores;
	private Timer timer;
	private Date startZeit;
	/**
	 * Whole seconds since startZeit, recomputed by showTime; it keeps its last value once the
	 * timer is cancelled.
	 */
	protected long seconds;

	public HighscoreCoordinator() {
		super();
		newGraph();
		highscorePanel.showOffline();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		String actionCommand = e.getActionCommand();
		if (actionCommand.startsWith(Settings.BUTTON_TRY)) {
			if (highscores == null) {
				return;
			}
			// Try labels carry BUTTON_TRY plus a row digit 0 to 9, so the last character is the
			// zero-based place, e.g. suffix 3 asks for the fourth entry.
			int place = Integer.parseInt(actionCommand.substring(actionCommand
					.length() - 1));
			try {
				highscores.fromHighscore(place);
			} catch (Exception e2) {
				setOffline();
			}
		} else if (actionCommand.startsWith(Settings.BUTTON_CONNECT)) {
			offline = false;
			showHighscores();
		} else if (actionCommand.startsWith(Settings.BUTTON_HIGHSCORE)) {
			showHighscores();
		} else if (actionCommand.equals(Settings.BUTTON_CHECK)) {
			((HighscoreGame) game).checkResponseWithTime(seconds);
		} else if (actionCommand.equals(Settings.MI_ADJACENT)) {
			boolean b = game.toggleShowAdjazenteKanten();
			graphPanel.setMarkierung(game.firstElement(graphPanel
					.getMarkierung(), b));
		}
	}

	@Override
	protected void newGraph() {
		super.newGraph();
		highscorePossible = true;
		bewertet = false;
		if (timer != null) {
			timer.cancel();
		}
		startZeit = new Date();
		timer = new Timer();
		// First tick after 100 ms, then every 200 ms; the previous timer is cancelled above so
		// only one clock updates the label.
		timer.schedule(new Clock(this), 100, 200);
		showHighscores();
	}

	@Override
	protected void again() {
		super.again();
		bewertet = false;
		if (timer != null) {
			timer.cancel();
		}
		startZeit = new Date();
		timer = new Timer();
		timer.schedule(new Clock(this), 100, 200);
	}

	@Override
	public void loadGraph(Graph graph, String filename) {
		super.loadGraph(graph, filename);
		if (timer != null) {
			timer.cancel();
		}
		startZeit = new Date();
		timer = new Timer();
		timer.schedule(new Clock(this), 100, 200);
		// A loaded graph, including one fetched from the list, can never earn a new entry.
		highscorePossible = false;
		bewertet = false;
	}

	@Override
	protected void switchLanguage() {
		super.switchLanguage();
		highscorePanel.switchLanguage();
	}

	@Override
	protected void showSolution() {
		// Asking before the solver is done leaves eligibility unchanged.
		if (! game.isSolutionComputed()) {
			showInfoMessage(Settings.props.getProperty("solution", "Solution"), Settings.props.getProperty("solution_not_ready", "Not Ready"));
			return;
		}
		highscorePossible = false;
		bewertet = true;
		graphPanel.setMarkierung(null);
		game.showSolution();
	}

	@Override
	protected JPanel getRightPanel() {
		RightPanelWithHighscore panel = new RightPanelWithHighscore(this, true);
		highscorePanel = panel.getHighscorePanel();
		descriptionPanel = panel.getDescriptionPanel();
		interactionPanel = panel.getInteractionPanel();
		return panel;
	}

	public void showHighscores() {
		if (offline) {
			return;
		}
		if (highscores != null) {
			highscores.interrupt();
		}
		// Any earlier fetch is interrupted first; the new thread uses the level read from the
		// interaction panel.
		highscores = new Highscores(game, this, highscorePanel,
				interactionPanel.getNumber());
		highscores.start();
	}

	public void loadGraphHighscore(Graph graph, String filename) {
		loadGraph(graph, filename);
	}

	public void hilfenBenutzt() {
		highscorePossible = false;
	}

	/**
	 * Stops the clock and shows the stop icon, then either prompts for a name and submits, or
	 * shows the message as a plain result.
	 */
	public void highscoreEintrag(int punkte, String message) {
		if (timer != null) {
			timer.cancel();
			interactionPanel.getLabelTime().setIcon(
					Settings.getMenuIcon("time.stop"));
		}
		// Higher is better: the score must beat the current tenth place, which is
		// Integer.MAX_VALUE until a list was read, so no dialog appears before then.
		if (highscorePossible && !offline
				&& highscores.getKleinstenWert() < punkte) {
			String s = (String) JOptionPane.showInputDialog(null, message + Settings.props
					.getProperty("highscore.your_name", "Your name"),
					Settings.props.getProperty("highscore.entry", "Highscore"),
					JOptionPane.INFORMATION_MESSAGE, null, null, lastName);
			if (s != null && s.length() > 0) {
				lastName = s;
				try {
					// The graph's getN is sent as the level; on success the list is fetched again
					// to show the new entry.
					highscores.toHighscore(punkte, s, game.getGraph().getN());
					showHighscores();
				} catch (Exception e) {
					setOffline();
				}
			}
		} else {
			showInfoMessage(Settings.props.getProperty("result"), message);
		}
		// Cleared in every branch so the same graph cannot prompt twice.
		highscorePossible = false;
	}

	/**
	 * The panel then shows the connect label until the user retries.
	 */
	public void setOffline() {
		offline = true;
		highscorePanel.showOffline();
	}

	protected void showTime() {
		if (startZeit != null) {
			// Integer division truncates, e.g. 2599 ms elapsed gives 2 s.
			seconds = (new Date().getTime() - startZeit.getTime()) / 1000;
		}
		interactionPanel.getLabelTime().setText(
				Settings.props.getProperty("time", "time") + ": " + seconds + "s");
		interactionPanel.getLabelTime().setIcon(
				Settings.getMenuIcon("time"));
	}
}
