/**
 * Stand-in for the ad SDK's marker of a MIDlet that shows ads. No ad service is rebuilt here.
 */
public interface AdSupported {

    void startMainApp();
}
