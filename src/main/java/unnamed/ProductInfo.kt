package unnamed

/**
 * A product of the store. For a subscription [sku] is the subscription, [productId] its base plan
 * and [offerToken] the id of its discount offer; a one-time product has sku == productId. [price]
 * is the text shown while the store's own price is unknown.
 */
data class ProductInfo(val sku: String, val productId: String, val offerToken: String, val price: String)
