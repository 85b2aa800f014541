/*
 * Re-exposes five dimen ids from the app's generated R class as constants of this package. Each
 * value is a resource id, not a size; a pixel value still needs a Resources lookup such as
 * getDimensionPixelSize.
 */
package pridevia.myboutlibs;

import pl.siltax.popupimageview.R;

/**
 * Dimension resource ids read by LibraryViewHolder, one int per dimen name.
 */
public final class DimensionIds {
    public static final int myboutlibs_lib_bottompadding = R.dimen.myboutlibs_lib_bottompadding;
    public static final int myboutlibs_lib_buttonheight = R.dimen.myboutlibs_lib_buttonheight;
    public static final int myboutlibs_lib_titlecollapsed = R.dimen.myboutlibs_lib_titlecollapsed;
    public static final int myboutlibs_lib_titleexpanded = R.dimen.myboutlibs_lib_titleexpanded;
    public static final int myboutlibs_lib_titleviewheight = R.dimen.myboutlibs_lib_titleviewheight;
}
