// Stand-in for the billing helper's purchase (see IabHelper): the sku bought.
package heb.apps.billing.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
