/*
 * Runs an IMEI lookup as a chain of Volley POSTs on one shared queue. startLoading shows a busy
 * state, sets the default HTTPS socket factory and calls requestAccessToken, which gets a
 * client-credentials token with Basic auth and passes it to checkImei. checkImei sends the token
 * and IMEI to the search URL, and on a JSON reply fills the static fields, calls submitSearch to
 * post a copy of them to the verify URL, and hands status and messages to
 * StartActivity.showResult. The activity passed in must be a StartActivity, since every callback
 * casts it to re-enable buttons or show results.
 */
package app.support;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.scanner.ScannerFragment;
import pk.gov.nortalix.dvspublic.R;
import pk.gov.nortalix.dvspublic.StartActivity;
import pk.gov.nortalix.dvspublic.fragments.EnterImeiFragment;
import pk.gov.nortalix.dvspublic.fragments.VerifyDeviceFragment;

import ui.toast.styled.StyledToast;

public class DeviceSearch {
    /**
     * Shared across all searches. submitSearch copies them when it is called, so a later checkImei
     * success cannot change an earlier submission.
     */
    public static String accessToken, userSearch, timeStamp, activitySource, deviceId;
    /**
     * Sent as user_id; checkImei sets it to 0 before each submission.
     */
    public static int userId;
    /**
     * Set only when startLoading runs with a null fragment; hideLoading cancels it and resets it
     * to null.
     */
    public static ProgressDialog progressDialog;
    /** One queue for every request, so its dispatcher threads are started only once. */
    public static RequestQueue requestQueue;

    /**
     * A null URL rewriter means URLs are used as given, and no socket factory is passed, so the
     * default one from installDefaultTrustManagers applies.
     */
    static RequestQueue getRequestQueue(final Activity activity) {
        // Built on the application context rather than the activity, so the queue kept in this
        // static field does not hold on to an activity that has finished.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext(), new HurlStack(null));
        return requestQueue;
    }

    /**
     * Posts the static search fields to the verify URL. Both callbacks re-enable StartActivity's
     * buttons and hide the loading state, so after a successful check this request is what ends
     * the busy period started by startLoading. The response body is only logged and errors are
     * only printed; no toast is shown here.
     */
    public static void submitSearch(final Activity activity, final Fragment fragment) {
        final int sentUserId = userId;
        final String sentSource = activitySource, sentDeviceId = deviceId, sentSearch = userSearch,
                sentTimeStamp = timeStamp, sentToken = accessToken;

        StringRequest request = new StringRequest(Request.Method.POST, ApiConfig.verifyUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        ((StartActivity)activity).enableButtons();
                        hideLoading(fragment);
                        if (response != null)
                            try {
                                Log.e("Activitylog", "Response = " + response.toString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((StartActivity)activity).enableButtons();
                        hideLoading(fragment);
                        if (error != null)
                            try {
                                error.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }) {

            // No extra headers; the access token for this request travels in the form body
            // instead.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            public Map<String, String> getParams() {

                // Volley calls getParams when it encodes the body, so this reads the values copied
                // at submitSearch time, not the static fields at send time.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(sentUserId));
                // Volley form-encodes this map when building the body, and a null value makes that
                // encoding fail, so each copied field needs a non-null value at submit time.
                params.put("activity_source", sentSource);
                params.put("device_id", sentDeviceId);
                params.put("user_search", sentSearch);
                params.put("time_stamp", sentTimeStamp);
                params.put("access_token", sentToken);
                return params;
            }
        };

        // Queued with no custom retry policy, so Volley's default one applies, unlike the IMEI
        // check in checkImei.
        getRequestQueue(activity).add(request);
    }

    /**
     * Shows the busy state that fits the caller: a progress dialog when fragment is null, or the
     * fragment's own indicator with StartActivity's buttons disabled for EnterImeiFragment and
     * VerifyDeviceFragment. Any other fragment type gets no indicator here. It then sets the
     * socket factory and starts the token request, and imei is carried unchanged through
     * requestAccessToken to checkImei.
     */
    static public void startLoading(final Activity activity, final Fragment fragment, final String imei) {
        if (fragment == null) {
            progressDialog = new ProgressDialog(activity);
            String str = activity.getResources().getString(R.string.finding);

            // The language preference defaults to "en"; only the exact value "ur" switches to the
            // Urdu string, and the same check picks every message in this class.
            if ((new Preferences(activity)).getString("language", "en").equals("ur"))
                str = activity.getResources().getString(R.string.finding_ur);

            progressDialog.setMessage(str);
            // Not cancelable, so the dialog stays until hideLoading cancels it from a request
            // callback.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (fragment instanceof EnterImeiFragment) {
            ((StartActivity)activity).disableButtons();
            ((EnterImeiFragment) fragment).setLoading(true);
        } else if (fragment instanceof VerifyDeviceFragment) {
            ((StartActivity)activity).disableButtons();
            ((VerifyDeviceFragment) fragment).showProgress(true);
        }

        // Done before requestAccessToken queues anything, so the first request already uses the
        // socket factory this sets.
        TrustAllCertificates.installDefaultTrustManagers();
        requestAccessToken(activity, fragment, imei);
    }

    /**
     * Undoes startLoading for the same fragment argument. For a fragment of any other type, such
     * as ScannerFragment, it changes nothing, so callers handle a ScannerFragment by calling
     * refreshScanner themselves.
     */
    public static void hideLoading(final Fragment fragment) {
        if (fragment == null) {
            // The null check lets a second call pass quietly, since the first one cancels the
            // dialog and clears the field.
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }
        } else if (fragment instanceof EnterImeiFragment) {
            ((EnterImeiFragment) fragment).setLoading(false);
        } else if (fragment instanceof VerifyDeviceFragment) {
            ((VerifyDeviceFragment) fragment).showProgress(false);
        }
    }

