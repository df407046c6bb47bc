/*
 * Packs six suspend-lambda bodies into one three-argument callable, picked by caseIndex; none of
 * them suspends. invoke copies its first two arguments into data and arg on a new instance with
 * the same case, then returns what invokeSuspend yields. Cases 1 to 5 are pure state steps. Case 1
 * merges the entries of one store into a copy of existing preferences, case 2 reduces submenu
 * state, case 3 reduces studio profile state, and cases 4 and 5 hand the state to a transform. The
 * remaining case reacts to a flow finishing, using the Dispatcher captured at construction.
 */
package app.main

import app.dispatch.Dispatcher
import app.flow8.TimerFinishJob
import app.io.ProfileSource
import app.io.StudioProfileState
import app.menu.LocalMenuEntity
import app.menu2.MenuData
import app.menu2.MenuSection
import app.payment.flow.SelectPaymentUiState
import app.subscription4.Transform
import app.studio.ui.StudioReducer
import app.studio.ui.StudioViewModel
import app.submenu.FocusOnMenu
import app.submenu.FocusOnSubmenu
import app.submenu.SelectSubmenu
import app.submenu.SubmenuReducer
import app.submenu.SubmenuUiModel
import app.submenu.SubmenuUiState
import app.subscription4.BaseTransform
import app.subscription4.SelectPlanUiState
import kotlin.coroutines.Continuation

/**
 * Several suspend lambdas in one class; [caseIndex] selects the one that runs.
 */
class MenuSuspendLambda : O7.j_2, (Any?, Any?, Any?) -> Any? {
    /**
     * Set once per instance. Any value other than 1 to 5 takes the else branches of both invoke
     * and invokeSuspend.
     */
    val caseIndex: Int
    /**
     * The first input of the running case. In the Dispatcher case it holds the possibly-null
     * Throwable.
     */
    var data: Any? = null
    /**
     * The second input (a reducer or transform). In the Dispatcher case it holds the Dispatcher
     * itself.
     */
    var arg: Any? = null

    /**
     * Used for cases 1 to 5 (case 0, the main menu's view state, is MenuViewModel's own combine). invoke fills data and arg on the new instance before invokeSuspend
     * runs.
     */
    constructor(arity: Int, caseIndex: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        this.caseIndex = caseIndex
    }

    /**
     * Builds the completion-handler case. invoke reads the Dispatcher back from arg to build each
     * new copy.
     */
    constructor(dispatcher: Dispatcher, completion: Continuation<Any?>?) : super(3, completion) {
        this.caseIndex = 6
        this.arg = dispatcher
    }

