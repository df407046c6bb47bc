/*
 * Emits a row of player action buttons, one for each flag set in a PlayerActionFlags value, when
 * invoked with a Composer. Six buttons go through b_2.j with a PlayerAction constant, and the
 * studio profile entry goes through c_2.n. Every button receives $updateSubtitle as its third
 * argument and a callback of its own as its fourth. The order of the if checks fixes the order in
 * which the buttons are emitted, and replay also depends on $showAudio.
 */
package ads;

import I7.Unit;
import X7.Function0;
import X7.Function2;
import b0.Composer;
import b0.ComposerImpl;
import app.config.BrandColors;
import app.config.DefaultSettings;
import kb.PlayerAction;
import w0.Color;

public final class ActionRowContent implements Function2 {
    public final String $actionLabel;
    public final PlayerActionFlags $actions;
    public final Function0 $active;
    public final boolean $showSpeed;
    public final boolean $showSubtitle;
    public final Function0 $updateSpeed;
    public final Function0 $updateSubtitle;
    public final Function0 $isActive;
    public final Function0 $updateQuality0;
    public final Function0 $updateQuality;
    public final Function0 $updateAudio;
    public final boolean $showAudio;
    public final Function0 $updateAudio0;

    /**
     * Arguments are stored by position, not by matching names. The first function goes to
     * $updateSubtitle, the second to $updateSpeed, the third to $active, and so on, so a caller
     * must follow this exact order.
     */
    public ActionRowContent(PlayerActionFlags playerActionFlags, Function0 function0, Function0 function02, String str, Function0 function03, boolean z, Function0 function04, boolean z2, Function0 function05, Function0 function06, Function0 function07, boolean z3, Function0 function08) {
        this.$actions = playerActionFlags;
        this.$updateSubtitle = function0;
        this.$updateSpeed = function02;
        this.$actionLabel = str;
        this.$active = function03;
        this.$showSubtitle = z;
        this.$isActive = function04;
        this.$showSpeed = z2;
        this.$updateQuality0 = function05;
        this.$updateQuality = function06;
        this.$updateAudio = function07;
        this.$showAudio = z3;
        this.$updateAudio0 = function08;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ComposerImpl composerImpl;
        // When the low two bits of flags equal 2 and G() on the composer returns true, only X()
        // runs and no button is emitted. The cast to ComposerImpl in the condition happens only
        // after the bit test passes.
        if ((((Number) flags).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).G()) {
            composerImpl.X();
        } else {
            ComposerImpl composerImpl2 = (ComposerImpl) composer;
            // Every if block except the last sits between a d0 call with its own fixed key and the
            // p(false) after the block. The pair is made whether or not the flag is set, so each
            // d0 must keep its matching p(false).
            composerImpl2.d0(931151423);
            PlayerActionFlags playerActionFlags = this.$actions;
            Function0 function0 = this.$updateSubtitle;
            if (playerActionFlags.goToLive) {
                PlayerAction playerAction = PlayerAction.GO_TO_LIVE;
                composerImpl2.d0(-349599260);
                // BrandColors is read through j with DEFAULT_CONFIG inside its own d0/p pair. Its
                // surfaceBrand value, wrapped in a Color, is the only colour argument given to any
                // button; the others pass null there.
                BrandColors brandColors = (BrandColors) composerImpl2.j(DefaultSettings.DEFAULT_CONFIG);
                composerImpl2.p(false);
                long j = brandColors.surfaceBrand;
                // Go-to-live passes 3 as the second integer and false as the last argument. Watch
                // later and favorite pass 5 and a stored boolean, while quality, sound and replay
                // pass 7 and false.
                com.draribex.plugin.adapters.base.b_2.j(3072, 3, function0, this.$updateSpeed, composerImpl2, playerAction, null, new Color(j), false);
            }
            composerImpl2.p(false);
            composerImpl2.d0(931162274);
            if (playerActionFlags.studioProfile) {
                com.draribex.plugin.core.c_2.n(null, this.$actionLabel, function0, this.$active, composerImpl2, 0);
            }
            composerImpl2.p(false);
            composerImpl2.d0(931171279);
            if (playerActionFlags.watchLater) {
                PlayerAction playerAction2 = PlayerAction.WATCH_LATER;
                boolean z2 = this.$showSubtitle;
                com.draribex.plugin.adapters.base.b_2.j(3072, 5, function0, this.$isActive, composerImpl2, playerAction2, null, null, z2);
            }
            composerImpl2.p(false);
            composerImpl2.d0(931181665);
            if (playerActionFlags.favorite) {
                PlayerAction playerAction3 = PlayerAction.FAVORITE;
                boolean z3 = this.$showSpeed;
                com.draribex.plugin.adapters.base.b_2.j(3072, 5, function0, this.$updateQuality0, composerImpl2, playerAction3, null, null, z3);
            }
            composerImpl2.p(false);
            composerImpl2.d0(931191578);
            if (playerActionFlags.quality) {
                PlayerAction playerAction4 = PlayerAction.HD_QUALITY;
                com.draribex.plugin.adapters.base.b_2.j(3072, 7, function0, this.$updateQuality, composerImpl2, playerAction4, null, null, false);
            }
            composerImpl2.p(false);
            composerImpl2.d0(931200273);
            if (playerActionFlags.sound) {
                PlayerAction playerAction5 = PlayerAction.SOUND;
                com.draribex.plugin.adapters.base.b_2.j(3072, 7, function0, this.$updateAudio, composerImpl2, playerAction5, null, null, false);
            }
            composerImpl2.p(false);
            // Replay is the only button gated by two conditions. PlayerActionFlags always sets
            // replay to true, so in practice $showAudio alone decides whether it appears.
            if (this.$showAudio && playerActionFlags.replay) {
                PlayerAction playerAction6 = PlayerAction.REPLAY;
                com.draribex.plugin.adapters.base.b_2.j(3072, 7, function0, this.$updateAudio0, composerImpl2, playerAction6, null, null, false);
            }
        }
        return Unit.INSTANCE;
    }
}
