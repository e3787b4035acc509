package androidx.cardview;

public final class R {
    private R() {}

    /**
     * Custom attributes
     */
    public static final class attr {
        /**
         * Specifies the background color for the card.
         */
        public static final int cardBackgroundColor = 2130968705;
        /**
         * Specifies the corner radius on the CardView.
         */
        public static final int cardCornerRadius = 2130968706;
        public static final int cardElevation = 2130968707;
        public static final int cardMaxElevation = 2130968709;
        public static final int cardPreventCornerOverlap = 2130968710;
        public static final int cardUseCompatPadding = 2130968711;
        /**
         * Sets the padding between the Card's edges and the children of CardView.
         */
        public static final int contentPadding = 2130968800;
        /**
         * Sets the padding between the Card's edges and the children of CardView.
         */
        public static final int contentPaddingBottom = 2130968801;
        /**
         * Sets the padding between the Card's edges and the children of CardView.
         */
        public static final int contentPaddingLeft = 2130968802;
        /**
         * Sets the padding between the Card's edges and the children of CardView.
         */
        public static final int contentPaddingRight = 2130968803;
        /**
         * Sets the padding between the Card's edges and the children of CardView.
         */
        public static final int contentPaddingTop = 2130968804;
        public static final int cardViewStyle = 2130968713;

        private attr() {}
    }

    /**
     * Custom color's
     */
    public static final class color {
        public static final int cardview_dark_background = 2131099694;
        public static final int cardview_light_background = 2131099695;
        public static final int cardview_shadow_end_color = 2131099696;
        public static final int cardview_shadow_start_color = 2131099697;

        private color() {}
    }

    /**
     * Custom dimension's
     */
    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131165269;
        public static final int cardview_default_elevation = 2131165270;
        public static final int cardview_default_radius = 2131165271;

        private dimen() {}
    }

    /**
     * Custom themes
     */
    public static final class style {
        public static final int Base_CardView = 2131820558;
        public static final int CardView = 2131820769;
        public static final int CardView_Dark = 2131820770;
        public static final int CardView_Light = 2131820771;

        private style() {}
    }

    /**
     * Attributes that can be used with a CardView.
     */
    public static final class styleable {
        /**
         * Offset of the {@link android.R.attr#minWidth} attribute in the {@link #CardView} array.
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * Offset of the {@link android.R.attr#minHeight} attribute in the {@link #CardView} array.
         */
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        /**
         * Attributes that can be used with a CardView.
         */
        public static final int[] CardView = new int[]{
            16843071, 16843072, 2130968705, 2130968706,
            2130968707, 2130968709, 2130968710, 2130968711,
            2130968800, 2130968801, 2130968802, 2130968803,
            2130968804
        };

        private styleable() {}
    }
}
