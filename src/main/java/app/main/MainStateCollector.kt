/*
 * Pushes values from several main-screen flows into the main activity's views, with kind deciding
 * both the type each value is cast to and what it drives. Kind 0 takes a profile UiState and sets
 * the drawer avatar, 1 a sign-in flag, 2 the menu list, and 3 a selected menu that swaps the
 * fragment in the container. Kind 4 takes a text for the channel number display, and any other
 * kind an ActivityCallbackEvent. Every cast is unchecked, so a flow of the wrong type for its kind
 * throws ClassCastException. The event branch reports each event back to the view model as
 * consumed.
 */
package app.main

import android.graphics.Color
import androidx.core.os.bundleOf
import avatar.AvatarUtils
import app.content.ContentType2
import app.menu2.MenuData
import app.menu2.MenuSection
import app.codec.PlayerLauncher
import app.ui.common.ActivityCallbackEvent
import vn.norsato.seenow.tv.base.UiState as ProfileSource
import app.ui.helpers.setTextOrHide
import app.main.AddLikeContinuation as HomeClick
import app.main.AddSavedContinuation as SubmenuClick
import app.main.BackupCompleted as OtherClick
import app.main.OpenChannel as ChannelClick
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2
import vn.norsato.seenow.tv.presentation.main.MainActivity
import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment
import vn.norsato.seenow.tv.presentation.main.content.ContentFragment
import vn.norsato.seenow.tv.presentation.main.home.HomeContentFragment
import vn.norsato.seenow.tv.presentation.main.profile.ProfileFragment
import vn.norsato.seenow.tv.presentation.main.settings.SettingFragment
import vn.norsato.seenow.tv.presentation.main.submenu.SubmenuFragment
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import vn.norsato.seenow.tv.presentation_compose.screens.search.SearchComposeFragment

/**
 * One instance serves one flow, and the kind passed here must match that flow's value type.
 */
