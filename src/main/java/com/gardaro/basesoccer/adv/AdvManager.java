package com.gardaro.basesoccer.adv;

/**
 * Ads are a service that is not rebuilt here: a screen names the kind of ad it would carry, and no
 * ad is shown.
 */
public class AdvManager {
    public enum AdType { NONE, HOME_TOP, GAME_BOTTOM }
}
