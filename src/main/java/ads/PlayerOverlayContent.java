/*
 * Captures the arguments of one c_2.m call so it can be replayed with a Composer. It stores a
 * modifier, four strings, the PlayerActionFlags, four booleans, a FocusRequester, nine callbacks
 * and two int masks. invoke passes them in field order, then the composer, then both masks through
 * r_2.A.
 */
package ads;

import I7.Unit;
import X7.Function0;
import X7.Function2;
import b0.Composer;
import p0.Modifier;
import app.focus.restorer.FocusRequester;

public final class PlayerOverlayContent implements Function2 {
    public final Modifier $modifier;
    public final String $title;
    public final String $subtitle;
    public final String $description;
    public final String $thumbnailUrl;
    public final PlayerActionFlags $actions;
    public final boolean $isLive;
    public final boolean $showControls;
    public final boolean $showAds;
    public final boolean $isSeeking;
    public final FocusRequester $controller;
    public final Function0 $onBack;
    public final Function0 $onPlayPause;
    public final Function0 $onSeekForward;
    public final Function0 $onSeekBack;
    public final Function0 $onAudio;
    public final Function0 $onSubtitle;
    public final Function0 $onSettings;
    public final Function0 $onNext;
    public final Function0 $onPrevious;
    public final int $$changed;
    public final int $default;

    /**
     * Arguments are stored by position. str to str4 go to title, subtitle, description and
     * thumbnailUrl, and z to z4 go to isLive, showControls, showAds and isSeeking. function0 to
     * function09 go to the callbacks in field order, from $onBack to $onPrevious.
     */
    public PlayerOverlayContent(Modifier modifier, String str, String str2, String str3, String str4, PlayerActionFlags playerActionFlags, boolean z, boolean z2, boolean z3, boolean z4, FocusRequester focusRequester, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, int i, int i2) {
        this.$modifier = modifier;
        this.$title = str;
        this.$subtitle = str2;
        this.$description = str3;
        this.$thumbnailUrl = str4;
        this.$actions = playerActionFlags;
        this.$isLive = z;
        this.$showControls = z2;
        this.$showAds = z3;
        this.$isSeeking = z4;
        this.$controller = focusRequester;
        this.$onBack = function0;
        this.$onPlayPause = function02;
        this.$onSeekForward = function03;
        this.$onSeekBack = function04;
        this.$onAudio = function05;
        this.$onSubtitle = function06;
        this.$onSettings = function07;
        this.$onNext = function08;
        this.$onPrevious = function09;
        this.$$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Only $$changed has its lowest bit set first. $default also goes through r_2.A, unlike
        // the other holders in this package, which pass their defaults mask straight on.
        com.draribex.plugin.core.c_2.m(this.$modifier, this.$title, this.$subtitle, this.$description, this.$thumbnailUrl, this.$actions, this.$isLive, this.$showControls, this.$showAds, this.$isSeeking, this.$controller, this.$onBack, this.$onPlayPause, this.$onSeekForward, this.$onSeekBack, this.$onAudio, this.$onSubtitle, this.$onSettings, this.$onNext, this.$onPrevious, (Composer) composer, b0.r_2.A(this.$$changed | 1), b0.r_2.A(this.$default));
        return Unit.INSTANCE;
    }
}
