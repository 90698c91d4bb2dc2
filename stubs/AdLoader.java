import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's loader: it shows no ad. At "start" it starts the main app, at "end" it
 * ends the MIDlet.
 */
public final class AdLoader {

    public AdLoader(MIDlet midlet, Hashtable params) {
        Object showAt = params.get("showAt");
        if ("start".equals(showAt)) {
            ((AdSupported) midlet).startMainApp();
        } else if ("end".equals(showAt)) {
            midlet.notifyDestroyed();
        }
    }
}
