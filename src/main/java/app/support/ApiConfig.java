/*
 * Holds the client credentials and endpoint URLs that DeviceSearch uses, each filled from
 * StringDecoder by index when the class is first loaded.
 */
package app.support;

import app.strings.StringDecoder;

public class ApiConfig {

    public static String clientId = StringDecoder.decode(0);
    public static String clientSecret = StringDecoder.decode(1);
    public static String baseUrl = StringDecoder.decode(2);
    /**
     * Each endpoint is baseUrl with a further decoded suffix appended, so baseUrl must stay
     * declared above these; static initializers run in textual order and a later baseUrl would
     * still be null here.
     */
    public static String tokenUrl = baseUrl+StringDecoder.decode(3);
    public static String searchUrl = baseUrl+StringDecoder.decode(4);
    public static String verifyUrl = baseUrl+StringDecoder.decode(5);

    // further entries are decoded on class load but their values are not kept
    static {
        StringDecoder.decode(6);
        StringDecoder.decode(7);
        StringDecoder.decode(8);
        StringDecoder.decode(9);
        StringDecoder.decode(10);
        StringDecoder.decode(11);
    }

}
