/*
 * Adapts values passing through Kotlin flows into the shapes that later stages expect, using one
 * collector class whose `kind` picks a single branch for every value it receives. Each `emit` call
 * does one of three things: it transforms the value and forwards it, forwards it unchanged only
 * when a type or null check passes, or drops it silently. Branches that use a hard cast throw
 * `ClassCastException` on the wrong type, while safe-cast branches skip such values. The only
 * state is the constructor's `downstream` and `kind`, so one instance always applies the same
 * rule.
 */
package app.callbacks

import android.content.pm.PackageInfo
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import appinfo.AppInfo
import auth.AuthCredentials
import app.flow2.AuthEvent
import app.flow2.AuthFailure
import auth.AuthRequest
import app.flow2.AuthSuccess
import base.BaseEvent
import channel.ChannelTag
import app.content.BlockType
import app.content.SubscriptionStatus
import app.content.UserType
import errors.mapError
import app.home2.HomePageBlock
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.FlowCollector
import app.log.MiscUtils
import app.main.OverviewItemMapper
import paging.PagingEmpty
import paging.PagingFailure
import paging.PagingSuccess
import app.redeem.RedeemCode
import search.ErrorNone
import search.RefreshState
import search.SearchInput
import search.SearchResult
import search.SuccessState
import serializers.Pagination
import app.subscription.state.ActiveSubscriptionsSuccess
import app.subscription.state.CollectionSource
import app.subscription.state.EmptyResult
import app.subscription.state.ErrorResult
import app.subscription.state.NoConnectionError
import app.subscription.state.SuccessResult
import app.subscription.state.TurnOffAutoRenewalEvent
import app.subscription.state.UiState
import ui.StateEvent
import app.util2.AppUtils
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import vn.norsato.seenow.tv.domain.model_v2.search.AutoCompleteItem
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

/**
 * Collector that maps or filters each value according to [kind] before passing it on to [downstream].
 */
