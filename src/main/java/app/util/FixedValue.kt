package app.util

/**
 * The player's parser factory under the name the component builds it by (FixedValue(19), the player
 * view models' "PlayerArgsHolder"/"ContentDispatcher": the same kind 19 as AppComponents' ConfigHelper).
 */
typealias FixedValue = app.media3.SubtitleParserFactory
