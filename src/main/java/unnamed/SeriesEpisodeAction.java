/*
 * A two-argument callback that renders one of three composables with arguments captured when it
 * was built. Each constructor sets variant to 0, 1 or 2 and stores its arguments in shared Object
 * fields, so a field's type depends on the variant. invoke switches on variant, casts the fields
 * back and calls SerializerFactory.ItemContent, UiHelpersKt.SeriesDetailContent or
 * ComposeHelpersKt.ChannelTile with the composer and a changed value derived from bits.
 */
package unnamed;

import I7.A_2;

import X7.c_2;
import X7.e_2;

import app.drm.DrmTodayResult;
import app.drm.DrmTodayStatus;

import parcel.SerializerFactory;

import app.subscription3.ComposeHelpersKt;

import app.ui.helpers.UiHelpersKt;

import b0.m_2;

import p0.r_2;

import vn.norsato.seenow.tv.domain.model_v2.content.Episode;
import vn.norsato.seenow.tv.domain.model_v2.content.Series;

public final class SeriesEpisodeAction implements e_2 {
    public final X7.a_2 callback;


    /**
     * A String in variants 0 and 2, an Episode in variant 1.
     */
    public final Object episodeRef;
    public final boolean flag;
    public final r_2 scope;


    /**
     * A String in variants 0 and 2, a Series in variant 1.
     */
    public final Object subject;
    public final int variant;
    /**
     * A DrmTodayStatus, an X7.a_2 or a String for variants 0, 1 and 2.
     */
    public final Object extra;
    /**
     * A DrmTodayResult, an X7.c_2 or an X7.a_2 for variants 0, 1 and 2.
     */
    public final Object payload;
    public final int bits;
    public SeriesEpisodeAction(r_2 scope, String subject, X7.a_2 callback,
                               String episodeRef, boolean flag, DrmTodayStatus extra, DrmTodayResult payload, int bits) {
        this.variant = 0;
        this.scope = scope;
        this.subject = subject;
        this.callback = callback;
        this.episodeRef = episodeRef;
        this.flag = flag;
        this.extra = extra;
        this.payload = payload;
        this.bits = bits;
    }

    public SeriesEpisodeAction(r_2 scope, Series subject, boolean flag,
                               Episode episodeRef, X7.a_2 callback, X7.a_2 extra, c_2 payload, int bits) {
        this.variant = 1;
        this.scope = scope;
        this.subject = subject;
        this.flag = flag;
        this.episodeRef = episodeRef;
        this.callback = callback;
        this.extra = extra;
        this.payload = payload;
        this.bits = bits;
    }

    public SeriesEpisodeAction(r_2 scope, boolean flag, String subject, String episodeRef, String extra, X7.a_2 callback, X7.a_2 payload, int bits) {
        this.variant = 2;
        this.scope = scope;
        this.flag = flag;
        this.subject = subject;
        this.episodeRef = episodeRef;
        this.extra = extra;
        this.callback = callback;
        this.payload = payload;
        this.bits = bits;
    }



    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only the constructors set variant, so the default branch handles variant 2; the casts
        // hold only while each field keeps the type its constructor stored.
        switch (variant) {
            case 0: {
                // bits | 1 sets the low bit before b0.r_2.A; e.g. bits 6 becomes 7, while 7 stays
                // 7.
                SerializerFactory.ItemContent(scope, (String) subject, callback, (String) episodeRef, flag, (DrmTodayStatus) extra, (DrmTodayResult) payload, (m_2) composerArg, b0.r_2.A(bits | 1));
                // Every branch returns the same A_2.a value once rendering is done.
                return A_2.a;
            }
            case 1: {
                UiHelpersKt.SeriesDetailContent(scope, (Series) subject,
                        flag, (Episode) episodeRef,
                        callback, (X7.a_2) extra, (c_2) payload,
                        (m_2) composerArg, b0.r_2.A(bits | 1)
                );
                return A_2.a;
            }
            default: {
                ComposeHelpersKt.ChannelTile(
                        scope, flag, (String) subject, (String) episodeRef, (String) extra,
                        callback, (X7.a_2) payload, (m_2) composerArg, b0.r_2.A(bits | 1));
                return A_2.a;
            }
        }
    }
}
