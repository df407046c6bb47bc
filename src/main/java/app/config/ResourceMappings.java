/*
 * Builds one shared DailyEventFragments from nine ResourceEntry values. Each value is made by
 * ComposeUtilsKt.createLayoutParams from an integer, a ChannelResponseSerializer constant or null,
 * and a trailing integer.
 */
package app.config;

import J7.k;

import app.inject.ComposeUtilsKt;

import app.resources.ChannelResponseSerializer;

import app.resources.DailyEventFragments;

import app.resources.ResourceEntry;

public abstract class ResourceMappings {
    /**
     * Eight entries pass a ChannelResponseSerializer constant with 12, running FIRST to EIGHTH
     * with the constants in that order. The fourth entry alone passes null and 14, so anything
     * reading these entries has to allow for a missing serializer constant.
     */
    public static final DailyEventFragments RESOURCE_MAP = new DailyEventFragments(k.f0(new ResourceEntry[]{
            ComposeUtilsKt.createLayoutParams(2131296265, ChannelResponseSerializer.FIRST, 12),
            ComposeUtilsKt.createLayoutParams(2131296260, ChannelResponseSerializer.SECOND, 12),
            ComposeUtilsKt.createLayoutParams(2131296261, ChannelResponseSerializer.THIRD, 12),
            ComposeUtilsKt.createLayoutParams(2131296263, null, 14),
            ComposeUtilsKt.createLayoutParams(2131296262, ChannelResponseSerializer.FOURTH, 12),
            ComposeUtilsKt.createLayoutParams(2131296264, ChannelResponseSerializer.FIFTH, 12),
            ComposeUtilsKt.createLayoutParams(2131296258, ChannelResponseSerializer.SIXTH, 12),
            ComposeUtilsKt.createLayoutParams(2131296259, ChannelResponseSerializer.SEVENTH, 12),
            ComposeUtilsKt.createLayoutParams(2131296257, ChannelResponseSerializer.EIGHTH, 12)
    }));
}
