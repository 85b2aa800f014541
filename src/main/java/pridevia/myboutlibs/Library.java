package pridevia.myboutlibs;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A class used to represent one library that has been added to the app. This class is used to
 * store information about this library such as its links, description and license.
 */
public class Library {

    /**
     * The name of the library this object represents.
     */
    public String name;
    /**
     * An icon associated with the library this object represents.
     */
    public String iconName;
    /**
     * The URL for the homepage for this library.
     */
    public String wwwLink;
    /**
     * The URL to the store page for this library.
     */
    public String storeLink;
    /**
     * The URL for the GitHub repo for this library.
     */
    public String githubLink;
    /**
     * A description for this library.
     */
    public String description;
    /**
     * The name of this library's license.
     */
    public String licenseName;
    /**
     * The text of this library's license.
     */
    public String licenseText;
    /**
     * The URL of this library's license.
     */
    public String licenseUrl;
    /**
     * A notice for this library's license.
     */
    public String licenseNotice;

    /**
     * This class acts as a ViewHolder for the views inside the recyclerview.
     */
    static class LibraryViewHolder extends RecyclerView.ViewHolder {

        /**
         * An ImageView used to hold an icon associated with this library
         */
        ImageView icon;
        /**
         * A TextView used to hold the name of the library.
         */
        TextView nameView;
        /**
         * A ViewGroup used to hold all the pertinent info of the library that should only be
         * displayed if the user requests it.
         */
        ViewGroup detailsLayout;
        /**
         * A TextView used to hold the description of the library
         */
        TextView descriptionView;
        /**
         * A View used to hold the different buttons
         */
        View buttonContainer;
        /**
         * A button that leads the users to the GitHub repo.
         */
        View githubButton;
        /**
         * A button that leads the users to the store page for this library.
         */
        View storeButton;
        /**
         * A button that leads the users to this library's homepage
         */
        Button wwwButton;
        /**
         * A button that shows the license of this library.
         */
        Button licenseButton;

        /**
         * An animator which holds the animator used for animating the expansion/collapse of this
         * cell.
         */
        private ValueAnimator animator;

        /**
         * Finds every child view once, so binding does no lookups.
         */
        public LibraryViewHolder(View itemView) {
            super(itemView);
            ResourceUtils.ViewHolder vh = new ResourceUtils.ViewHolder(itemView);

            icon = vh.findView(ResourceIds.myboutlibs_recyclerview_item_icon);
            nameView = vh.findView(ResourceIds.myboutlibs_recyclerview_library_name);
            // Pivot at the start edge and the vertical centre, so scaling the title keeps it
            // anchored on the left. The height comes from a dimension because the view has not
            // been laid out yet and its own height would be 0.
            nameView.setPivotX(0);
            nameView.setPivotY(getTitleViewHeight() / 2);

            detailsLayout = vh.findView(ResourceIds.myboutlibs_recyclerview_library_details_layout);
            descriptionView = vh.findView(ResourceIds.myboutlibs_recyclerview_library_description);
            // Pivot on the top edge, so any scaling of the description grows downward from its
            // top.
            descriptionView.setPivotY(0);

            buttonContainer = vh.findView(ResourceIds.myboutlibs_recyclerview_library_button_container);
            githubButton = vh.findView(ResourceIds.myboutlibs_recyclerview_library_github);
            storeButton = vh.findView(ResourceIds.myboutlibs_recyclerview_library_store);
            wwwButton = vh.findView(ResourceIds.myboutlibs_recyclerview_library_www);
            licenseButton = vh.findView(ResourceIds.myboutlibs_recyclerview_library_license);
        }

        final float getCollapsedTitleSize() {
            return nameView.getResources().getDimension(DimensionIds.myboutlibs_lib_titlecollapsed);
        }

        private float getExpandedTitleSize() {
            return nameView.getResources().getDimension(DimensionIds.myboutlibs_lib_titleexpanded);
        }

        private float getTitleViewHeight() {
            return nameView.getResources().getDimension(DimensionIds.myboutlibs_lib_titleviewheight);
        }

