/*
 * Custom list row that inflates one of three layouts into itself, chosen by the formFactor
 * attribute. It then binds its icon, title and description views and fills them from the item
 * attributes.
 */
package pridevia.popupimageview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.siltax.popupimageview.R;

public class DialogListItem extends LinearLayout {
    ImageView icon;
    TextView text;
    TextView description;

    public DialogListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, pridevia.popupimageview.Styleable.DialogListItem);
        // A value of 0 or any unlisted value gives the plain horizontal row, 1 the horizontal
        // sheet row and 2 the vertical grid cell.
        int formFactor = ta.getInt(R.styleable.DialogListItem_formFactor, 0);
        switch (formFactor) {
            default:
            case 0:
                LinearLayout.inflate(getContext(), R.layout.dialog_list_item, this);
                setOrientation(HORIZONTAL);
                break;

            case 1:
                LinearLayout.inflate(getContext(), R.layout.dialog_list_item_sheet, this);
                setOrientation(HORIZONTAL);
                break;

            case 2:
                LinearLayout.inflate(getContext(), R.layout.dialog_list_item_sheet_grid, this);
                setOrientation(VERTICAL);
                break;

        }
        // This must follow the inflate, because binding looks the views up among the children just
        // added and the fields stay null until then.
        ButterKnife.bind(this);

        int iconres = ta.getResourceId(R.styleable.DialogListItem_itemIcon, 0);
        // A missing itemIcon reads as 0, which leaves the layout's own image untouched.
        if (iconres > 0) {
            icon.setImageResource(iconres);
        }
        text.setText(ta.getString(R.styleable.DialogListItem_itemText));
        setDescriptionText(ta.getString(R.styleable.DialogListItem_itemDescription));

        // Icon padding is kept unless iconPaddingEnabled is explicitly false.
        if (!ta.getBoolean(R.styleable.DialogListItem_iconPaddingEnabled, true)) {
            icon.setPadding(0,0,0,0);
        }

        // The array is recycled only after every attribute read, since it may not be read
        // afterwards.
        ta.recycle();
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getText() {
        return text;
    }

    public void setDescriptionText(String s) {
        // GONE rather than INVISIBLE, so an absent description takes no space in the row.
        if (s == null || s.isEmpty()) {
            description.setVisibility(GONE);
        } else {
            description.setVisibility(VISIBLE);
            description.setText(s);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled row fades to half opacity instead of snapping.
        animate().alpha(enabled ? 1.0f : 0.5f);
    }
}
