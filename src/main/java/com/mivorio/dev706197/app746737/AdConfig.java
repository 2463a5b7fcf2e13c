package com.mivorio.dev706197.app746737;

final class AdConfig {
    /**
     * Where a banner is shown.
     */
    enum BannerPlacement {
        CONTENT
    }
}
