/*
 * The successful DrmTodayResult case, holding the loaded transactions as an immutable list.
 */
package app.player.ui

import kotlinx.collections.immutable.ImmutableList

data class Success(val transactions: ImmutableList<*>) : DrmTodayResult()
