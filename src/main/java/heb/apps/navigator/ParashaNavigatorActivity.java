/*
 * Opens the browser at asset folder 1, titled with the app name, and shows a chosen text file in
 * ShowTextActivity under the id parsed from its path.
 */
package heb.apps.navigator;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.soldavex.chumash.ParashaId;
import com.soldavex.chumash.R;
import com.soldavex.chumash.ShowTextActivity;

public class ParashaNavigatorActivity extends AssetNavigatorActivity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int startDir = 1;
		// Seeds the path root after super.onCreate has created positions; later folder paths are
		// built from it.
		positions.add(startDir);
		navigateTo(String.valueOf(startDir), getString(R.string.app_name));
	}
	
	@Override
	public void onOpenFile(String filePath)
	{
		Intent intent = new Intent(this, ShowTextActivity.class);
		intent.putExtra("textId", ParashaId.parseIdFromPath(filePath));
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean res;
		switch (item.getItemId())
		{
		// The action bar home button behaves like back.
		case android.R.id.home:
			onBackPressed();
			res = true;
			break;

		default:
			res = super.onOptionsItemSelected(item);
			break;
		}
		return res;
	}
}
