/*
 * Tip dialog content that inflates the subclass layout, wires its footer checkbox to the
 * preference flag and makes its footer button dismiss the dialog.
 */
package pridevia.popupimageview.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import pl.siltax.popupimageview.R;

/** Simple dialog implementation with checkbox and dissmis button */
public abstract class TipDialog extends BaseTipDialogFragment {

    @Override
    public final ViewGroup createContentView(Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) getActivity().getLayoutInflater()
                .inflate(getLayoutResId(), null);

        CheckBox c = v.findViewById(R.id.chkTipFooter);
        c.setOnCheckedChangeListener(new TipCheckedChangeListener(this));
        // The listener is attached first, so if this call changes the box the flag is stored as
        // true right away.
        c.setChecked(true);

        Button b = v.findViewById(R.id.btnTipFooter);
        b.setOnClickListener(new TipDismissClickListener(this));

        return v;
    }

    abstract int getLayoutResId();

    /** Get xml string resource for pref flag
     *  @return R.strings.res */
    abstract int getFlagResId();
}
