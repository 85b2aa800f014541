package pridevia.popupimageview;

import pl.siltax.popupimageview.R;

/**
 * Attribute arrays read with obtainStyledAttributes. DialogListItem holds, in index order,
 * iconPaddingEnabled, formFactor, itemIcon, itemText and itemDescription.
 */
public abstract class Styleable {
    public static final int[] DialogListItem = R.styleable.DialogListItem;
}
