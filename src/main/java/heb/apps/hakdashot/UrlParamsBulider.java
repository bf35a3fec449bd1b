package heb.apps.hakdashot;

import android.net.Uri;

import java.util.List;

public class UrlParamsBulider {

	public static String buildUrlParams(List<KeyValue<String, String>> params) {
		
		// Builds a URL query string from key/value pairs; only the values are passed through
		// Uri.encode.
		String result = "";

		for (int i = 0; i < params.size(); i++) {

			KeyValue<String, String> param = params.get(i);
			result += "&" + param.getKey() + "=" + Uri.encode(param.getValue());
		}

		// Uri.encode already turns spaces in values into %20, so this replacement only affects
		// spaces in keys.
		result = result.replaceAll(" ", "+");

		// Every pair is prefixed with "&", so the first one becomes "?": [a=1, b=x] gives
		// "?a=1&b=x", and an empty list gives "".
		if (result.length() > 0)
			result = "?" + result.substring(1);
		
		return result;
	}
}
