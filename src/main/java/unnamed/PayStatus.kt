package unnamed

/** GPAY: the store holds a purchase of the product; NOTPAY: it holds none; DISCONNECT: no answer. */
enum class PayStatus {
    GPAY, NOTPAY, DISCONNECT
}
