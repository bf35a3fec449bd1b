// Stand-in for the billing helper's inventory (see IabHelper): the purchases owned, by sku.
package heb.apps.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	boolean removePurchase(String sku) {
		return purchases.remove(sku) != null;
	}
}
