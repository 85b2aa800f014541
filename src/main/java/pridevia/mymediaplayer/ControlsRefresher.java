/*
 * Runnable wrapper that refreshes the given controls, so a refresh can be posted as a task.
 */
package pridevia.mymediaplayer;

class ControlsRefresher implements Runnable {
    final CustomMediaControls controls;

    ControlsRefresher(CustomMediaControls hostControls) {
        controls = hostControls;
    }

    @Override
    public void run() {
        controls.refresh();
    }
}
