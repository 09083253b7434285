/*
 * Callback interface that hands an implementing listener a new marking text as a string.
 */
package graphen;

public interface MarkierungsListener {

	public void aendereMarkierungsText(String s);
	
}
