/*
 * Entry point of the MIDlet. On the first startApp it creates AppConfig, then either requests a
 * start ad or builds the main UI; later calls only resume. startMainApp registers resources and
 * builds the main menu with About and Exit commands. It shows that menu and starts an update
 * screen after a configured delay. actionPerformed opens a screen chosen by menu label, and
 * destroyApp either requests an end ad or signals destruction.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class StartMIDlet extends MIDlet {

	MainForm mainForm;
	AboutForm aboutForm;
	private StartMIDlet midlet;
	public ActionCommand showMainMenu;
	private String appId = "YOUR_APP_ID";

	/**
	 * This has a return type, so it is an ordinary method, not a constructor.
	 */
	public void StartMIDlet() {
		this.constructorMainApp();
	}
	    public void constructorMainApp() {
	    }
	
	/**
	 * With AdSupported, startMainApp is not called here; this branch only requests the start ad.
	 * When the platform resumes the paused MIDlet, nothing is built again.
	 */
	public void startApp() {
		// A repeat call on the same instance skips setup and only resumes.
		if (AppConfig.midlet == this) {
			resumeMainApp();
			return;
		}
		new AppConfig(getAppProperty("MIDlet-Name"), getAppProperty("MIDlet-Version"), getAppProperty("MIDlet-Vendor"), appId, this);
		if (this instanceof AdSupported) {
			Hashtable params = new Hashtable();
			params.put("zoneId", AppConfig.adConfig.zoneId);
			params.put("showAt", "start");
			new AdLoader(this, params);
			try {
				// Pauses briefly after the ad request; an interruption ends startApp early.
				Thread.sleep(50l);
			} catch(Exception e) {
				return;
			}
		} else {
		startMainApp();
		}
	}

	    public void resumeMainApp() {
	    }

	public void startMainApp() {
		midlet = this;
		AppBootstrap.init(this);

			// A missing or unreadable resource file is ignored and startup goes on.
			try {
				ResourceLoader loader = ResourceLoader.load("/myres.res");
				ResourceRegistry registry = ResourceRegistry.getInstance();
				// Only the first resource name in the file is registered.
				registry.register(loader.getResource(loader.getNames()[0]));
			} catch (IOException e) {
			}
		mainForm = new MainForm(AppConfig.mainTitle);

		showMainMenu = new BackCommand(this, "Back");
		ExitCommand exitCommand = new ExitCommand(this, "Exit");

		// Each label becomes a menu item whose text is what actionPerformed matches.
		final String[][] menuItems = {
			{ "Register", null },
			{ "Login", null },
			{ "Contacts", null },
			{ "Exit", null },
		};

		try {
			for (int i = 0; i < menuItems.length; i++) {
				mainForm.container.append(new MenuItem(menuItems[i][0], null));
			}
		} catch(Exception e) { e.printStackTrace(); }

		mainForm.container.append(new MainMenuItem(midlet));

		aboutForm = new AboutForm(midlet);
		AboutCommand aboutCommand = new AboutCommand(this, "About");

		mainForm.addCommand(exitCommand);
		mainForm.addCommand(aboutCommand);

		mainForm.show();

		DelayedStarter starter;
		// The delay is parsed from a string, so a non-numeric value throws NumberFormatException.
		starter = new DelayedStarter(Double.parseDouble(AppConfig.startDelay),
							new UpdateScreen(mainForm));
		starter.start();
	}

	    public void pauseApp() {
	    }

	public void destroyApp(boolean b) {
		if (this instanceof AdSupported) {
			// When ads are supported, exit requests an end ad with a timeout of "10" instead of
			// calling notifyDestroyed here.
			try { Thread.sleep(50); } catch(Exception e) { }
			Hashtable params = new Hashtable();
			params.put("zoneId", AppConfig.adConfig.zoneId);
			params.put("showAt", "end");
			params.put("timeout", "10");
			new AdLoader(this, params);
		} else {
			notifyDestroyed();
		}
	}

	public void actionPerformed(CommandEvent cEvent) {
		// Dispatches on the command label, and each match opens a new screen instance.
		String label = cEvent.getCommand().getLabel();
		if (label == "Register") {
			new RegisterScreen(this).show();
		} else if (label == "Login") {
			new LoginForm(this).show();
		} else if (label == "Contacts") {
			new ContactsScreen(mainForm).show();
		} else if (label == "Exit") {
			destroyApp(true);
		}
	}
}