    /**
     * Posts grant_type=client_credentials to the token URL and passes the access_token from the
     * JSON reply to checkImei with the same imei and fragment. A reply that is not JSON or lacks
     * access_token ends the flow with the server-error toast after restoring buttons and loading
     * state.
     */
    public static void requestAccessToken(final Activity activity, final Fragment fragment, final String imei) {
        // Created once per call and read by both callbacks to choose between English and Urdu
        // messages.
        final Preferences pref = new Preferences(activity);
        // request
        StringRequest request = new StringRequest(Request.Method.POST, ApiConfig.tokenUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject serverResp = new JSONObject(response);
                            // getString throws JSONException when the key is absent, which sends
                            // this case to the catch below.
                            String accessToken = serverResp.getString("access_token");

                            // Hands control to the next stage; the busy state stays on until
                            // checkImei or submitSearch reaches a callback.
                            checkImei(activity, accessToken, imei, fragment);

                        } catch (JSONException e) {
                            // A ScannerFragment gets refreshScanner, because hideLoading leaves
                            // that fragment type untouched.
                            if (fragment instanceof ScannerFragment) {
                                ((StartActivity) activity).refreshScanner();
                            }
                            ((StartActivity) activity).enableButtons();
                            hideLoading(fragment);
                            e.printStackTrace();

                            String str = activity.getResources().getString(R.string.error_server_error);

                            if (pref.getString("language", "en").equals("ur"))
                                str = activity.getResources().getString(R.string.error_server_error_ur);

                            StyledToast.make(activity, str, Toast.LENGTH_SHORT, true).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((StartActivity)activity).enableButtons();
                        hideLoading(fragment);
                        error.printStackTrace();

                        if (fragment instanceof ScannerFragment) {
                            ((StartActivity) activity).refreshScanner();
                        }

                        String str = null;

                        // Branch order matters: in Volley NoConnectionError extends NetworkError,
                        // so testing it here first gives it the timeout message instead of the
                        // generic network one.
                        if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            str = activity.getResources().getString(R.string.error_network_timeout);
                            if (pref.getString("language", "en").equals("ur"))
                                str = activity.getResources().getString(R.string.error_network_timeout_ur);
                        } else if (error instanceof AuthFailureError) {
                            str = activity.getResources().getString(R.string.error_auth_failure);
                            if (pref.getString("language", "en").equals("ur"))
                                str = activity.getResources().getString(R.string.error_auth_failure_ur);
                        } else if (error instanceof ServerError) {
                            str = activity.getResources().getString(R.string.error_server_error);
                            if (pref.getString("language", "en").equals("ur"))
                                str = activity.getResources().getString(R.string.error_server_error_ur);
                        } else if (error instanceof NetworkError) {
                            str = activity.getResources().getString(R.string.error_network_error);
                            if (pref.getString("language", "en").equals("ur"))
                                str = activity.getResources().getString(R.string.error_network_error_ur);
                        } else
                            return;

                        StyledToast.make(activity, str, Toast.LENGTH_SHORT, true).show();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();

                // For example clientId "a" and clientSecret "b" give "a:b", which Base64 encodes
                // as "YTpi", so the header is "Basic YTpi". NO_WRAP keeps the value free of a
                // trailing newline, which a header value cannot contain.
                String userCredentials = ApiConfig.clientId + ":" + ApiConfig.clientSecret;
                String basicAuth = "Basic " + Base64.encodeToString (userCredentials.getBytes(),
                        Base64.NO_WRAP);
                headers.put("Authorization", basicAuth);
                return headers;
            }

            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // The token request body holds only this field; the client identity goes in the
                // Authorization header.
                params.put("grant_type", "client_credentials");
                return params;
            }
        };

        getRequestQueue(activity).add(request);
    }

    /**
     * Posts the token and IMEI as form fields to the search URL. On a JSON reply it first queues
     * submitSearch, then reads status, message and message-ur, each left as an empty string when
     * absent, and passes them to StartActivity.showResult. Loading is not hidden on this success
     * path; submitSearch's callbacks do that when the verify request finishes.
     */
    public static void checkImei(final Activity activity, final String accessToken, final String imei, final Fragment fragment) {
        final Preferences pref = new Preferences(activity);
        // request
        StringRequest request = new StringRequest(Request.Method.POST, ApiConfig.searchUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("Res", response);
                            JSONObject serverResp = new JSONObject(response);
                            String status = "";
                            String text = "";
                            String ur_text = "";

                            // These must be assigned before submitSearch because it copies them;
                            // userId 0, empty device_id and empty time_stamp are what is sent.
                            userId = 0;
                            activitySource = "app";
                            deviceId = "";
                            userSearch = imei;
                            timeStamp = "";
                            // Qualified with the class name because the accessToken parameter
                            // shadows the static field.
                            DeviceSearch.accessToken = accessToken;
                            submitSearch(activity, fragment);

                            // The has checks let a reply with missing keys still reach showResult;
                            // for example {"status":"x"} yields ("x", "", "").
                            if (serverResp.has("status"))
                                status = serverResp.getString("status");

                            if (serverResp.has("message"))
                                text = serverResp.getString("message");

                            if (serverResp.has("message-ur"))
                                ur_text = serverResp.getString("message-ur");

                            ((StartActivity) activity).showResult(status, text, ur_text);
                        } catch (JSONException e) {
                            ((StartActivity) activity).enableButtons();
                            hideLoading(fragment);

                            if (fragment instanceof ScannerFragment) {
                                ((StartActivity) activity).refreshScanner();
                            }
                            e.printStackTrace();
                            Log.e(e.getMessage(), "sssssss");
                            String str = activity.getResources().getString(R.string.error_server_error);

                            if (pref.getString("language", "en").equals("ur"))
                                str = activity.getResources().getString(R.string.error_server_error_ur);

                            StyledToast.make(activity, str, Toast.LENGTH_SHORT, true).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((StartActivity)activity).enableButtons();
                        hideLoading(fragment);

                        error.printStackTrace();
                        if (fragment instanceof ScannerFragment) {
                            ((StartActivity) activity).refreshScanner();
                        }

                        String str = activity.getResources().getString(R.string.error_network_error_ur);
                        // Same error classification and localized messages as the error listener
                        // in requestAccessToken.
                        if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            str = activity.getResources().getString(R.string.error_network_timeout);
                            if (pref.getString("language", "en").equals("ur"))
                                str = activity.getResources().getString(R.string.error_network_timeout_ur);
                        } else if (error instanceof AuthFailureError) {
                            str = activity.getResources().getString(R.string.error_auth_failure);
                            if (pref.getString("language", "en").equals("ur"))
                                str = activity.getResources().getString(R.string.error_auth_failure_ur);
                        } else if (error instanceof ServerError) {
                            str = activity.getResources().getString(R.string.error_server_error);
                            if (pref.getString("language", "en").equals("ur"))
                                str = activity.getResources().getString(R.string.error_server_error_ur);
                        } else if (error instanceof NetworkError) {
                            str = activity.getResources().getString(R.string.error_network_error);

                            if (pref.getString("language", "en").equals("ur"))
                                str = activity.getResources().getString(R.string.error_network_error_ur);
                        }
                        else
                            return;

                        StyledToast.make(activity, str, Toast.LENGTH_SHORT, true).show();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // This is the accessToken parameter, not the static field, which is only assigned
                // later when the reply arrives.
                params.put("access_token", accessToken);
                params.put("IMEI", imei);
                return params;
            }
        };

        // Volley's default timeout and no retries for the IMEI check
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 0.0F));
        // As in requestAccessToken, the default HTTPS socket factory set by
        // installDefaultTrustManagers is used.
        getRequestQueue(activity).add(request);
    }
}
