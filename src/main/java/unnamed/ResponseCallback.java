/*
 * Response listener that casts the received object to ServiceResponse, throwing ClassCastException
 * for a non-null object of another type.
 */
package unnamed;

public final class ResponseCallback implements ResponseListener {
    public ResponseCallback(ServiceRequest request, Exception exception) {
    }

    @Override
    public final void onResponse(Object o) {
        ServiceResponse response = (ServiceResponse) o;
    }
}
