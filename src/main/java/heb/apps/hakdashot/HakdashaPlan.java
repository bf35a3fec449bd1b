/*
 * Holds a dedication plan's name, store SKU and price as plain strings, set and read through its
 * accessors; it has no logic.
 */
package heb.apps.hakdashot;

public class HakdashaPlan {
	private String name;
	private String sku;
	private String price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
