/*
 * Abstract seek-bar listener that stubs the touch start and stop callbacks, leaving subclasses
 * only onProgressChanged.
 */
package pridevia.mymediaplayer;

import android.widget.SeekBar;

abstract class SeekBarAdapter implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
