package com.soldavex.chumash;

import java.util.Arrays;

/**
 * Identifies a text by its 1-based id parts {1, book, portion}, which are also its asset path
 * "1/<book>/<portion>.txt".
 */
public class ParashaId {
	private int[] id;

	public ParashaId(int[] id) {
		this.id = id;
	}

	public ParashaId(String path) {
		this(parseIdFromPath(path));
	}

	public int[] getId() {
		return id;
	}

	public String getParashaPath() {
		StringBuilder path = new StringBuilder();
		for (int i = 0; i < id.length; i++) {
			if (i > 0)
				path.append("/");
			path.append(id[i]);
		}
		return path.append(".txt").toString();
	}

	/**
	 * For example "1/3/2.txt" gives {1, 3, 2}.
	 */
	public static int[] parseIdFromPath(String path) {
		String[] parts = path.replace(".txt", "").split("/");
		int[] id = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			id[i] = Integer.parseInt(parts[i]);
		}
		return id;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof ParashaId) && Arrays.equals(id, ((ParashaId) o).id);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(id);
	}
}
