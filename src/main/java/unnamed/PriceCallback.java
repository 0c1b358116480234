package unnamed;

/** The store's price of a product as shown text, and its original price; null when unknown. */
public interface PriceCallback {
    void onPrice(String price, String originalPrice);
}
