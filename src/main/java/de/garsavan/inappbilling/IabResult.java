package de.garsavan.inappbilling;

/**
 * Result of an in-app billing operation: the response code and a message describing it.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() { return mMessage; }
}