class FlowMapper(@JvmField val downstream: FlowCollector<Any?>, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // `kind` is fixed at construction, so this `when` picks the same branch on every emission.
        // Any number not listed below, including negatives, falls through to the last branch.
        when (kind) {
            0 -> {
                // A failed `Result` becomes an empty list, so downstream receives an empty keyword
                // list rather than an exception.
                val items = (value as Result<List<AutoCompleteItem>>).getOrDefault(emptyList())
                val keywordIds = ArrayList<String>(items.size)
                for (item in items) {
                    // Prefers `keyword`, then `title`, then an empty string, so the output has
                    // exactly one entry per input item and keeps the input order.
                    val keywordId = item.keyword ?: item.title ?: ""
                    keywordIds.add(keywordId)
                }
                downstream.emit(keywordIds)
            }
            1 -> {
                val adItem = value as UserType
                // Emits true only for `UserType.USER` and false for every other constant. Kinds 7
                // and 21 repeat this same rule.
                downstream.emit(adItem == UserType.USER)
            }
            2 -> {
                val pair = value as Pair<*, *>
                // Drops pairs whose first component is null and otherwise passes the original pair
                // through.
                if (pair.first != null) {
                    downstream.emit(value)
                }
            }
            3 -> {
                val count = (value as Number).toInt()
                // Split 1..count into chunks of 30
                val chunks = (1..count).chunked(30) { chunk -> chunk.first()..chunk.last() }
                // For example, a count of 65 yields the ranges 1..30, 31..60 and 61..65. A count
                // of zero or less gives an empty range and so an empty list.
                downstream.emit(chunks)
            }
            4 -> {
                val episodeCount = (value as Series).episodeCount
                downstream.emit(episodeCount)
            }
            5 -> {
                // Values that are not a `StateEvent` are skipped instead of failing, unlike kind
                // 6, which casts and throws on other types.
                if (value is StateEvent) {
                    downstream.emit(value)
                }
            }
            6 -> {
                downstream.emit((value as StateEvent).state)
            }
            7 -> {
                val adItem = value as UserType
                downstream.emit(adItem == UserType.USER)
            }
            8 -> {
                // A successful true maps to `SuccessState`. A successful false and any failure
                // both map to `ErrorNone`, so the failure cause is discarded.
                val ready = (value as Result<Boolean>).fold(
                    onSuccess = { isRefreshed -> if (isRefreshed) SuccessState else ErrorNone },
                    onFailure = { ErrorNone }
                )
                downstream.emit(ready)
            }
            9 -> {
                // The cast only checks the type. The input itself is not used, and every valid
                // value turns into the same `RefreshState`.
                value as SearchInput
                downstream.emit(RefreshState)
            }
            10 -> {
                val result = value as? SearchResult
                if (result != null) {
                    downstream.emit(result)
                }
            }
            11 -> {
                val adItem = value as? SearchInput
                if (adItem != null) {
                    downstream.emit(adItem)
                }
            }
            12 -> {
                // Only success or failure matters here; the exception carried by a failure is not
                // passed on.
                val ready = (value as Result<Unit>).fold(
                    onSuccess = { AuthSuccess },
                    onFailure = { AuthFailure }
                )
                downstream.emit(ready)
            }
            13 -> {
                value as AuthRequest
                downstream.emit(AuthEvent)
            }
            14 -> {
                val result = value as? AuthCredentials
                if (result != null) {
                    downstream.emit(result)
                }
            }
            15 -> {
                val adItem = value as? AuthRequest
                if (adItem != null) {
                    downstream.emit(adItem)
                }
            }
            16 -> {
                val packageInfo = value as PackageInfo
                // Builds `AppInfo` from the base version name and the package's `lastUpdateTime`,
                // which `PackageInfo` reports in milliseconds since the epoch.
                val version = MiscUtils.getBaseVersionName(packageInfo)
                val lastUpdate = packageInfo.lastUpdateTime
                downstream.emit(AppInfo(version, lastUpdate))
            }
            17 -> {
                val items = (value as Result<List<*>>).getOrDefault(emptyList())
                downstream.emit(items)
            }
            18 -> {
                // Success wraps the items mapped through `OverviewItemMapper`, and failure wraps
                // the exception after `mapError`, so downstream gets a paging state either way.
                val paging = (value as Result<Pagination<*>>).fold(
                    onSuccess = { item -> PagingSuccess(AppUtils.mapItems(item, OverviewItemMapper)) },
                    onFailure = { ex -> PagingFailure(ex.mapError()) }
                )
                downstream.emit(paging)
            }
            19 -> {
                val m1 = value as Pagination<List<HomePageBlock>>
                // Only the first TABBED block is used. If none exists, the tabs list is empty and
                // an empty tag list is emitted.
                val firstOrNull = m1.data.firstOrNull { it.layoutType == BlockType.TABBED }

                val tabs = firstOrNull?.childBlocks ?: emptyList()
                val channelTags = ArrayList<ChannelTag>(tabs.size)
                for (item in tabs) {
                    val tagId = item.id
                    val tagName = item.title
                    // Every tag starts inactive and bindable, and its name comes from the title's
                    // text.
                    val active = false
                    val channelTag = ChannelTag()
                    channelTag.tagId = tagId
                    channelTag.tagName = tagName.text
                    channelTag.active = active
                    channelTag.bindable = true
                    channelTags.add(channelTag)
                }
                downstream.emit(channelTags)
            }
            20 -> {
                val result = value as? BaseEvent
                if (result != null) {
                    downstream.emit(result)
                }
            }
            21 -> {
                val adItem = value as UserType
                downstream.emit(adItem == UserType.USER)
            }
            22 -> {
                val table = value as State<*>
                // Only `Data` lets a value through. `Final` and `ReadException` rethrow the
                // exception they carry, and `UnInitialized` raises `IllegalStateException`, so
                // collection stops with that error instead of emitting.
                val data = when (table) {
                    is Final -> {
                        throw table.finalException
                    }
                    is Data -> {
                        table.value
                    }
                    is ReadException -> {
                        throw table.readException
                    }
                    is UnInitialized -> {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                }
                downstream.emit(data)
            }
            23 -> {
                val code = value as? RedeemCode
                if (code != null) {
                    downstream.emit(code)
                }
            }
            24 -> {
                // Only null can reach this branch
                if (value != null) {
                    throw ClassCastException()
                }
                // A non-null value throws `ClassCastException` above, so downstream only ever
                // receives `PagingEmpty` from this branch.
                downstream.emit(PagingEmpty)
            }
            25 -> {
                val source = value as CollectionSource
                downstream.emit(EmptyResult)
            }
            26 -> {
                // A failure becomes `ErrorResult` via `mapError`, so unlike kind 12 the cause
                // reaches the UI state.
                val item: UiState = (value as Result<Unit>).fold(
                    onSuccess = { SuccessResult },
                    onFailure = { ex -> ErrorResult(ex.mapError()) }
                )
                downstream.emit(item)
            }
            27 -> {
                // Emits null when the `Result` is a failure or the profile has no details.
                val user = (value as Result<UserProfileV2>).getOrNull()?.profileDetails
                downstream.emit(user)
            }
            28 -> {
                val isActive = value as List<UserSubscription>?
                val state = if (isActive == null) {
                    NoConnectionError()
                } else {
                    val filteredList = isActive.filter { it.status == SubscriptionStatus.ACTIVE }
                        .toPersistentList()
                    ActiveSubscriptionsSuccess(filteredList)
                }
                downstream.emit(state)
            }
            else -> {
                // Values that are not a `TurnOffAutoRenewalEvent` are dropped without error.
                val result = value as? TurnOffAutoRenewalEvent
                if (result != null) {
                    downstream.emit(result)
                }
            }
        }
    }
}
