/*
 * Checks plain rules under Robolectric: bracket markup turned into bold spans, id parts to and
 * from asset paths, a text for each portion that names it, and auto scroll refusing an odd speed.
 * The bold helper lists the text under each StyleSpan inside angle brackets, so one string
 * comparison checks all spans and their order.
 */
package com.soldavex.chumash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static String bold(SpannableStringBuilder text) {
		StringBuilder parts = new StringBuilder();
		for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class))
			parts.append("<").append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append(">");
		return parts.toString();
	}

	@Test
	public void richTextMarkup() {
		// The brackets are removed and the text between each pair is made bold. An empty pair
		// gives no span, and an unclosed bracket stays as literal text.
		SpannableStringBuilder text = TextBuilder.buildRichText("ab[cd]e[f]");
		assertEquals("abcdef", text.toString());
		assertEquals("<cd><f>", bold(text));
		assertEquals("<a>", bold(TextBuilder.buildRichText("[a]b")));
		assertEquals("", bold(TextBuilder.buildRichText("[]x")));
		assertEquals("x[y", TextBuilder.buildRichText("x[y").toString());
	}

	@Test
	public void parashaIdsAndPaths() {
		assertArrayEquals(new int[]{1, 3, 2}, ParashaId.parseIdFromPath("1/3/2.txt"));
		assertEquals("1/5/11.txt", new ParashaId(new int[]{1, 5, 11}).getParashaPath());
		// Equality compares the id arrays element by element. So a parsed path equals the same
		// parts given directly, and the same numbers in another order do not.
		assertEquals(new ParashaId("1/3/2.txt"), new ParashaId(new int[]{1, 3, 2}));
		assertFalse(new ParashaId(new int[]{1, 3, 2}).equals(new ParashaId(new int[]{1, 2, 3})));
	}

	@Test
	public void everyPortionHasItsHaftaraAndText() {
		HaftarotXmlParser hxp = new HaftarotXmlParser(RuntimeEnvironment.getApplication());
		int portions = 0;
		// Walks every book and portion by 0-based index and turns each into 1-based id parts for
		// the asset path. Each text must contain the portion's name, and there are 54 portions in
		// all.
		for (int sefer = 0; sefer < hxp.getSefarimLength(); sefer++)
			for (int p = 0; p < hxp.getParashotLength(sefer); p++, portions++)
				assertTrue(AssetFile.readAssetFile(RuntimeEnvironment.getApplication(),
						new ParashaId(new int[]{1, sefer + 1, p + 1}).getParashaPath()).contains(hxp.getParashaName(sefer, p)));
		assertEquals(54, portions);
	}

	@Test
	public void autoScrollRefusesAnOddSpeed() {
		AutoScrollView asv = new AutoScrollView(RuntimeEnvironment.getApplication());
		try {
			// 3 is odd, so the call must throw and leave the view not scrolling.
			asv.startAutoScrolling(3);
			throw new AssertionError("an odd speed was taken");
		} catch (Exception expected) {
			assertFalse(asv.isScrolling());
		}
	}
}
