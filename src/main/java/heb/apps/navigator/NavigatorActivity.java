/*
 * Hosts a breadcrumb bar and a list, and keeps a stack of pages so that each push or pop updates
 * the stack, the breadcrumb and the list together. A tap on a breadcrumb pops back to the tapped
 * level.
 */
package heb.apps.navigator;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soldavex.chumash.R;

import java.util.Stack;

public class NavigatorActivity extends ActionBarActivity implements NavigatorView.OnNavigateChangeListener, AdapterView.OnItemClickListener
{
	protected NavigatorView nv;
	protected ListView lv;
	protected Stack<NavigateData> stack = new Stack<NavigateData>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigator);
		nv = (NavigatorView) findViewById(R.id.navigatorView1);
		lv = (ListView) findViewById(R.id.listView1);
		nv.setOnNavigateChangeListener(this);
		lv.setOnItemClickListener(this);
	}

	public void push(NavigateData nd)
	{
		stack.push(nd);
		nv.push(nd.getNavigateTitle());
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				nd.getNavigateTextList());
		lv.setAdapter(aa);
	}

	public void pop()
	{
		stack.pop();
		nv.pop();

		// Shows the new top page, so callers pop only when at least two pages are stacked.
		NavigateData nd = stack.peek();
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				nd.getNavigateTextList());
		lv.setAdapter(aa);
	}

	@Override
	public void onBackPressed()
	{
		// With one page or none left, back falls through to the default behaviour instead of
		// popping.
		if (stack.size() == 1 || stack.empty())
			super.onBackPressed();
		else
		{
			pop();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

	}

	@Override
	public void onNavigateChange(int navigateIndex)
	{
		// Pops until the stack holds navigateIndex + 1 pages; e.g. 4 pages and index 1 pop twice,
		// leaving 2.
		for (int i = stack.size(); i > navigateIndex + 1; i--)
			pop();
	}

}
