package com.torvotia.currencyedittext;

public final class R {
    private R() {}

    public static final class attr {
        /**
         * <p>Boolean value, "<code>true</code>" or "<code>false</code>".</p>
         */
        public static final int allow_negative_values = 2130968622;
        /**
         * <p>Integer value, such as "<code>100</code>".</p>
         */
        public static final int decimal_digits = 2130968844;

        private attr() {}
    }

    public static final class string {
        public static final int app_name = 2131755040;

        private string() {}
    }

    /**
     * Attributes that can be used with a CurrencyEditText.
     */
    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link attr#allow_negative_values}
         * attribute's value can be found in the {@link #CurrencyEditText} array.
         */
        public static final int CurrencyEditText_allow_negative_values = 0;
        /**
         * <p>This symbol is the offset where the {@link attr#decimal_digits}
         * attribute's value can be found in the {@link #CurrencyEditText} array.
         */
        public static final int CurrencyEditText_decimal_digits = 1;
        /**
         * Attributes that can be used with a CurrencyEditText.
         */
        public static final int[] CurrencyEditText = new int[]{
            2130968622, 2130968844
        };

        private styleable() {}
    }
}
