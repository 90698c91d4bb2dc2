/**
 * The settings: the MIDlet's name, version and vendor, and the properties of its JAD. developer and
 * adConfig are this object itself, read through the fields they name.
 */
public final class AppConfig {

    static String appName;
    static String version;
    static String mainTitle;
    static String startDelay;
    static String apiUrl;
    static String serverUrl;
    static StartMIDlet midlet;
    static AppConfig developer;
    static AppConfig adConfig;

    String developerName;
    String email;
    String vendorId;
    String zoneId;

    /**
     * Each construction overwrites every static field, so developer and adConfig always name the
     * last instance.
     */
    public AppConfig(String name, String version, String vendor, String appId, StartMIDlet midlet) {
        appName = name;
        AppConfig.version = version;
        AppConfig.midlet = midlet;
        developerName = vendor;
        zoneId = appId;
        // getAppProperty returns null for a property the descriptor lacks, so each of these may be
        // null.
        email = midlet.getAppProperty("Developer-Email");
        vendorId = midlet.getAppProperty("Vendor-Id");
        mainTitle = midlet.getAppProperty("Main-Title");
        startDelay = midlet.getAppProperty("Start-Delay");
        apiUrl = midlet.getAppProperty("Api-Url");
        serverUrl = midlet.getAppProperty("Server-Url");
        developer = this;
        adConfig = this;
    }
}