    /**
     * The receiver's own data and arg are never changed; all work happens on the new instance.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (this.caseIndex) {
            1 -> {
                val sharedPrefs = p1 as T1.e_2
                val currentData = p2 as V1.g_2
                val continuation = p3 as Continuation<Any?>?
                val menuSuspendLambda = MenuSuspendLambda(3, 1, continuation)
                menuSuspendLambda.data = sharedPrefs
                menuSuspendLambda.arg = currentData
                menuSuspendLambda.invokeSuspend(Unit)
            }
            2 -> {
                val submenuUiState = p1 as SubmenuUiState
                val submenuReducer = p2 as SubmenuReducer
                val continuation = p3 as Continuation<Any?>?
                val menuSuspendLambda = MenuSuspendLambda(3, 2, continuation)
                menuSuspendLambda.data = submenuUiState
                menuSuspendLambda.arg = submenuReducer
                menuSuspendLambda.invokeSuspend(Unit)
            }
            3 -> {
                val profileState = p1 as ProfileSource
                val studioReducer = p2 as StudioReducer
                val continuation = p3 as Continuation<Any?>?
                val menuSuspendLambda = MenuSuspendLambda(3, 3, continuation)
                menuSuspendLambda.data = profileState
                menuSuspendLambda.arg = studioReducer
                menuSuspendLambda.invokeSuspend(Unit)
            }
            4 -> {
                val paymentState = p1 as SelectPaymentUiState
                val transform = p2 as Transform
                val continuation = p3 as Continuation<Any?>?
                val menuSuspendLambda = MenuSuspendLambda(3, 4, continuation)
                menuSuspendLambda.data = paymentState
                menuSuspendLambda.arg = transform
                menuSuspendLambda.invokeSuspend(Unit)
            }
            5 -> {
                val planState = p1 as SelectPlanUiState
                val transform = p2 as BaseTransform
                val continuation = p3 as Continuation<Any?>?
                val menuSuspendLambda = MenuSuspendLambda(3, 5, continuation)
                menuSuspendLambda.data = planState
                menuSuspendLambda.arg = transform
                menuSuspendLambda.invokeSuspend(Unit)
            }

            else -> {
                // p1 is ignored, and p2 is taken as a Throwable that may be null.
                val throwable = p2 as Throwable?
                val continuation = p3 as Continuation<Any?>?
                val dispatcher = arg as Dispatcher
                val menuSuspendLambda = MenuSuspendLambda(dispatcher, continuation)
                menuSuspendLambda.data = throwable
                menuSuspendLambda.invokeSuspend(Unit)
                // invoke returns Unit for this case, whatever invokeSuspend produced.
                Unit
            }
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            1 -> {
                x9.a_2.K(result)
                val prefsHolder = data as T1.e_2
                val currentData = arg as V1.g_2
                // The key names (each key's a) already present in the current preferences. They
                // are used below to skip those entries.
                val supportedKeys = currentData.a().keys.map { it.a }
                val filtered = LinkedHashMap<String, Any?>()
                for ((key, value) in prefsHolder.a.all) {
                    val keysToInclude = prefsHolder.b
                    // When b is null, every key passes. Example: b = {"x"} and all = {x=1, y=2}
                    // gives filtered = {x=1}.
                    if (keysToInclude?.contains(key) ?: true) {
                        filtered[key] = value
                    }
                }
                // Only Set values go through J7.m_2.V0; other values are kept as they are.
                val map = filtered.mapValues { (_, value) ->
                    if (value is Set<*>) {
                        J7.m_2.V0(value)
                    } else {
                        value
                    }
                }
                // A mutable copy is built from the current preferences' map. Values that are not
                // Boolean, Float, Int, Long, String or Set match no branch of the when below and
                // are dropped. Set values are cast to Set<String> without checking their elements.
                val progressMutablePreferences = V1.b_2(J7.B.R(currentData.a()), false)
                // Keys already present in the current preferences are not overwritten.
                map.filterKeys { it !in supportedKeys }.forEach { (key, value) ->
                    when (value) {
                        is Boolean -> progressMutablePreferences.e(V1.e_2<Boolean>(key), value)
                        is Float -> progressMutablePreferences.e(V1.e_2<Float>(key), value)
                        is Int -> progressMutablePreferences.e(V1.e_2<Int>(key), value)
                        is Long -> progressMutablePreferences.e(V1.e_2<Long>(key), value)
                        is String -> progressMutablePreferences.e(V1.e_2<String>(key), value)
                        is Set<*> -> progressMutablePreferences.e(x9.a_2.J(key), value as Set<String>)
                    }
                }
                // The result is rebuilt from a copy of the edited map, this time with the flag set
                // to true.
                return V1.b_2(J7.B.R(progressMutablePreferences.a()), true)
            }

            2 -> {
                x9.a_2.K(result)
                val submenuUiState = data as SubmenuUiState
                val submenuReducer = arg as SubmenuReducer
                // The reducer's type decides which field changes. The payload is cast to the class
                // that type expects, so a mismatched payload throws ClassCastException.
                return when (submenuReducer.type) {
                    0 -> {
                        // Only the menu focus flag changes; submenus and the selection are kept.
                        submenuUiState.copy(isMenuFocused = (submenuReducer.payload as FocusOnMenu).hasFocus)
                    }

                    1 -> {
                        submenuUiState.copy(isSubmenuFocused = (submenuReducer.payload as FocusOnSubmenu).hasFocus)
                    }

                    2 -> {
                        val entities = J7.m_2.n0(submenuReducer.payload as List<LocalMenuEntity>, 5)
                        val menus = entities.map { MenuData(it.id, it.title, it.iconUrl, MenuSection.SUBMENU) }
                        // Only the first entry is marked selected. Three entities give the flags
                        // true, false, false.
                        val submenuUiModels = menus.mapIndexed { index, menuData -> SubmenuUiModel(menuData, index == 0) }
                        submenuUiState.copy(
                            submenus = submenuUiModels,
                            selectedSubmenu = J7.m_2.s0(submenuUiModels) as SubmenuUiModel?
                        )
                    }

                    else -> {
                        val submenus = submenuUiState.submenus
                        // Rebuilds each model, marking as selected the one whose menu id equals
                        // the chosen submenu's id. Several entries sharing that id would all be
                        // marked.
                        val list1 = submenus.map {
                            val selection = submenuReducer.payload as SelectSubmenu
                            val menuData = it.menu
                            SubmenuUiModel(menuData, menuData.id == selection.submenu.menu.id)
                        }
                        submenuUiState.copy(
                            submenus = list1,
                            selectedSubmenu = (submenuReducer.payload as SelectSubmenu).submenu
                        )
                    }
                }
            }

            3 -> {
                x9.a_2.K(result)
                // This case never reads data; the new state comes only from the reducer's payload.
                val studioReducer = arg as StudioReducer
                return when (studioReducer.type) {
                    0 -> {
                        val viewModel = studioReducer.payload as StudioViewModel
                        // currentProfile() is read twice, and either `!!` throws
                        // NullPointerException if no profile is loaded.
                        val profile = viewModel.currentProfile()!!
                        val current = viewModel.currentProfile()!!
                        // Follow: 10 followers becomes 11, and isFollowing becomes true.
                        StudioProfileState(profile.copy(followers = current.followers + 1, isFollowing = true))
                    }

                    1 -> {
                        // Types 1, 2, 4 and 5 wrap the current profile unchanged.
                        StudioProfileState((studioReducer.payload as StudioViewModel).currentProfile()!!)
                    }

                    2 -> {
                        StudioProfileState((studioReducer.payload as StudioViewModel).currentProfile()!!)
                    }

                    3 -> {
                        val viewModel = studioReducer.payload as StudioViewModel
                        val profile = viewModel.currentProfile()!!
                        val current = viewModel.currentProfile()!!
                        // Unfollow: 5 becomes 4, and 0 stays at 0 because of coerceAtLeast.
                        // isFollowing becomes false.
                        StudioProfileState(profile.copy(followers = (current.followers - 1).coerceAtLeast(0), isFollowing = false))
                    }

                    4 -> {
                        StudioProfileState((studioReducer.payload as StudioViewModel).currentProfile()!!)
                    }

                    5 -> {
                        StudioProfileState((studioReducer.payload as StudioViewModel).currentProfile()!!)
                    }

                    6 -> {
                        val viewModel = studioReducer.payload as StudioViewModel
                        val profile = viewModel.currentProfile()!!
                        val current = viewModel.currentProfile()!!
                        // Same result as type 0.
                        StudioProfileState(profile.copy(followers = current.followers + 1, isFollowing = true))
                    }

                    7 -> {
                        val viewModel = studioReducer.payload as StudioViewModel
                        val profile = viewModel.currentProfile()!!
                        val current = viewModel.currentProfile()!!
                        // Same result as type 3.
                        StudioProfileState(profile.copy(followers = (current.followers - 1).coerceAtLeast(0), isFollowing = false))
                    }

                    else -> {
                        // For any other type the payload itself becomes the new state, so it must
                        // be a ProfileSource.
                        studioReducer.payload as ProfileSource
                    }
                }
            }

            4 -> {
                x9.a_2.K(result)
                val paymentState = data as SelectPaymentUiState
                // The whole result comes from the Transform; this case adds no logic of its own.
                return (arg as Transform).transform(paymentState)
            }

            5 -> {
                x9.a_2.K(result)
                val planState = data as SelectPlanUiState
                // The same delegation as case 4, through a BaseTransform and plan state.
                return (arg as BaseTransform).transform(planState)
            }

            else -> {
                x9.a_2.K(result)
                // Only runs when the flow completed without an error.
                if ((data as Throwable?) == null) {
                    // Hands the Dispatcher stored in arg to a new TimerFinishJob. The return value
                    // of the call is discarded.
                    app.coroutine4.C_2.C(m8.b0_2.c, r8.n_2.a, null, TimerFinishJob(arg as Dispatcher, null), 2)
                }
                return Unit
            }
        }
    }
}
