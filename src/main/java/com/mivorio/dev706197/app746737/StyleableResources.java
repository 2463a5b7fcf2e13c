package com.mivorio.dev706197.app746737;

final class StyleableResources {
    static final class Styleables {
        /** Index 0: the tint, a colour or a colour list. */
        static final int[] TintableImageView = R.styleable.TintableImageView;
        /** Index 0: the slide duration in milliseconds. */
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
    }
}
