/**
 * Shows a two-column screen of title and value labels for the app name, version, developer name
 * and contact e-mail, all read from AppConfig. One Back command is used as soft, regular and
 * default command, and it returns to the midlet's main form.
 */
public final class AboutForm extends BaseScreen implements CommandListener {

    private StartMIDlet midlet;
    private ActionCommand backCommand;

    public AboutForm(StartMIDlet midlet) {

        this.midlet = midlet;

        setTitle("About");

        this.setLayout(new ColumnLayout(2));

        this.append(Painter.createTitle("Name:"));
        this.append(Painter.createLabel(AppConfig.appName));
        this.append(Painter.createTitle("Version:"));
        this.append(Painter.createLabel(AppConfig.version));
        this.append(Painter.createTitle("Developed by:"));
        this.append(Painter.createLabel(AppConfig.developer.developerName));
        this.append(Painter.createTitle("Contact e-mail:"));
        this.append(Painter.createLabel(AppConfig.developer.email));

        backCommand = new ActionCommand("Back");
        setSoftCommand(backCommand);
        addCommand(backCommand);
        setDefaultCommand(backCommand);

        setCommandListener(this);
    }

    public final void commandAction(CommandEvent event) {

        // The command is compared by identity with the instance made in the constructor, so only
        // that object switches screens.
        if (event.getCommand() == backCommand) {
            this.midlet.mainForm.show();
        }
    }
}
