package heb.apps.navigator;

import java.util.ArrayList;

/**
 * One navigator level: its breadcrumb title and the names listed under it.
 */
public class NavigateData
{
	private String navigateTitle;
	private ArrayList<String> navigateTextList;

	public NavigateData(String navigateTitle, ArrayList<String> navigateTextList)
	{
		this.navigateTitle = navigateTitle;
		this.navigateTextList = navigateTextList;
	}

	public String getNavigateTitle()
	{
		return navigateTitle;
	}

	public ArrayList<String> getNavigateTextList()
	{
		return navigateTextList;
	}
}
