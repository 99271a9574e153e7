/*
 * Decorates a Retrofit callback: successes pass straight through, while failures first read the
 * HTTP status and try to parse a JSON "message" from the body, then hand the original
 * RetrofitError to the wrapped callback unchanged.
 */
package in.belvovel.groupie.utils;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class RetrofitCustomCallback<T> implements Callback<T> {

    private Callback<T> mCallback;

    public RetrofitCustomCallback(Callback<T> callback) {
        mCallback = callback;

    }

    @Override
    public void success(T t, Response response) {

        mCallback.success(t, response);
    }

    @Override
    public void failure(RetrofitError error) {

        Integer status_code = 0;
        String error_message = "";

        try {
            status_code = error.getResponse().getStatus();
        } catch (Exception e) {
            status_code = 0;
        }

        try {
            // The cast expects a TypedByteArray body; any other body, a missing response or
            // non-JSON text lands in the catch and leaves the message empty.
            String bodyString = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
            JSONObject errorObject = new JSONObject(bodyString);
            error_message = errorObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With only a default branch, every status, including the fallback 0, reaches the wrapped
        // failure.
        switch (status_code){
            default:
                mCallback.failure(error);
        }
    }
}
