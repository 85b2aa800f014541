package pridevia.popupimageview.imageview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import pridevia.popupimageview.AppUtils;
import pl.siltax.popupimageview.R;

/**
 * Handles taps on the image view and performs the action configured for the tapped region.
 */
class ImageTouchListener extends GestureDetector.SimpleOnGestureListener
                         implements View.OnTouchListener {
    /**
     * Each action is null when its preference value matches none of the known values; the edge
     * checks skip null actions so the tap falls through to the next check, and the image check
     * consumes the tap without an action.
     */
    private TapAction leftAction, rightAction, topAction, bottomAction,
                      imageAction, backgroundAction;
    private JpgPngViewActivity activity;
    private GestureDetector gestureDetector;


    /**
     * Actions are resolved once from the current preferences, so a preference change only applies
     * to a listener made later through create().
     */
    private ImageTouchListener(JpgPngViewActivity activity) {
        this.activity = activity;

        imageAction = createAction(AppUtils.TapBehavior.IMAGE);
        leftAction = createAction(AppUtils.TapBehavior.LEFT);
        rightAction = createAction(AppUtils.TapBehavior.RIGHT);
        topAction = createAction(AppUtils.TapBehavior.TOP);
        bottomAction = createAction(AppUtils.TapBehavior.BOTTOM);
        backgroundAction = createAction(AppUtils.TapBehavior.BACKGROUND);

        gestureDetector = new GestureDetector(activity, this);
    }


    // An action that is performed when a region of the screen is tapped.
    private interface TapAction {
        void perform();
    }

    private class CloseAction implements TapAction {
        @Override
        public void perform() {
            activity.exitWithAnimation();
        }
    }

    private class MenuAction implements TapAction {
        @Override
        public void perform() {
            activity.showBottomSheet();
        }
    }

    private class  BrowserAction implements TapAction {
        @Override
        public void perform() {
            activity.openInBrowser();
        }
    }

    private class SaveAction implements TapAction {
        @Override
        public void perform() {
            activity.saveToFile(AppUtils.getImageFile(activity));
        }
    }


    // Check if a tap is located on one of the side edges of the window and perform the
    // corresponding actions. Return true if the action has been performed.
    private boolean handleSideTap(MotionEvent e) {
        // A width below 1 means the container has not been measured yet; returning false lets the
        // tap go on to the next check.
        int width = activity.container.getMeasuredWidth();
        if (width < 1) {
            return false;
        }

        // Each side strip is an eighth of the width: with 800 px the left strip is x < 100 and the
        // right strip is x > 700. Below 8 px the margin is 0 and no side tap is possible.
        int margin = width / 8;

        int x = (int)e.getX();
        if (leftAction != null && x < margin) {
            leftAction.perform();
            return true;
        }
        else if (rightAction != null && x > width - margin) {
            rightAction.perform();
            return true;
        }

        return false;
    }

    // Check if a tap is located on the top or bottom edge of the window and perform the
    // corresponding actions. Return true if the action has been performed.
    private boolean handleVerticalEdgeTap(MotionEvent e) {
        // A height below 1 means the container has not been measured yet; the tap goes on to the
        // image check.
        int height = activity.container.getMeasuredHeight();
        if (height < 1) {
            return false;
        }

        // Each strip is a tenth of the height: with 1200 px the top strip is y < 120 and the
        // bottom strip is y > 1080.
        int margin = height / 10;

        int y = (int)e.getY();
        if (topAction != null && y < margin) {
            topAction.perform();
            return true;
        }
        else if (bottomAction != null && y > height - margin) {
            bottomAction.perform();
            return true;
        }

        return false;
    }


    /**
     * The order sets priority: in a corner the side action wins over top or bottom. The image
     * check always consumes the tap. The tap point is stored before any action runs, so actions
     * can read it.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Call each check method in order of priority and return true on the first successful call.

        activity.centerX = (int)e.getX();
        activity.centerY = (int)e.getY();

        return handleSideTap(e)
                || handleVerticalEdgeTap(e)
                || handleImageTap(e);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch event goes to the detector, which decides whether a single tap was
        // confirmed.
        return gestureDetector.onTouchEvent(event);
    }


    static View.OnTouchListener create(JpgPngViewActivity activity) {
        return new ImageTouchListener(activity);
    }


    /**
     * Resolve and instantiate a TapAction according to the given TapBehavior constant,
     * using current settings value.
     * @param tapBehavior Constant that specifies the region
     * @return null if string value is unknown
     */
    private TapAction createAction(AppUtils.TapBehavior tapBehavior) {
        String prefValue = tapBehavior.getPreferenceValue(activity);

        // The first matching value wins; values are compared with the string resources, not with
        // fixed literals.
        if (prefValue.equals(activity.getString(R.string.pref_imageclick_value_close)))
            return new CloseAction();
        else if (prefValue.equals(activity.getString(R.string.pref_imageclick_value_menu)))
            return new MenuAction();
        else if (prefValue.equals(activity.getString(R.string.pref_imageclick_value_browser)))
            return new BrowserAction();
        else if (prefValue.equals(activity.getString(R.string.pref_imageclick_value_save)))
            return new SaveAction();

        return null;
    }


    private boolean handleImageTap(MotionEvent e) {
        // Convert from view coords (on screen) to source (in memory) image coordinates.
        PointF imageCoords = activity.image.viewToSourceCoord(e.getX(), e.getY());

        // The view can give no source coordinates for this point.
        if (imageCoords == null) {
            // No source coordinates available; treat it as a background tap.
            if (backgroundAction != null) backgroundAction.perform();
            return true;
        }

        float imageWidth = activity.image.getSWidth();
        float imageHeight = activity.image.getSHeight();

        // The rectangle is in source image pixels. RectF.contains includes the left and top edges
        // but excludes the right and bottom ones.
        RectF dRect = new RectF(0, 0, imageWidth, imageHeight);

        if (dRect.contains(imageCoords.x, imageCoords.y)) {
            if (imageAction != null) imageAction.perform();
        }
        else if (backgroundAction != null) {
            backgroundAction.perform();
        }

        // Always true, so a tap that gets this far is always consumed.
        return true;
    }
}