class MainStateCollector(
    private val activity: MainActivity,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Loading and error states give a null userProfile, which clears the avatar, the
                // initials and the gradient on the drawer.
                val profile = value as ProfileSource
                val userProfile = (profile as? ProfileSource.Success<*>)?.data as UserProfileV2?

                var name = userProfile?.avatar

                // The default avatar is built from the profile's name and is null when there is no
                // profile.
                val defaultAvatar = userProfile?.let { AvatarUtils.createDefaultAvatar(it.name) }

                // True both for a profile without an avatar and for no profile at all.
                val shouldShowInitialName = name.isNullOrEmpty()

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // which would end this collection.
                val hexGradientColors = defaultAvatar?.gradientColorPair?.let { (first, second) ->
                    Pair(Color.parseColor(first), Color.parseColor(second))
                }

                // Initials and gradient are only passed on when there is no avatar; otherwise both
                // are null and the drawer gets just the avatar value.
                val displayName =
                    if (shouldShowInitialName) defaultAvatar?.initialName else null
                val gradientColors = if (shouldShowInitialName) hexGradientColors else null

                activity.binding.navigationDrawer.apply {
                    // userName receives the avatar value held in name, not the profile's name.
                    userName = name
                    initialName = displayName
                    this@apply.gradientColors = gradientColors
                    // Runs after the three fields are set so the update sees all of them, using
                    // the drawer's own currentState.
                    updateAvatar(currentState)
                }
            }

            1 -> {
                val isSignedIn = value as Boolean

                activity.binding.navigationDrawer.setSignIn(isSignedIn)
            }

            2 -> {
                val menus = value as List<MenuData>

                activity.binding.navigationDrawer.setMenus(menus)
            }

            3 -> {
                val menu = value as MenuData

                val fragmentManager = activity.supportFragmentManager
                val fragmentContainerView = activity.binding.fragmentContainer
                val currentFragment =
                    fragmentManager.findFragmentById(fragmentContainerView.id)

                // Fragments are added with the menu name as their tag, so picking the menu already
                // on screen only moves the highlight; with no fragment in the container the null
                // tag does not match a non-null name and a new fragment is created.
                val isCurrentFragment = currentFragment?.tag == menu.name
                val navType = menu.nav
                if (isCurrentFragment) {
                    activity.binding.navigationDrawer.setSelectedMenu(navType)
                } else {
                    val supportFragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = supportFragmentManager.beginTransaction()

                    val menuId = menu.id
                    val menuName = menu.name

                    // Used as an expression without else, so this when must cover every
                    // MenuSection value and any new section needs a branch here.
                    val fragment = when (navType) {
                        MenuSection.SEARCH -> {
                            SearchComposeFragment().apply {
                                listener = this@MainStateCollector.activity
                            }
                        }

                        MenuSection.SUBMENU -> {
                            SubmenuFragment().apply {
                                listener = this@MainStateCollector.activity
                            }
                        }

                        MenuSection.HOME -> {
                            HomeContentFragment().apply {
                                listener = this@MainStateCollector.activity
                                // Home, channel and content screens get the menu id, name and nav
                                // type as arguments; search, submenu, settings and profile get no
                                // arguments.
                                arguments = bundleOf(
                                    "menu_id" to menuId,
                                    "menu_name" to menuName,
                                    "menu_nav_type" to navType
                                )
                            }
                        }

                        MenuSection.CHANNEL -> {
                            ChannelFragment().apply {
                                this.listener = this@MainStateCollector.activity
                                arguments = bundleOf(
                                    "menu_id" to menuId,
                                    "menu_name" to menuName,
                                    "menu_nav_type" to navType
                                )
                            }
                        }

                        MenuSection.CONTENT_1, MenuSection.CONTENT_2, MenuSection.CONTENT_3 -> {
                            ContentFragment().apply {
                                listener = this@MainStateCollector.activity
                                arguments = bundleOf(
                                    "menu_id" to menuId,
                                    "menu_name" to menuName,
                                    "menu_nav_type" to navType
                                )
                            }
                        }

                        MenuSection.SETTINGS -> {
                            SettingFragment().apply {
                                listener = this@MainStateCollector.activity
                                // Settings receives a callback built with kind 0, while profile
                                // below receives kind 1.
                                actionCallback = ActivityCallback(this@MainStateCollector.activity, 0)
                            }
                        }

                        MenuSection.PROFILE -> {
                            ProfileFragment().apply {
                                listener = this@MainStateCollector.activity
                                actionCallback = ActivityCallback(this@MainStateCollector.activity, 1)
                            }
                        }
                    }

                    // The tag set here is the one the check at the top of this branch compares on
                    // the next selection.
                    fragmentTransaction.replace(activity.binding.fragmentContainer.id, fragment, menuName)
                    // Allows the fragment manager to reorder and optimise the operations inside
                    // this transaction.
                    fragmentTransaction.setReorderingAllowed(true)
                    // commit only schedules the transaction, so the new fragment is not yet
                    // attached when the drawer highlight changes just below.
                    fragmentTransaction.commit()

                    activity.binding.navigationDrawer.setSelectedMenu(navType)
                }
            }

            4 -> {
                val deviceIp = value as String

                activity.binding.channelNumberDisplay.setTextOrHide(deviceIp)
            }

            else -> {
                val activityCallbackEvent = value as ActivityCallbackEvent
                // Event types not matched below are skipped but still marked as consumed at the
                // end.
                when (val callbackEvent = activityCallbackEvent.event) {
                    is ChannelClick -> {
                        val channelId = callbackEvent.channelId

                        // Clears the pending dialled number and cancels its input job before the
                        // player opens.
                        val dialer = activity.viewModel.numberDialer.value
                        dialer.number.update { null }
                        dialer.inputJob?.cancel(null)

                        val contentType = ContentType2.CHANNEL
                        // The clicked channel id is opened as CHANNEL content.
                        val playerArgs = PlayerArgs(contentId = channelId, contentType = contentType)

                        PlayerLauncher.openPlayerActivity(activity, playerArgs)
                    }

                    is HomeClick -> {
                        val dialer = activity.viewModel.numberDialer.value
                        dialer.number.update { null }
                        dialer.inputJob?.cancel(null)

                        // This event only clears the dialer and shows the channel_adapter_update
                        // string as an error message.
                        val message = activity.getString(R.string.channel_adapter_update)
                        activity.showErrorMessage(message)
                    }

                    is SubmenuClick -> {
                        // The drawer is refreshed before the welcome message is shown.
                        activity.binding.navigationDrawer.refresh()
                        val message = activity.getString(R.string.welcome)
                        activity.showSuccessMessage(message)
                    }

                    is OtherClick -> {
                        activity.binding.navigationDrawer.run {
                            // Picks the menu at position 2 by index; getOrNull gives null when
                            // there are fewer than three menus, and then nothing happens.
                            val menu = menus.getOrNull(2)
                            if (menu != null) {
                                setSelectedMenu(menu.nav)
                                // The safe call skips notifying when the drawer has no listener,
                                // though the highlight has already moved.
                                listener?.onMenuSelected(menu)
                            }
                        }
                    }
                }

                // Each event id is reported exactly once, after its branch has run.
                activity.viewModel.onEventConsumed(activityCallbackEvent.eventId)
            }
        }
    }
}
