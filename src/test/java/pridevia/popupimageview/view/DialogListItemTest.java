/*
 * Builds DialogListItem twice from Robolectric attribute sets to check its custom attributes:
 * formFactor "grid" gives a vertical item with the description hidden, and iconPaddingEnabled
 * false leaves the icon without top padding.
 */
package pridevia.popupimageview.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.siltax.popupimageview.R;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DialogListItemTest {

    @Test
    public void attributesPickFormFactorTextsAndIconPadding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is set before the items are built with this activity as their context.
        activity.setTheme(R.style.AppTheme);

        DialogListItem grid = new DialogListItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.formFactor, "grid")
                .addAttribute(R.attr.itemText, "Save")
                .addAttribute(R.attr.iconPaddingEnabled, "false")
                .build());
        assertEquals(LinearLayout.VERTICAL, grid.getOrientation());
        assertEquals("Save", grid.getText().getText().toString());
        assertEquals(View.GONE, grid.description.getVisibility());
        assertEquals(0, grid.getIcon().getPaddingTop());

        // Without formFactor or iconPaddingEnabled the item is horizontal, shows the description
        // it was given and pads the icon's top.
        DialogListItem list = new DialogListItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemDescription, "a.jpg")
                .build());
        assertEquals(LinearLayout.HORIZONTAL, list.getOrientation());
        assertEquals("a.jpg", list.description.getText().toString());
        assertTrue(list.getIcon().getPaddingTop() > 0);
    }
}
