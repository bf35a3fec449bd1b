/*
 * Callback that receives the path of a file chosen to be opened.
 */
package heb.apps.navigator;

public interface OnOpenFileListener
{
	public void onOpenFile(String filePath);
}
