package telvafen;

/**
 * In order to be used in an <code>AnimationCoordinator</code>,
 * the game has to implement this interface
 */
public interface AnimationGame {

    /**
     * Returns the available animations.
     * Each key has to have an entry <key>.name in the translation files.
     * 
     * @return All available animations
     */
    public String[] getAnimationsStrings();
    
    /**
     * Returns the rating of the player's answer.
     * 
     * @return Answer
     */
    public String getResponse();
}
