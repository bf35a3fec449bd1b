/*
 * Browses asset folders numbered from 1. Each folder's sort.data lists item titles one per line,
 * and list position p maps to asset p+1, which is either a text file p+1.txt or a subfolder p+1.
 * The positions stack holds the folder numbers of the current path alongside the inherited page
 * stack.
 */
package heb.apps.navigator;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soldavex.chumash.AssetFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;

public class AssetNavigatorActivity extends NavigatorActivity implements OnOpenFileListener
{
	protected AssetManager am;
	protected Stack<Integer> positions;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		am = getAssets();
		positions = new Stack<Integer>();
	}

	@Override
	public void pop()
	{
		// Kept in step with the page stack so that getCurrentDir matches the page being shown.
		positions.pop();
		super.pop();
	}

	protected void navigateTo(String dir, String title)
	{
		String[] names = AssetFile.readAssetFile(getApplicationContext(), dir + "/sort.data").split("\n");
		ArrayList<String> navigateTextList = new ArrayList<String>();
		for (String name : names)
		{
			navigateTextList.add(name);
		}

		NavigateData nd = new NavigateData(title, navigateTextList);
		push(nd);
	}

	protected String getCurrentDir()
	{
		String currentDir = "";
		for (int i = 0; i < positions.size(); i++)
			currentDir += "/" + positions.get(i);
		// Drops the leading slash, e.g. positions [1, 3] give "/1/3" and then "1/3"; at least one
		// position is needed.
		return currentDir.substring(1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		NavigateData lastND = stack.lastElement();
		String itemName = lastND.getNavigateTextList().get(position);
		// the position starts from 1 (position + 1)
		int itemNumber = position + 1;
		String nextDir = getCurrentDir() + "/" + String.valueOf(itemNumber);

		// See if it is a dir or file
		try
		{
			String filePath = nextDir + ".txt";
			// Opening the stream only tests that the text file exists; a failure sends the item
			// down the folder path.
			am.open(filePath).close();
			onOpenFile(filePath);
		}
		catch (IOException e)
		{
			positions.push(itemNumber);

			// It should be dir
			navigateTo(nextDir, itemName);
		}
	}

	@Override
	public void onOpenFile(String filePath)
	{

	}
}