        /**
         * The scale is the collapsed size divided by the expanded size; for example 16 px over 24
         * px gives about 0.67. On expand the text is set to full size but scaled to that ratio,
         * then scaled up to 1. On collapse it shrinks to the ratio, and TitleAnimatorListener then
         * sets the real collapsed size.
         */
        private void animateTitle(boolean expanded) {
            // Stops a title animation still running from an earlier toggle before the scale is set
            // again.
            nameView.animate().cancel();

            final float scale = getCollapsedTitleSize() / getExpandedTitleSize();

            if (expanded) {
                nameView.setScaleX(scale);
                nameView.setScaleY(scale);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getExpandedTitleSize());
            }

            // The 350 ms matches the height animation in animateHeightChange, so title and details
            // move together.
            nameView.animate()
                    .scaleX(expanded ? 1 : scale)
                    .scaleY(expanded ? 1 : scale)
                    .setInterpolator(new LinearOutSlowInInterpolator())
                    .setDuration(350)
                    .setListener(new TitleAnimatorListener(this, expanded));
        }

        /**
         * Listeners are removed before end() so that jumping to the final value writes no height
         * and does not hide the details.
         */
        private void cancelAnimator() {
            if (animator != null) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.end();
            }
            animator = null;
        }

        /**
         * Stops every animation this holder may have started, both view-property ones and the
         * height animator.
         */
        void cancelAnimations() {
            wwwButton.animate().cancel();
            storeButton.animate().cancel();
            githubButton.animate().cancel();
            licenseButton.animate().cancel();
            detailsLayout.animate().cancel();
            nameView.animate().cancel();

            cancelAnimator();
        }

        /**
         * Links and buttons are bound before animateDetails because animateScaleIn skips views
         * that are GONE. Their visibility must be current when the delays are computed.
         */
        void bind(Library library, boolean expanded, boolean animate) {
            nameView.setText(library.name);
            descriptionView.setText(library.description);

            // Both a null and an empty icon name hide the icon.
            if (library.iconName == null || library.iconName.isEmpty()) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(ResourceUtils.getResourceId(icon.getContext(), library.iconName));
            }

            bindLink(githubButton, library.githubLink);
            bindLink(wwwButton, library.wwwLink);
            bindLink(storeButton, library.storeLink);
            bindButton(licenseButton, library);

            animateDetails(expanded, animate);
        }

        /**
         * Without animation the final state is set directly. With animation the button scaling and
         * the height change are staggered.
         */
        void animateDetails(boolean expanded, boolean animate) {
            if (!animate) {
                detailsLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
                nameView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, expanded ?
                                getExpandedTitleSize() :
                                getCollapsedTitleSize()
                );

                resetScale(nameView);

                if (expanded) {
                    // An earlier height animation leaves a fixed pixel height, so it is put back
                    // to wrap content. A collapse leaves the buttons at scale 0, hence the reset.
                    detailsLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    detailsLayout.requestLayout();
                    resetScale(descriptionView, githubButton, wwwButton, storeButton, licenseButton);
                }
            } else {
                // Kept visible for both directions so the layout can be measured and animated. On
                // collapse, HideOnEndListener hides it at the end.
                detailsLayout.setVisibility(View.VISIBLE);
                animateTitle(expanded);

                if (expanded) {
                    // Each visible button doubles the delay, because animateScaleIn returns the
                    // delay it was given. On expand with all four visible they start at 350, 375,
                    // 425 and 525 ms, after the 350 ms height growth. A GONE button adds 0 and
                    // takes no slot.
                    int delay = 25;
                    delay += animateScaleIn(githubButton, true, delay, 325);
                    delay += animateScaleIn(storeButton, true, delay, 325);
                    delay += animateScaleIn(wwwButton, true, delay, 325);
                    animateScaleIn(licenseButton, true, delay, 325);

                    animateDetailsLayout(true, 0);
                } else {
                    // On collapse the buttons shrink in reverse order at 25, 50, 100 and 200 ms.
                    // The height then starts at 200 + 150 = 350 ms, once the last 150 ms shrink
                    // has finished.
                    int delay = 25;
                    delay += animateScaleIn(licenseButton, false, delay, 0);
                    delay += animateScaleIn(wwwButton, false, delay, 0);
                    delay += animateScaleIn(storeButton, false, delay, 0);
                    animateScaleIn(githubButton, false, delay, 0);

                    animateDetailsLayout(false, delay + 150);
                }
            }
        }

        /**
         * Scales the view in or out after the given delays; a view that is gone is skipped and
         * yields 0, otherwise the passed delay is returned.
         */
        private int animateScaleIn(View v, boolean expand, int delay, int offset) {
            if (v.getVisibility() == View.GONE) {
                return 0;
            }

            final float start = expand ? 0 : 1;
            final float end = expand ? 1 : 0;

            v.setScaleY(start);
            v.setScaleX(start);
            // Fixed pivot in pixels, independent of the button's size.
            v.setPivotX(25);
            v.setPivotY(50);

            v.animate().scaleX(end).scaleY(end).setStartDelay(offset + delay).setDuration(150);

            return delay;
        }

        private void resetScale(View... views) {
            for (View v : views) {
                v.setScaleX(1);
                v.setScaleY(1);
            }
        }

        private void animateDetailsLayout(boolean expand, int delay) {
            // A new height animation replaces any running one, whose listeners are dropped.
            cancelAnimator();
            detailsLayout.setVisibility(View.VISIBLE);

            final Resources resources = detailsLayout.getResources();
            // Bottom padding plus one button height, handed on with the direction and delay to
            // HeightChangeListener.
            final int bottomPadding =
                    resources.getDimensionPixelSize(DimensionIds.myboutlibs_lib_bottompadding) +
                            resources.getDimensionPixelSize(DimensionIds.myboutlibs_lib_buttonheight);

            if (expand) {
                // Starts expansion from 0 so the details do not flash at full height before the
                // animation runs.
                detailsLayout.getLayoutParams().height = 0;
            }

            // The listener is attached before requesting layout, so the pass that requestLayout
            // triggers reaches it.
            descriptionView.addOnLayoutChangeListener(new HeightChangeListener(this, expand, bottomPadding, delay));
            descriptionView.requestLayout();
        }

        void animateHeightChange(boolean expanded, int totalHeight, int delay) {
            int start = expanded ? 0 : totalHeight;
            int end = expanded ? totalHeight : 0;
            // Applies the start height before the animator runs, so the first frame is already at
            // the start value.
            detailsLayout.getLayoutParams().height = start;
            detailsLayout.requestLayout();
            // Kept in a field so cancelAnimator can end it on a new toggle or on recycling.
            animator = ValueAnimator.ofInt(start, end);
            animator.addUpdateListener(new HeightAnimatorListener(this));
            if (!expanded) {
                animator.addListener(new HideOnEndListener(this));
            }
            animator.setStartDelay(delay);
            animator.setDuration(350);
            // Same interpolator as the title scale, so both curves match.
            animator.setInterpolator(new LinearOutSlowInInterpolator());
            animator.start();
        }

        private void bindLink(View view, String link) {
            // Only null hides the button; an empty link still shows it. The listener is cleared
            // when hidden so a recycled holder keeps no old URL.
            if (link != null) {
                view.setOnClickListener(new UrlClickListener(this, link));
                view.setVisibility(View.VISIBLE);
            } else {
                view.setOnClickListener(null);
                view.setVisibility(View.GONE);
            }
        }

        private void bindButton(Button button, Library library) {
            // Hidden only when both name and URL are null or empty. With a URL alone the button
            // text is set to the null name.
            if ((library.licenseName == null || library.licenseName.isEmpty()) &&
                    (library.licenseUrl == null || library.licenseUrl.isEmpty())) {
                button.setVisibility(View.GONE);
                button.setOnClickListener(null);
                return;
            }

            button.setVisibility(View.VISIBLE);
            button.setText(library.licenseName);
            button.setOnClickListener(new LicenseClickListener(this, library));
        }
    }
}
