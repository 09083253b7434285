/*
 * Holds the game's shared constants and the one language table that every panel reads its text
 * from. The menu, button and label constants are keys, not display text: components look them up
 * in the static props table, and getMenuIcon also uses them as image names. getLangStrings has to
 * run before any lookup, because it fills props, reads the language list and loads the default
 * language. After that, loadLanguage merges another language file into the same table.
 */
package common;

import java.awt.Font;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;

public class Settings {
	
	/**
	 * The range of the vertex-count selector; InteractionPanel clamps its counter to these bounds
	 * and disables the matching button at each end.
	 */
	public final static int VERTEX_COUNT_MIN = 6;
	public final static int VERTEX_COUNT_MAX = 40;
	public final static int VERTEX_SPACE = 1;
	public static boolean SHOW_VERTEX_NR = true;
	public static int FIRST_VERTEX = 1;
	
	
	public static final String INSTANZ = "instance=";          

	
	public static final String[] CONTRIBUTORS = {"Jonas", "Tom Berger", "Clara"};
	
	public static final String M_INFO ="info";
	public static final String MI_INFO="info.info";
	public static final String M_GAME ="game";   
	public static final String MI_NEW ="game.new";   
	public static final String MI_AGAIN="game.again";  
	public static final String MI_EXIT="game.exit";   
	public static final String M_EXTRA="extra";
	public static final String MI_SOLUTION="extra.solution";  
	public static final String MI_NUMBER="extra.number";  
	public static final String MI_ADJACENT="extra.adjacent";  
	public static final String M_SIZE="zoom";                                              
	public static final String MI_BIGGER="zoom.in";  
	public static final String MI_SMALLER="zoom.out";  
	public static final String M_GRAPH="graph";  
	public static final String MI_LOAD="graph.load";    
	public static final String MI_SAVE="graph.save"; 
	public static final String M_TYPE="type";
	public static final String M_ALGO="algo";
	public static final String M_LANG="lang";
	
	public static final String TYPE_TSP="tsp";
	public static final String TYPE_STEINER="steiner";
	public static final String TYPE_MST="mst";
	public static final String TYPE_COLOR="coloring";
	public static final String TYPE_CIRCLE="cycles";
	/**
	 * All five game type keys, in the order they are listed here.
	 */
	public static final String[] MI_TYPE={TYPE_TSP, TYPE_STEINER, TYPE_MST, TYPE_COLOR, TYPE_CIRCLE};
	
	public static final String BUTTON_ENDANI = "animation.close";
	public static final String BUTTON_CHECK = "check";
	public static final String BUTTON_MORE = "more";
	public static final String BUTTON_LESS = "less";
	public static final String BUTTON_TRY = "highscore.try";
	public static final String BUTTON_CONNECT = "internet.connect";

	public static final String BUTTON_HIGHSCORE = "highscore.load";
	
	public static final String BUTTON_CONTROL_PLAY = "control.play";
	public static final String BUTTON_CONTROL_PAUSE = "control.pause";
	public static final String BUTTON_CONTROL_NEXT = "control.next";
	public static final String BUTTON_CONTROL_PREVIOUS = "control.previous";
	public static final String BUTTON_CONTROL_REWIND = "control.rewind";
	public static final String BUTTON_CONTROL_FORWARD = "control.fastforward";
	/**
	 * Holds the same key as BUTTON_ENDANI, so both resolve to the same text and icon.
	 */
	public static final String BUTTON_CONTROL_EJECT = "animation.close";

	
	public static final String LABEL_NO_CONNECTION = "internet.noconnection";
	public static final String LABEL_HIGHSCORE_EMPTY = "highscore.empty";           
	
	//Sprache
	public static Properties props=new Properties();
	
	public final static Font PLAIN_FONT  = new Font("SansSerif", Font.PLAIN, 12);
	public final static Font BOLD_FONT  = new Font("SansSerif", Font.BOLD, 12);
	
	/**
	 * Resolves the name to a PNG under /resources on the classpath and returns null when no such
	 * file exists, so callers get no icon rather than an exception.
	 */
	public static ImageIcon getMenuIcon(String name) {
		URL nUrl=Settings.class.getResource("/resources/"+name+".png");
		if (nUrl==null) return null;
		return new ImageIcon(nUrl);
	}
	
	public static ImageIcon getGraphIcon() {
		return getMenuIcon("Graph");
	}
	
	/**
	 * Lädt Spracheedatei
	 * @param sprache
	 */
	public static void loadLanguage(String sprache) {
		try {
			String lang="/resources/"+sprache+".properties";
			try (InputStream in = Settings.class.getResourceAsStream(lang)) {
				// Properties.load adds entries to the shared table without clearing it, so a key
				// missing from the new language file keeps its value from the previous language.
				props.load(in);
			}
		} 
		catch (Exception e) {e.printStackTrace();}
	}
	/**
	 * Erhält alle unterstützen Sprachen und setzt eine Default-Sprache
	 */
	public static String[] getLangStrings() {
		try {
			String urlLang= "/resources/lang.props";  
			try (InputStream in = Settings.class.getResourceAsStream(urlLang)) {
				// The language list is loaded into the same props table as the texts, so its keys
				// stay there alongside the text keys.
				props.load(in);
			}
			String langs=props.getProperty("all");
			// Splits the semicolon-separated list, so a value of "de;en" gives {"de", "en"}.
			String[] all=langs.split(";");
			loadLanguage(props.getProperty("default"));	
			return all;
			}
		catch(Exception e){e.printStackTrace();}
		// Reached only when an exception was caught and printed; callers then get null instead of
		// a language list.
		return null;
	}
}
