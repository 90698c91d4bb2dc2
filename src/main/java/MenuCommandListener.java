/**
 * Dispatches menu commands by their label. Back shows the main form. Update asks the midlet's
 * platformRequest to open a web page built from the developer's vendor id, and prints any failure.
 */
public final class MenuCommandListener implements CommandListener {

    private MainForm mainForm;

    MenuCommandListener(UpdateScreen updateScreen, MainForm mainForm) {
        this.mainForm = mainForm;
    }

    public final void commandAction(CommandEvent e) {

        String commandLabel = e.getCommand().getLabel();

        if (commandLabel == "Back") {
            mainForm.show();
        } else if (commandLabel == "Update") {
            try {
                AppConfig.midlet.platformRequest("http://apps.opera.com/?vendor_id=" + AppConfig.developer.vendorId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
