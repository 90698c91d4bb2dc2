/**
 * Waits the given seconds in a thread of its own, then shows the screen.
 */
public final class DelayedStarter extends Thread {

    private double seconds;
    private BaseScreen screen;

    public DelayedStarter(double seconds, BaseScreen screen) {
        this.seconds = seconds;
        this.screen = screen;
    }

    public void run() {
        try {
            // Fractions are truncated to milliseconds: 1.5 seconds sleeps 1500 ms.
            Thread.sleep((long) (seconds * 1000));
        } catch (InterruptedException e) {
            // When interrupted, the screen is never shown.
            return;
        }
        // Shown from this thread, not the one that started it.
        screen.show();
    }
}
