package com.soldavex.chumash;

import android.content.Context;

/**
 * Names a parasha as "book - portion", the names read from text/haftarot.xml.
 */
public class ParashaFormatter {
	private HaftarotXmlParser hxp;

	public ParashaFormatter(Context context) {
		hxp = new HaftarotXmlParser(context);
	}

	public String formatParasha(ParashaId parashaId) {
		int[] id = parashaId.getId();
		// The id parts are 1-based and the parser takes 0-based positions.
		return hxp.getSeferName(id[1] - 1) + " - " + hxp.getParashaName(id[1] - 1, id[2] - 1);
	}
}
